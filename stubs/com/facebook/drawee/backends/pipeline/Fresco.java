// Stand-in for Fresco (entry point: initialize once, then build controllers and reach the pipeline).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class Fresco {
    private static volatile Context appContext;

    private Fresco() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, ImagePipelineConfig config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImagePipelineFactory.initialize(config != null ? config : ImagePipelineConfig.newBuilder(app).build());
        appContext = app;
    }

    public static boolean hasBeenInitialized() {
        return appContext != null && ImagePipelineFactory.hasBeenInitialized();
    }

    public static ImagePipelineFactory getImagePipelineFactory() {
        return ImagePipelineFactory.getInstance();
    }

    public static ImagePipeline getImagePipeline() {
        return getImagePipelineFactory().getImagePipeline();
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (appContext == null) {
            throw new IllegalStateException("Fresco.initialize(...) has not been called");
        }
        return new PipelineDraweeControllerBuilder(appContext, getImagePipeline());
    }
}
