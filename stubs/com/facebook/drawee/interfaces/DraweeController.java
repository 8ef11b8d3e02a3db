// Stand-in for Fresco (loads an image into the hierarchy of the DraweeView it is set on).
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Animatable;

public interface DraweeController {
    DraweeHierarchy getHierarchy();

    void setHierarchy(DraweeHierarchy hierarchy);

    void onAttach();

    void onDetach();

    /** The running animation of the current image, or null for still images. */
    Animatable getAnimatable();
}
