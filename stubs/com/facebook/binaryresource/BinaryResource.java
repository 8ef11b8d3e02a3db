// Stand-in for Fresco (a block of bytes that can be read, e.g. a disk cache entry).
package com.facebook.binaryresource;

import java.io.IOException;
import java.io.InputStream;

public interface BinaryResource {
    InputStream openStream() throws IOException;

    byte[] read() throws IOException;

    long size();
}
