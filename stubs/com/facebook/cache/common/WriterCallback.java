// Stand-in for Fresco (writes an entry's bytes when the disk cache asks).
package com.facebook.cache.common;

import java.io.IOException;
import java.io.OutputStream;

public interface WriterCallback {
    void write(OutputStream os) throws IOException;
}
