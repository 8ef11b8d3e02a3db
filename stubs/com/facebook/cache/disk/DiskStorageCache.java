// Stand-in for Fresco (a FileCache of one file per key, oldest-used entries dropped past the size limit).
package com.facebook.cache.disk;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public class DiskStorageCache implements FileCache {
    private static final String EXTENSION = ".cnt";
    private final File directory;
    private final long sizeLimit;

    public DiskStorageCache(DiskCacheConfig config) {
        this.directory = new File(config.getBaseDirectoryPath(), config.getBaseDirectoryName());
        this.sizeLimit = config.getDefaultSizeLimit();
    }

    @Override
    public synchronized BinaryResource getResource(CacheKey key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return FileBinaryResource.createOrNull(file);
    }

    @Override
    public synchronized boolean hasKey(CacheKey key) {
        return fileFor(key).isFile();
    }

    @Override
    public synchronized BinaryResource insert(CacheKey key, WriterCallback writer) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        File target = fileFor(key);
        File temp = new File(directory, target.getName() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            writer.write(out);
        } finally {
            out.close();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Cannot move " + temp + " to " + target);
        }
        trimToLimit(target);
        return FileBinaryResource.createOrNull(target);
    }

    @Override
    public synchronized void remove(CacheKey key) {
        fileFor(key).delete();
    }

    @Override
    public synchronized void clearAll() {
        for (File file : entries()) {
            file.delete();
        }
    }

    @Override
    public synchronized long getSize() {
        long total = 0;
        for (File file : entries()) {
            total += file.length();
        }
        return total;
    }

    private void trimToLimit(File keep) {
        File[] files = entries();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (File file : files) {
            if (total <= sizeLimit) {
                break;
            }
            if (!file.equals(keep)) {
                total -= file.length();
                file.delete();
            }
        }
    }

    private File[] entries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return new File[0];
        }
        return Arrays.stream(files).filter(f -> f.getName().endsWith(EXTENSION)).toArray(File[]::new);
    }

    private File fileFor(CacheKey key) {
        return new File(directory, sha1(key.getUriString()) + EXTENSION);
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
