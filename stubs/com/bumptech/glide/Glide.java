// Stand-in for Glide (entry point: Glide.with(...) gives a RequestManager; also holds the shared caches).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class Glide {
    static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return Math.max(1, value.getByteCount());
                }
            };
    /** The load currently aimed at each view; a newer load or clear() replaces it. Main thread only. */
    static final Map<View, LoadJob> ACTIVE = new WeakHashMap<>();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        if (context == null) {
            throw new NullPointerException("Glide.with needs a non-null context");
        }
        if (context instanceof Activity) {
            return with((Activity) context);
        }
        return new RequestManager(context);
    }

    public static RequestManager with(Activity activity) {
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("Glide.with called on a destroyed activity");
        }
        return new RequestManager(activity);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }
}
