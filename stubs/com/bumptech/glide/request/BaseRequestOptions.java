// Stand-in for Glide (the settings shared by RequestOptions and RequestBuilder: placeholders, caching, transformations).
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    private int placeholderId;
    private Drawable placeholderDrawable;
    private int errorId;
    private Drawable errorPlaceholder;
    private int fallbackId;
    private Drawable fallbackDrawable;
    private DiskCacheStrategy diskCacheStrategy;
    private Boolean skipMemoryCache;
    private final Map<Class<?>, Transformation<?>> transformations = new LinkedHashMap<>();

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return self();
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorPlaceholder = null;
        return self();
    }

    public T error(Drawable drawable) {
        errorPlaceholder = drawable;
        errorId = 0;
        return self();
    }

    /** Shown instead of loading when the model is null. */
    public T fallback(int resourceId) {
        fallbackId = resourceId;
        fallbackDrawable = null;
        return self();
    }

    public T fallback(Drawable drawable) {
        fallbackDrawable = drawable;
        fallbackId = 0;
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        if (strategy == null) {
            throw new NullPointerException("strategy");
        }
        diskCacheStrategy = strategy;
        return self();
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    public T centerCrop() {
        return transform(new CenterCrop());
    }

    public T circleCrop() {
        return transform(new CircleCrop());
    }

    /** Applied to bitmaps; replaces any earlier bitmap transformation. */
    public T transform(Transformation<Bitmap> transformation) {
        return transform(Bitmap.class, transformation);
    }

    @SafeVarargs
    public final T transform(Transformation<Bitmap>... transformations) {
        if (transformations.length == 1) {
            return transform(transformations[0]);
        }
        return transform(new MultiTransformation<Bitmap>(Arrays.asList(transformations)));
    }

    public <Y> T transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        transformations.put(resourceClass, transformation);
        return self();
    }

    /** Like transform; a resource type it does not fit is left as it is. */
    public T optionalTransform(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public <Y> T optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return transform(resourceClass, transformation);
    }

    /** Copies every setting made on other over this one. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0 || other.placeholderDrawable != null) {
            placeholderId = other.placeholderId;
            placeholderDrawable = other.placeholderDrawable;
        }
        if (other.errorId != 0 || other.errorPlaceholder != null) {
            errorId = other.errorId;
            errorPlaceholder = other.errorPlaceholder;
        }
        if (other.fallbackId != 0 || other.fallbackDrawable != null) {
            fallbackId = other.fallbackId;
            fallbackDrawable = other.fallbackDrawable;
        }
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.skipMemoryCache != null) {
            skipMemoryCache = other.skipMemoryCache;
        }
        transformations.putAll(other.transformations);
        return self();
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public final int getErrorId() {
        return errorId;
    }

    public final Drawable getErrorPlaceholder() {
        return errorPlaceholder;
    }

    public final int getFallbackId() {
        return fallbackId;
    }

    public final Drawable getFallbackDrawable() {
        return fallbackDrawable;
    }

    public final DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy != null ? diskCacheStrategy : DiskCacheStrategy.AUTOMATIC;
    }

    public final boolean isMemoryCacheable() {
        return skipMemoryCache == null || !skipMemoryCache;
    }

    public final Map<Class<?>, Transformation<?>> getTransformations() {
        return Collections.unmodifiableMap(transformations);
    }

    @SuppressWarnings("unchecked")
    protected final T self() {
        return (T) this;
    }
}
