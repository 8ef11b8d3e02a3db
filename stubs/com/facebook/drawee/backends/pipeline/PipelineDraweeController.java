// Stand-in for Fresco (runs one ImageRequest through the pipeline and puts the bitmap in the hierarchy).
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class PipelineDraweeController implements DraweeController {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Runs at once on the main thread, otherwise posts there. */
    private static final Executor UI_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                MAIN.post(command);
            }
        }
    };

    private final String id = "controller_" + IDS.incrementAndGet();
    private final Resources resources;
    private final ImagePipeline imagePipeline;
    private final ImageRequest imageRequest;
    private final Object callerContext;
    private final ControllerListener<? super ImageInfo> controllerListener;
    private SettableDraweeHierarchy hierarchy;
    private DataSource<Bitmap> dataSource;
    private boolean attached;
    private boolean imageSet;

    PipelineDraweeController(Resources resources, ImagePipeline imagePipeline, ImageRequest imageRequest,
                             Object callerContext, ControllerListener<? super ImageInfo> controllerListener) {
        this.resources = resources;
        this.imagePipeline = imagePipeline;
        this.imageRequest = imageRequest;
        this.callerContext = callerContext;
        this.controllerListener = controllerListener;
    }

    public ImageRequest getImageRequest() {
        return imageRequest;
    }

    @Override
    public DraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    @Override
    public void setHierarchy(DraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy instanceof SettableDraweeHierarchy ? (SettableDraweeHierarchy) hierarchy : null;
    }

    /** Starts the fetch unless this controller already delivered its image. */
    @Override
    public void onAttach() {
        if (attached) {
            return;
        }
        attached = true;
        if (!imageSet) {
            submit();
        }
    }

    /** Cancels a fetch still running; an image already shown stays. */
    @Override
    public void onDetach() {
        if (!attached) {
            return;
        }
        attached = false;
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
        if (controllerListener != null) {
            controllerListener.onRelease(id);
        }
    }

    @Override
    public Animatable getAnimatable() {
        return null;
    }

    private void submit() {
        if (hierarchy != null) {
            hierarchy.reset();
        }
        if (imageRequest == null) {
            return;
        }
        if (controllerListener != null) {
            controllerListener.onSubmit(id, callerContext);
        }
        final DataSource<Bitmap> source = imagePipeline.fetchDecodedImage(imageRequest, callerContext);
        dataSource = source;
        source.subscribe(new BaseDataSubscriber<Bitmap>() {
            @Override
            protected void onNewResultImpl(DataSource<Bitmap> result) {
                if (result != dataSource || !attached) {
                    return;
                }
                dataSource = null;
                final Bitmap bitmap = result.getResult();
                imageSet = true;
                if (hierarchy != null) {
                    hierarchy.setImage(new BitmapDrawable(resources, bitmap), 1f, true);
                }
                if (controllerListener != null) {
                    controllerListener.onFinalImageSet(id, new ImageInfo() {
                        @Override
                        public int getWidth() {
                            return bitmap.getWidth();
                        }

                        @Override
                        public int getHeight() {
                            return bitmap.getHeight();
                        }
                    }, null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Bitmap> result) {
                if (result != dataSource || !attached) {
                    return;
                }
                dataSource = null;
                if (hierarchy != null) {
                    hierarchy.setFailure(result.getFailureCause());
                }
                if (controllerListener != null) {
                    controllerListener.onFailure(id, result.getFailureCause());
                }
            }
        }, UI_EXECUTOR);
    }
}
