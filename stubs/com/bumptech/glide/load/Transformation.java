// Stand-in for Glide (turns one decoded resource into another, e.g. a cropped bitmap).
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {
    /** outWidth/outHeight are the target view's size, or the resource's own size before layout. */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
