// Stand-in for Fresco (a BinaryResource backed by a file).
package com.facebook.binaryresource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBinaryResource implements BinaryResource {
    private final File file;

    private FileBinaryResource(File file) {
        this.file = file;
    }

    public static FileBinaryResource createOrNull(File file) {
        return file != null ? new FileBinaryResource(file) : null;
    }

    public File getFile() {
        return file;
    }

    @Override
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public byte[] read() throws IOException {
        InputStream in = openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(0, Math.min(Integer.MAX_VALUE, file.length())));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public long size() {
        return file.length();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FileBinaryResource && file.equals(((FileBinaryResource) other).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
