// Stand-in for Fresco (changes a decoded bitmap before it is cached and shown).
package com.facebook.imagepipeline.request;

public interface Postprocessor {
    /** Part of the memory cache key, so differently processed copies are kept apart. */
    String getName();
}
