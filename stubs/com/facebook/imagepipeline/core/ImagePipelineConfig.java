// Stand-in for Fresco (settings the image pipeline is built with).
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.listener.RequestListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImagePipelineConfig {
    private final Context context;
    private final boolean downsampleEnabled;
    private final boolean resizeAndRotateEnabledForNetwork;
    private final Bitmap.Config bitmapsConfig;
    private final Set<RequestListener> requestListeners;
    private final DiskCacheConfig mainDiskCacheConfig;
    private final MemoryTrimmableRegistry memoryTrimmableRegistry;
    private final ImagePipelineExperiments experiments;

    private ImagePipelineConfig(Builder builder) {
        this.context = builder.context;
        this.downsampleEnabled = builder.downsampleEnabled;
        this.resizeAndRotateEnabledForNetwork = builder.resizeAndRotateEnabledForNetwork;
        this.bitmapsConfig = builder.bitmapsConfig != null ? builder.bitmapsConfig : Bitmap.Config.ARGB_8888;
        this.requestListeners = builder.requestListeners != null
                ? Collections.unmodifiableSet(new HashSet<>(builder.requestListeners))
                : Collections.<RequestListener>emptySet();
        this.mainDiskCacheConfig = builder.mainDiskCacheConfig != null ? builder.mainDiskCacheConfig
                : DiskCacheConfig.newBuilder(builder.context).build();
        this.memoryTrimmableRegistry = builder.memoryTrimmableRegistry != null ? builder.memoryTrimmableRegistry
                : NoOpMemoryTrimmableRegistry.getInstance();
        this.experiments = builder.experimentsBuilder.build();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public boolean isDownsampleEnabled() {
        return downsampleEnabled;
    }

    public boolean isResizeAndRotateEnabledForNetwork() {
        return resizeAndRotateEnabledForNetwork;
    }

    /** Pixel format decoded images use. */
    public Bitmap.Config getBitmapsConfig() {
        return bitmapsConfig;
    }

    public Set<RequestListener> getRequestListeners() {
        return requestListeners;
    }

    public DiskCacheConfig getMainDiskCacheConfig() {
        return mainDiskCacheConfig;
    }

    public MemoryTrimmableRegistry getMemoryTrimmableRegistry() {
        return memoryTrimmableRegistry;
    }

    public ImagePipelineExperiments getExperiments() {
        return experiments;
    }

    public static class Builder {
        private final Context context;
        private boolean downsampleEnabled;
        private boolean resizeAndRotateEnabledForNetwork;
        private Bitmap.Config bitmapsConfig;
        private Set<RequestListener> requestListeners;
        private DiskCacheConfig mainDiskCacheConfig;
        private MemoryTrimmableRegistry memoryTrimmableRegistry;
        private final ImagePipelineExperiments.Builder experimentsBuilder;

        private Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("context");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.experimentsBuilder = new ImagePipelineExperiments.Builder(this);
        }

        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            this.downsampleEnabled = downsampleEnabled;
            return this;
        }

        public Builder setResizeAndRotateEnabledForNetwork(boolean enabled) {
            this.resizeAndRotateEnabledForNetwork = enabled;
            return this;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            this.bitmapsConfig = config;
            return this;
        }

        public Builder setRequestListeners(Set<RequestListener> requestListeners) {
            this.requestListeners = requestListeners;
            return this;
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig mainDiskCacheConfig) {
            this.mainDiskCacheConfig = mainDiskCacheConfig;
            return this;
        }

        public Builder setMemoryTrimmableRegistry(MemoryTrimmableRegistry registry) {
            this.memoryTrimmableRegistry = registry;
            return this;
        }

        public ImagePipelineExperiments.Builder experiment() {
            return experimentsBuilder;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
