// Stand-in for Glide (whether fetched bytes are kept in the disk cache).
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy("ALL", true);
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy("NONE", false);
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy("DATA", true);
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy("RESOURCE", false);
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy("AUTOMATIC", true);

    private final String name;
    private final boolean cachesData;

    private DiskCacheStrategy(String name, boolean cachesData) {
        this.name = name;
        this.cachesData = cachesData;
    }

    /** True when downloaded bytes are written to and read from the disk cache. */
    public boolean decodeCachedData() {
        return cachesData;
    }

    @Override
    public String toString() {
        return "DiskCacheStrategy." + name;
    }
}
