/*
 * Static helpers that put images into views through two libraries: Fresco URIs and controllers for
 * SimpleDraweeView, DraweeView and CamdyImageView, and Glide requests for plain ImageView.
 * CamdyImageView is passed where a SimpleDraweeView is expected. Most Glide paths first ask
 * isActivityUnavailable and drop the request when the view has no context or its Activity is
 * destroyed or finishing. Many remote URLs get an x-oss-process query appended for resizing or
 * WebP output, but only when the URL lacks one. Animated images have their loop count forced by
 * reflection once Fresco sets the final image, and the short overloads near the end only forward
 * to these loaders.
 */
package app.ui.media;

import com.ludo.gameplay.R;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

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
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.reflect.Field;

public class ImageLoader {
    public static void loadResourceImage(SimpleDraweeView simpleDraweeView, int resId) {
        simpleDraweeView.setImageURI(Uri.parse("res://" + simpleDraweeView.getContext().getPackageName() + "/" + resId));
    }

    public static void loadUrlImage(SimpleDraweeView simpleDraweeView, String url) {
        simpleDraweeView.setImageURI(url);
    }

    public static void loadWebpImage(SimpleDraweeView simpleDraweeView, String url) {
        // A plain substring test, so any URL that already carries an x-oss-process parameter is
        // left as it is. Otherwise a.jpg becomes a.jpg?x-oss-process=image/format,webp.
        if (!url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/format,webp";
        }
        simpleDraweeView.setImageURI(url);
    }

