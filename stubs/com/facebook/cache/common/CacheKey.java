// Stand-in for Fresco (identifies a cache entry).
package com.facebook.cache.common;

public interface CacheKey {
    String getUriString();
}
