// Stand-in for Fresco (an animated image; this stand-in decodes first frames only, so none is ever produced).
package com.facebook.imagepipeline.animated.base;

public interface AnimatedImage {
    int getLoopCount();
}