    public static void loadResourceId(ImageView imageView, @Nullable @RawRes @DrawableRes Integer resourceId) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        // The same CircleCrop is applied to static images and, through WebpDrawableTransformation,
        // to animated WebP drawables. optionalTransform skips resource types it can't transform
        // instead of failing the load.
        CircleCrop transformation = new CircleCrop();
        ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView.getContext()).load(resourceId).optionalTransform(transformation)).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))).into(imageView);
    }

    /**
     * Gender 0 picks the girl avatar as both placeholder and error image, and any other value
     * picks the boy avatar. The loaded image is circle-cropped.
     */
    public static void loadAvatar(ImageView imageView, Uri uri, int gender) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView).load(uri).placeholder(gender == 0 ? R.drawable.live_room_avatar_girl : R.drawable.live_room_avatar_boy)).error(gender == 0 ? R.drawable.live_room_avatar_girl : R.drawable.live_room_avatar_boy)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void loadBlurredImage(String url, CamdyImageView camdyImageView) {
        // Defaults to 3 blur iterations with radius 15.
        loadBlurredImageWithRadius(url, camdyImageView, 3, 15);
    }

    public static void loadBlurredImageWithRadius(String url, CamdyImageView camdyImageView, int iteration, int blurRadius) {
        // A null or empty URL returns before the view is touched, so the view keeps its previous
        // image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("?x-oss-process")) {
            // Requests a w_400 resize plus WebP output, for example bg.png becomes
            // bg.png?x-oss-process=image/resize,w_400/format,webp.
            url = url + "?x-oss-process=image/resize,w_400/format,webp";
        }
        // setImageURI installs a plain controller first. The next lines replace it with one whose
        // request carries the blur postprocessor, and pass the current controller as the old one
        // so Fresco can reuse it.
        camdyImageView.setImageURI(url);
        // The postprocessor runs the box blur iteration times with blurRadius over the decoded
        // bitmap.
        ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setPostprocessor(new IterativeBoxBlurPostProcessor(iteration, blurRadius)).build();
        camdyImageView.setController((PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(build).setOldController(camdyImageView.getController()).build());
    }

    public static void downloadImage(Context context, String url, final RetrofitCallback<File> retrofitCallback) {
        // Fetching the decoded image brings the encoded bytes into Fresco's main disk cache. The
        // subscriber then finds the file there by the cache key built from this same request.
        final ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, not
        // necessarily the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(build, context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }

            @Override
            public void onNewResultImpl(Bitmap bitmap) {

                // If the main file cache holds no entry for the key, the method returns and the
                // callback is never invoked.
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
     * Returns true for a null view, a null context, or an Activity that is destroyed or finishing.
     * Any context that isn't an Activity, such as an application context, counts as available.
     * Callers use this to skip the request before Glide.with is handed a dead Activity.
     */
    private static boolean isActivityUnavailable(ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            return true;
        }
        // AppCompatActivity is itself an Activity, so this branch gives the same answer as the
        // general Activity branch below.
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
        // Uses the application context's RequestManager, so clearing doesn't depend on the state
        // of the view's Activity.
        Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
    }

    private static String toThumbnailUrl(String url) {
        // Leaves null or empty URLs, URLs already holding x-oss-process, and .gif URLs unchanged.
        // For example p.jpg becomes p.jpg?x-oss-process=image/resize,w_200/format,webp, while
        // p.gif stays as is. String.valueOf turns a null url into the text "null".
        if (!TextUtils.isEmpty(url) && !url.contains("?x-oss-process") && !url.endsWith(".gif")) {
            url = url + "?x-oss-process=image/resize,w_200/format,webp";
        }
        return String.valueOf(url);
    }

    public static void loadLocalFile(SimpleDraweeView simpleDraweeView, File file) {
        // Plays animations once by default.
        loadLocalFileWithLoopCount(simpleDraweeView, file, 1);
    }

    public static void loadLocalFileWithLoopCount(final SimpleDraweeView simpleDraweeView, File file, final int loopCount) {
        // If the file doesn't exist, nothing is set and the view keeps its current image.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            // setOldController lets Fresco reuse the view's existing controller, and auto-play
            // starts animations as soon as they are set.
            simpleDraweeView.setController(
                    ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(uri)
                            .setOldController(simpleDraweeView.getController())
                            .setAutoPlayAnimations(true)
                    ).setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // Static images arrive with a null Animatable and need no loop count.
                            if (animatable != null) {
                                // Overrides the animation's loop count through reflection.
                                try {
                                    // The field is searched on the runtime class and its
                                    // superclasses. If none declares mLoopCount, the error is
                                    // printed and the animation keeps its own loop count.
                                    Field declaredField = findLoopCountField(animatable.getClass());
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

    public static void loadRoundedImage(String url, @ColorInt int overlayColor, boolean isOval, SimpleDraweeView simpleDraweeView) {
        // A loop count of Integer.MAX_VALUE makes animations repeat practically without end.
        loadRoundedImageWithLoops(url, overlayColor, isOval, simpleDraweeView, Integer.MAX_VALUE);
    }

    public static void loadRoundedImageWithLoops(String url, @ColorInt int overlayColor, boolean isOval, SimpleDraweeView simpleDraweeView, final int loopCount) {
        // When isOval is false the hierarchy is left untouched, so any rounding set earlier stays
        // in effect.
        if (isOval) {
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            RoundingParams roundingParams = hierarchy.getRoundingParams();
            // Existing rounding params are modified in place, which keeps their other settings.
            // New circle params are created only when none exist.
            if (roundingParams == null) {
                roundingParams = RoundingParams.asCircle();
            } else {
                roundingParams.setRoundAsCircle(true);
            }
            // -1 means no overlay colour. Opaque white, whose int value is also -1, is therefore
            // treated the same way.
            if (overlayColor != -1) {
                roundingParams.setOverlayColor(overlayColor);
            }
            // The params are set back on the hierarchy so the changes take effect.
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
                        // Runs once the final image is set, and writes the caller's loopCount,
                        // captured by the anonymous listener, into the animation.
                        if (animatable != null) {
                            // Overrides the animation's loop count through reflection.
                            try {
                                Field declaredField = findLoopCountField(animatable.getClass());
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

    private static Field findLoopCountField(Class<?> clazz) throws NoSuchFieldException {
        // Walks upward from the given class until getSuperclass returns null after Object, and
        // returns the first declared mLoopCount it finds.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField("mLoopCount");
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException("mLoopCount");
    }

    public static void loadGifImage(String url, CamdyImageView camdyImageView) {
        // Plays once, with no rounding and no overlay.
        loadRoundedImageWithLoops(url, -1, false, camdyImageView, 1);
    }

    public static void loadUriImage(String url, CamdyImageView camdyImageView) {
        Uri parse = Uri.parse(url);
        // Builds a fresh controller without passing the view's old one.
        camdyImageView.setController(Fresco.newDraweeControllerBuilder().setUri(parse).setAutoPlayAnimations(true).build());
    }

    /**
     * Uses the boy avatar as both placeholder and error image regardless of the user, and
     * circle-crops the result.
     */
    public static void loadAvatarUri(ImageView imageView, Uri uri) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView).load(uri).placeholder(R.drawable.live_room_avatar_boy)).error(R.drawable.live_room_avatar_boy)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void loadResourceSimple(ImageView imageView, @Nullable @RawRes @DrawableRes Integer resourceId) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        // Circle-cropped, with no placeholder or error image.
        Glide.with(imageView).load(resourceId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /**
     * String-path variant of loadAvatarUri, with the same boy placeholder and circle crop.
     */
    public static void loadAvatarUrl(ImageView imageView, String path) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView).load(path).placeholder(R.drawable.live_room_avatar_boy)).error(R.drawable.live_room_avatar_boy)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /**
     * Same gender rule as loadAvatar(ImageView, Uri, int): 0 maps to the girl avatar, and every
     * other value maps to the boy avatar.
     */
    public static void loadAvatarWithGender(ImageView imageView, String path, int gender) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView.getContext()).load(path).placeholder(gender == 0 ? R.drawable.live_room_avatar_girl : R.drawable.live_room_avatar_boy)).error(gender == 0 ? R.drawable.live_room_avatar_girl : R.drawable.live_room_avatar_boy)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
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

    /**
     * Placeholder shows while loading, error on failure and fallback when the uri is null. All
     * three use the default picture.
     */
    public static void loadUriWithDefault(ImageView imageView, Uri uri) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((RequestBuilder<?>) ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView.getContext()).load(uri).placeholder(R.drawable.iv_default_pic_res)).error(R.drawable.iv_default_pic_res)).fallback(R.drawable.iv_default_pic_res)).into(imageView);
    }

    public static void loadResourceDirect(ImageView imageView, @Nullable @RawRes @DrawableRes Integer resourceId) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        // No transformation is applied, so Glide's defaults decide the scaling.
        Glide.with(imageView).load(resourceId).into(imageView);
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
        // A null URL skips the suffix and reaches Glide as null, which shows the fallback image.
        // Otherwise c.jpg becomes c.jpg?x-oss-process=image/resize,w_600/format,webp.
        if (url != null && !url.contains("?x-oss-process")) {
            url = url + "?x-oss-process=image/resize,w_600/format,webp";
        }
        ((RequestBuilder<?>) ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.iv_default_pic_res)).error(R.drawable.iv_default_pic_res)).fallback(R.drawable.iv_default_pic_res)).into(imageView);
    }

    public static void loadRoundedCornerImage(ImageView imageView, String url) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // The radius is DensityUtils.dpToPx of 6.
        Glide.with(imageView).load(url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(imageView.getContext(), 6.0f)))).into(imageView);
    }

    /**
     * Like loadRoundedCornerImage, but with a caller-given radius in dp and an error image; no
     * placeholder is set.
     */
    public static void loadRoundedCornerImageWithDp(ImageView imageView, String url, int dpValue, int defaultImageRes) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((RequestBuilder<?>) Glide.with(imageView).load(url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(imageView.getContext(), dpValue)))).error(defaultImageRes)).into(imageView);
    }

    public static void loadThumbnailImage(ImageView imageView, String url) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        // toThumbnailUrl adds the w_200 WebP suffix when its rules allow.
        String thumbnailUrl = toThumbnailUrl(url);
        Glide.with(imageView.getContext()).load(thumbnailUrl).into(imageView);
    }

    public static void loadBlurredResource(ImageView imageView, int res, int radius) {
        // The transform is RoundedCorners with radius in pixels. DiskCacheStrategy.ALL keeps both
        // the source and the transformed data on disk.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        ((RequestBuilder<?>) Glide.with(imageView).load(Integer.valueOf(res)).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * URL form of loadBlurredResource, with the same corner rounding and caching.
     */
    public static void loadBlurredUrl(ImageView imageView, String url, int radius) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        ((RequestBuilder<?>) Glide.with(imageView).load(url).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * Same flow as loadUrlThumbnail, but the caller's drawable serves as placeholder, error and
     * null-URL fallback.
     */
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
        ((RequestBuilder<?>) ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView.getContext()).load(url).placeholder(res)).error(res)).fallback(res)).into(imageView);
    }

    public static void loadFileUrl(SimpleDraweeView simpleDraweeView, String url) {
        simpleDraweeView.setImageURI("file://" + url);
    }


    public static void loadResourceUri(int resId, DraweeView draweeView) {
        // An OutOfMemoryError while building the URI or controller is swallowed, and the view
        // keeps its previous image.
        try {
            Uri parse = Uri.parse("res://" + draweeView.getContext().getPackageName() + "/" + resId);
            draweeView.setController(Fresco.newDraweeControllerBuilder().setUri(parse).setOldController(draweeView.getController()).setAutoPlayAnimations(true).build());
        } catch (OutOfMemoryError unused) {
        }
    }

    /**
     * The overloads below only forward. String-URL loads into ImageView go through
     * loadUrlThumbnail's w_600 suffix, gender overloads go to loadAvatarWithGender, and blur
     * overloads go to loadBlurredImageWithRadius.
     */
    public static void loadImage(ImageView imageView, String url) {
        loadUrlThumbnail(imageView, url);
    }

    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        loadUrlWithPlaceholder(imageView, url, placeholderRes);
    }

    /**
     * radiusDp is in dp, and defaultRes is used only as the error image.
     */
    public static void loadImage(ImageView imageView, String url, int radiusDp, int defaultRes) {
        loadRoundedCornerImageWithDp(imageView, url, radiusDp, defaultRes);
    }

    public static void loadImageWithDefault(ImageView imageView, String url, int radiusDp, int defaultRes) {
        loadRoundedCornerImageWithDp(imageView, url, radiusDp, defaultRes);
    }

    public static void loadImage(String url, CamdyImageView camdyImageView, int iteration, int blurRadius) {
        loadBlurredImageWithRadius(url, camdyImageView, iteration, blurRadius);
    }

    public static void loadUrl(String url, CamdyImageView camdyImageView, int iteration, int blurRadius) {
        loadBlurredImageWithRadius(url, camdyImageView, iteration, blurRadius);
    }

    public static void load(ImageView imageView, String url) {
        loadUrlThumbnail(imageView, url);
    }

    public static void loadUrl(ImageView imageView, String url) {
        loadUrlThumbnail(imageView, url);
    }

    public static void load(ImageView imageView, String url, int gender) {
        loadAvatarWithGender(imageView, url, gender);
    }

    public static void loadAvatar(ImageView imageView, String url, int gender) {
        loadAvatarWithGender(imageView, url, gender);
    }

    public static void loadHeadImage(ImageView imageView, String url, int gender) {
        loadAvatarWithGender(imageView, url, gender);
    }

    public static void loadResource(int resId, DraweeView draweeView) {
        loadResourceUri(resId, draweeView);
    }

    /**
     * The placeholder drawable serves both while loading and on error.
     */
    public static void loadFromFile(ImageView imageView, File file, int placeholder) {
        if (isActivityUnavailable(imageView)) {
            return;
        }
        ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(imageView).load(file).placeholder(placeholder)).error(placeholder)).into(imageView);
    }

    public static void loadFromUrl(String url, ImageView imageView) {
        loadUrlThumbnail(imageView, url);
    }
}
