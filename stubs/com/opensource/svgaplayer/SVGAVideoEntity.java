// Stand-in for the SVGA player (a decoded animation file; holds the raw bytes, nothing is parsed).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] source;
    private final String cacheKey;

    public SVGAVideoEntity(byte[] source, String cacheKey) {
        this.source = source;
        this.cacheKey = cacheKey;
    }

    /** The animation file's bytes as read from the asset, stream or URL. */
    public byte[] getSource() {
        return source;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
