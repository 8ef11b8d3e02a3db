// Stand-in for Fresco (holds the one image pipeline and its disk cache once Fresco is initialized).
package com.facebook.imagepipeline.core;

import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.cache.disk.FileCache;

public class ImagePipelineFactory {
    private static ImagePipelineFactory instance;

    private final ImagePipelineConfig config;
    private FileCache mainFileCache;
    private ImagePipeline imagePipeline;

    private ImagePipelineFactory(ImagePipelineConfig config) {
        this.config = config;
    }

    public static synchronized ImagePipelineFactory getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Fresco.initialize(...) has not been called");
        }
        return instance;
    }

    public static synchronized void initialize(ImagePipelineConfig config) {
        instance = new ImagePipelineFactory(config);
    }

    public static synchronized boolean hasBeenInitialized() {
        return instance != null;
    }

    public synchronized FileCache getMainFileCache() {
        if (mainFileCache == null) {
            mainFileCache = new DiskStorageCache(config.getMainDiskCacheConfig());
        }
        return mainFileCache;
    }

    public synchronized ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            imagePipeline = new ImagePipeline(config, getMainFileCache());
        }
        return imagePipeline;
    }
}
