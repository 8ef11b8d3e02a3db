// Stand-in for Fresco (a Postprocessor that edits a mutable copy of the bitmap in place).
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

public abstract class BasePostprocessor implements Postprocessor {
    @Override
    public String getName() {
        return getClass().getName();
    }

    /** bitmap is a mutable ARGB_8888 copy owned by the pipeline. */
    public void process(Bitmap bitmap) {
    }
}
