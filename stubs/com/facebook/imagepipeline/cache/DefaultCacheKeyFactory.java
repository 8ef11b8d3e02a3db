// Stand-in for Fresco (makes the cache keys the pipeline files images under).
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

public class DefaultCacheKeyFactory {
    private static final DefaultCacheKeyFactory INSTANCE = new DefaultCacheKeyFactory();

    protected DefaultCacheKeyFactory() {
    }

    public static DefaultCacheKeyFactory getInstance() {
        return INSTANCE;
    }

    /** Key of the downloaded (still encoded) bytes in the disk cache: the source URI. */
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        return new SimpleCacheKey(request.getSourceUri().toString());
    }
}
