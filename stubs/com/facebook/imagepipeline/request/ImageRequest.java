// Stand-in for Fresco (what to load: the source URI plus processing options).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri sourceUri;
    private final Postprocessor postprocessor;
    private final boolean progressiveRenderingEnabled;

    ImageRequest(ImageRequestBuilder builder) {
        this.sourceUri = builder.getSourceUri();
        this.postprocessor = builder.getPostprocessor();
        this.progressiveRenderingEnabled = builder.isProgressiveRenderingEnabled();
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public Postprocessor getPostprocessor() {
        return postprocessor;
    }

    /** Kept for the caller; images here are always shown once fully decoded. */
    public boolean getProgressiveRenderingEnabled() {
        return progressiveRenderingEnabled;
    }

    @Override
    public String toString() {
        return "ImageRequest{" + sourceUri + (postprocessor != null ? ", " + postprocessor.getName() : "") + "}";
    }
}
