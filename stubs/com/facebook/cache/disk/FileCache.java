// Stand-in for Fresco (a disk cache of encoded images).
package com.facebook.cache.disk;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallback;

import java.io.IOException;

public interface FileCache {
    /** The entry's resource, or null when the key is not cached. */
    BinaryResource getResource(CacheKey key);

    boolean hasKey(CacheKey key);

    BinaryResource insert(CacheKey key, WriterCallback writer) throws IOException;

    void remove(CacheKey key);

    void clearAll();

    long getSize();
}
