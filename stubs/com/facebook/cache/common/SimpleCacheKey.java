// Stand-in for Fresco (a cache key made from a string).
package com.facebook.cache.common;

public class SimpleCacheKey implements CacheKey {
    private final String key;

    public SimpleCacheKey(String key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        this.key = key;
    }

    @Override
    public String getUriString() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SimpleCacheKey && key.equals(((SimpleCacheKey) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
