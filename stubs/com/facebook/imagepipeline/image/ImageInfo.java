// Stand-in for Fresco (size of a decoded image, given to controller listeners).
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
