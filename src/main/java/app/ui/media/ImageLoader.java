package app.ui.media;

import a.b.j0;
import a.b.n0;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltenor.zaya.common.widget.CamdyImageView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.common.util.DensityUtils;
import app.ui.R2;
import d.c.a.o.m.d.a0;

import java.io.File;
import java.lang.reflect.Field;

public class ImageLoader {
    public static void loadResourceImage(SimpleDraweeView simpleDraweeView, int resId) {
        simpleDraweeView.setImageURI(Uri.parse("res://" + simpleDraweeView.getContext().getPackageName() + "/" + resId));
    }

    public static void loadUrlImage(SimpleDraweeView simpleDraweeView, String url) {
        simpleDraweeView.setImageURI(url);
    }

    /**
     * The format query is added only when no processing query is present, so an already-processed
     * URL is not given a second one.
     */
    public static void loadWebpImage(SimpleDraweeView simpleDraweeView, String url) {
        if (!url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/format,webp";
        }
        simpleDraweeView.setImageURI(url);
    }

    public static void loadResourceId(ImageView imageView, @j0 @n0 @a.b.s Integer resourceId) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        d.c.a.o.m.d.n_2 transformation = new d.c.a.o.m.d.n_2();
        ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.D(imageView.getContext()).m(resourceId).y0(transformation)).A0(d.c.a.n.a.e.k_2.class, new d.c.a.n.a.e.n_2(transformation))).p1(imageView);
    }

    /**
     * Gender 0 picks the girl avatar drawable; any other value picks the boy one.
     */
    public static void loadAvatar(ImageView imageView, Uri uri, int gender) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.E(imageView).g(uri).D(gender == 0 ? R2.drawable.live_room_avatar_girl : R2.drawable.live_room_avatar_boy)).D0(gender == 0 ? R2.drawable.live_room_avatar_girl : R2.drawable.live_room_avatar_boy)).o(d.c.a.s.g_2.Z0(new d.c.a.o.m.d.n_2())).p1(imageView);
    }

    public static void loadBlurredImage(String url, CamdyImageView camdyImageView) {
        // Defaults to 3 blur iterations with a radius of 15.
        loadBlurredImageWithRadius(url, camdyImageView, 3, 15);
    }

    public static void loadBlurredImageWithRadius(String url, CamdyImageView camdyImageView, int iteration, int blurRadius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Unprocessed URLs are requested at 400 px wide in webp before blurring.
        if (!url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/resize,w_400/format,webp";
        }
        camdyImageView.setImageURI(url);
        ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setPostprocessor(new IterativeBoxBlurPostProcessor(iteration, blurRadius)).build();
        // This controller replaces the one setImageURI just installed. The current controller is
        // passed as the old one so Fresco can reuse it.
        camdyImageView.setController((PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(build).setOldController(camdyImageView.getController()).build());
    }

    /**
     * retrofitCallback is called only after a successful decode with a file found in the disk
     * cache. Failed fetches and cache misses never reach it.
     */
    public static void downloadImage(Context context, String url, final RetrofitCallback<File> retrofitCallback) {
        final ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        // CallerThreadExecutor runs the subscriber on whichever pipeline thread delivers the
        // result, not the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(build, context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }

            @Override
            public void onNewResultImpl(Bitmap bitmap) {

                // The file comes from the main disk cache entry for the encoded image, not from
                // the decoded bitmap. It is null when that entry is absent.
                FileBinaryResource fileBinaryResource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(build, (Object) this));
                if (fileBinaryResource == null) {
                    return;
                }
                final File file = fileBinaryResource.getFile();
                retrofitCallback.onSuccess(file);
                if (file == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("saveImageFromUrl: ");
                sb.append(file.getAbsolutePath());
            }
        }, CallerThreadExecutor.getInstance());
    }


    /**
     * Returns true for a null view or context and for a destroyed or finishing activity. Contexts
     * that are not activities always count as available.
     */
    private static boolean isActivityUnavailable(ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            return true;
        }
        if (imageView.getContext() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) imageView.getContext();
            if (appCompatActivity.isDestroyed()) {
                return true;
            }
            return appCompatActivity.isFinishing();
        } else if (!(imageView.getContext() instanceof Activity)) {
            return false;
        } else {
            Activity activity = (Activity) imageView.getContext();
            if (activity.isDestroyed()) {
                return true;
            }
            return activity.isFinishing();
        }
    }

    public static void clearImage(ImageView imageView) {
        d.c.a.b_2.D(imageView.getContext().getApplicationContext()).q(imageView);
    }

    private static String toThumbnailUrl(String url) {
        // URLs are left alone when they are empty, already carry a processing query, or end in
        // .gif. String.valueOf turns a null url into the text "null".
        if (!TextUtils.isEmpty(url) && !url.contains("?x-oss-process") && !url.endsWith(".gif")) {
            url = url + "?x-oss-process=image/resize,w_200/format,webp";
        }
        return String.valueOf(url);
    }

    public static void loadLocalFile(SimpleDraweeView simpleDraweeView, File file) {
        // Animated files play once by default.
        loadLocalFileWithLoopCount(simpleDraweeView, file, 1);
    }

    public static void loadLocalFileWithLoopCount(final SimpleDraweeView simpleDraweeView, File file, final int loopCount) {
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            simpleDraweeView.setController(
                    ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(uri)
                            .setOldController(simpleDraweeView.getController())
                            .setAutoPlayAnimations(true)
                    ).setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // The animatable is non-null only for animated images. If the loop
                            // field cannot be found, the animation keeps its own loop count.
                            if (animatable != null) {
                                // Overrides the animation's loop count through reflection.
                                try {
                                    Field declaredField = AnimatedImage.class.getDeclaredField("mLoopCount");
                                    declaredField.setAccessible(true);
                                    declaredField.set(animatable, Integer.valueOf(loopCount));
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }).build());
        }
    }

    public static void loadRoundedImage(String url, @a.b.l_2 int overlayColor, boolean isOval, SimpleDraweeView simpleDraweeView) {
        // Integer.MAX_VALUE loops makes animations repeat for as long as they are shown.
        loadRoundedImageWithLoops(url, overlayColor, isOval, simpleDraweeView, Integer.MAX_VALUE);
    }

    public static void loadRoundedImageWithLoops(String url, @a.b.l_2 int overlayColor, boolean isOval, SimpleDraweeView simpleDraweeView, final int loopCount) {
        // For non-oval images, any rounding already on the hierarchy is left as it is.
        if (isOval) {
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            RoundingParams roundingParams = hierarchy.getRoundingParams();
            // Reuses existing rounding params so their other settings survive, and creates circle
            // params only when the hierarchy has none.
            if (roundingParams == null) {
                roundingParams = RoundingParams.asCircle();
            } else {
                roundingParams.setRoundAsCircle(true);
            }
            // -1 means no overlay. As an ARGB int it is 0xFFFFFFFF, opaque white, so opaque white
            // cannot be requested as an overlay.
            if (overlayColor != -1) {
                roundingParams.setOverlayColor(overlayColor);
            }
            hierarchy.setRoundingParams(roundingParams);
        }
        ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        simpleDraweeView.setController(
                ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(build)
                        .setOldController(simpleDraweeView.getController())
                        .setAutoPlayAnimations(true)
                ).setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (animatable != null) {
                            // Overrides the animation's loop count through reflection.
                            try {
                                Field declaredField = AnimatedImage.class.getDeclaredField("mLoopCount");
                                declaredField.setAccessible(true);
                                declaredField.set(animatable, Integer.valueOf(loopCount));
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }).build());
    }

    public static void loadGifImage(String url, CamdyImageView camdyImageView) {
        // GIFs load unrounded, with no overlay, and play once.
        loadRoundedImageWithLoops(url, -1, false, camdyImageView, 1);
    }

    public static void loadUriImage(String url, CamdyImageView camdyImageView) {
        Uri parse = Uri.parse(url);
        // No old controller is passed, so every call builds a new controller instead of reusing
        // the view's current one.
        camdyImageView.setController(Fresco.newDraweeControllerBuilder().setUri(parse).setAutoPlayAnimations(true).build());
    }

    public static void loadAvatarUri(ImageView imageView, Uri uri) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.E(imageView).g(uri).D(R2.drawable.live_room_avatar_boy)).D0(R2.drawable.live_room_avatar_boy)).o(d.c.a.s.g_2.Z0(new d.c.a.o.m.d.n_2())).p1(imageView);
    }

    public static void loadResourceSimple(ImageView imageView, @j0 @n0 @a.b.s Integer resourceId) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        d.c.a.b_2.E(imageView).m(resourceId).o(d.c.a.s.g_2.Z0(new d.c.a.o.m.d.n_2())).p1(imageView);
    }

    public static void loadAvatarUrl(ImageView imageView, String path) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.E(imageView).n(path).D(R2.drawable.live_room_avatar_boy)).D0(R2.drawable.live_room_avatar_boy)).o(d.c.a.s.g_2.Z0(new d.c.a.o.m.d.n_2())).p1(imageView);
    }

    public static void loadAvatarWithGender(ImageView imageView, String path, int gender) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.D(imageView.getContext()).n(path).D(gender == 0 ? R2.drawable.live_room_avatar_girl : R2.drawable.live_room_avatar_boy)).D0(gender == 0 ? R2.drawable.live_room_avatar_girl : R2.drawable.live_room_avatar_boy)).o(d.c.a.s.g_2.Z0(new d.c.a.o.m.d.n_2())).p1(imageView);
    }

    public static void loadWebpUrl(CamdyImageView camdyImageView, String url) {
        if (!url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/format,webp";
        }
        camdyImageView.setImageURI(url);
    }

    public static void loadThumbnailUrl(CamdyImageView camdyImageView, String url) {
        if (!url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/resize,w_400/format,webp";
        }
        camdyImageView.setImageURI(url);
    }

    public static void loadUriWithDefault(ImageView imageView, Uri uri) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((d.c.a.h_2) ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.D(imageView.getContext()).g(uri).D(R2.drawable.iv_default_pic_res)).D0(R2.drawable.iv_default_pic_res)).F(R2.drawable.iv_default_pic_res)).p1(imageView);
    }

    public static void loadResourceDirect(ImageView imageView, @j0 @n0 @a.b.s Integer resourceId) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        d.c.a.b_2.E(imageView).m(resourceId).p1(imageView);
    }

    public static void loadUrlThumbnail(ImageView imageView, String url) {
        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        if (isActivityUnavailable(imageView)) {
            return;
        }
        // A null URL passes through unchanged. Other unprocessed URLs are requested at 600 px wide
        // in webp.
        if (url != null && !url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/resize,w_600/format,webp";
        }
        ((d.c.a.h_2) ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.D(imageView.getContext()).n(url).D(R2.drawable.iv_default_pic_res)).D0(R2.drawable.iv_default_pic_res)).F(R2.drawable.iv_default_pic_res)).p1(imageView);
    }

    public static void loadRoundedCornerImage(ImageView imageView, String url) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        // The 6 dp value is converted to pixels for the view's screen density before it is passed
        // to a0.
        d.c.a.b_2.E(imageView).n(url).o(new d.c.a.s.g_2().V0(new d.c.a.o.m.d.l_2(), new a0(DensityUtils.dpToPx(imageView.getContext(), 6.0f)))).p1(imageView);
    }

    public static void loadRoundedCornerImageWithDp(ImageView imageView, String url, int dpValue, int defaultImageRes) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((d.c.a.h_2) d.c.a.b_2.E(imageView).n(url).o(new d.c.a.s.g_2().V0(new d.c.a.o.m.d.l_2(), new a0(DensityUtils.dpToPx(imageView.getContext(), dpValue)))).D0(defaultImageRes)).p1(imageView);
    }

    public static void loadThumbnailImage(ImageView imageView, String url) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        String thumbnailUrl = toThumbnailUrl(url);
        d.c.a.b_2.D(imageView.getContext()).n(thumbnailUrl).p1(imageView);
    }

    public static void loadBlurredResource(ImageView imageView, int res, int radius) {
        d.c.a.s.g_2 options = d.c.a.s.g_2.Z0(new a0(radius));
        ((d.c.a.h_2) d.c.a.b_2.E(imageView).m(Integer.valueOf(res)).o(options).w(d.c.a.o.k.h_2.a)).p1(imageView);
    }

    public static void loadBlurredUrl(ImageView imageView, String url, int radius) {
        d.c.a.s.g_2 options = d.c.a.s.g_2.Z0(new a0(radius));
        ((d.c.a.h_2) d.c.a.b_2.E(imageView).n(url).o(options).w(d.c.a.o.k.h_2.a)).p1(imageView);
    }

    public static void loadUrlWithPlaceholder(ImageView imageView, String url, int res) {
        if (imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        if (isActivityUnavailable(imageView)) {
            return;
        }
        if (url != null && !url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/resize,w_600/format,webp";
        }
        ((d.c.a.h_2) ((d.c.a.h_2) ((d.c.a.h_2) d.c.a.b_2.D(imageView.getContext()).n(url).D(res)).D0(res)).F(res)).p1(imageView);
    }

    public static void loadFileUrl(SimpleDraweeView simpleDraweeView, String url) {
        simpleDraweeView.setImageURI("file://" + url);
    }


    public static void loadResourceUri(int resId, DraweeView draweeView) {
        // An OutOfMemoryError while building the request is swallowed, and the view keeps its
        // previous controller.
        try {
            Uri parse = Uri.parse("res://" + draweeView.getContext().getPackageName() + "/" + resId);
            draweeView.setController(Fresco.newDraweeControllerBuilder().setUri(parse).setOldController(draweeView.getController()).setAutoPlayAnimations(true).build());
        } catch (OutOfMemoryError unused) {
        }
    }
}
