// Stand-in for Fresco (where the disk cache lives and how large it may grow).
package com.facebook.cache.disk;

import android.content.Context;

import com.facebook.common.util.ByteConstants;

import java.io.File;

public class DiskCacheConfig {
    private final File baseDirectoryPath;
    private final String baseDirectoryName;
    private final long defaultSizeLimit;
    private final long lowDiskSpaceSizeLimit;
    private final long minimumSizeLimit;

    private DiskCacheConfig(Builder builder) {
        this.baseDirectoryPath = builder.baseDirectoryPath != null ? builder.baseDirectoryPath
                : (builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context).getCacheDir();
        this.baseDirectoryName = builder.baseDirectoryName;
        this.defaultSizeLimit = builder.maxCacheSize;
        this.lowDiskSpaceSizeLimit = builder.maxCacheSizeOnLowDiskSpace;
        this.minimumSizeLimit = builder.maxCacheSizeOnVeryLowDiskSpace;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public File getBaseDirectoryPath() {
        return baseDirectoryPath;
    }

    public String getBaseDirectoryName() {
        return baseDirectoryName;
    }

    public long getDefaultSizeLimit() {
        return defaultSizeLimit;
    }

    public long getLowDiskSpaceSizeLimit() {
        return lowDiskSpaceSizeLimit;
    }

    public long getMinimumSizeLimit() {
        return minimumSizeLimit;
    }

    public static class Builder {
        private final Context context;
        private File baseDirectoryPath;
        private String baseDirectoryName = "image_cache";
        private long maxCacheSize = 40L * ByteConstants.MB;
        private long maxCacheSizeOnLowDiskSpace = 10L * ByteConstants.MB;
        private long maxCacheSizeOnVeryLowDiskSpace = 2L * ByteConstants.MB;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setBaseDirectoryPath(File baseDirectoryPath) {
            this.baseDirectoryPath = baseDirectoryPath;
            return this;
        }

        public Builder setBaseDirectoryName(String baseDirectoryName) {
            this.baseDirectoryName = baseDirectoryName;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder setMaxCacheSizeOnLowDiskSpace(long maxCacheSizeOnLowDiskSpace) {
            this.maxCacheSizeOnLowDiskSpace = maxCacheSizeOnLowDiskSpace;
            return this;
        }

        public Builder setMaxCacheSizeOnVeryLowDiskSpace(long maxCacheSizeOnVeryLowDiskSpace) {
            this.maxCacheSizeOnVeryLowDiskSpace = maxCacheSizeOnVeryLowDiskSpace;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
