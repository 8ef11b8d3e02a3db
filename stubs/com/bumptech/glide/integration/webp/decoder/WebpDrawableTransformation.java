// Stand-in for Glide's WebP decoder (applies a bitmap transformation to a WebpDrawable's frame).
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class WebpDrawableTransformation implements Transformation<WebpDrawable> {
    private final Transformation<Bitmap> wrapped;

    public WebpDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public WebpDrawable transform(Context context, WebpDrawable resource, int outWidth, int outHeight) {
        Bitmap frame = wrapped.transform(context, resource.getFirstFrame(), outWidth, outHeight);
        return new WebpDrawable(context.getResources(), frame);
    }

    @Override
    public String toString() {
        return "Webp(" + wrapped + ")";
    }
}
