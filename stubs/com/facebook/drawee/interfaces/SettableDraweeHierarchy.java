// Stand-in for Fresco (a hierarchy a controller puts its loaded image or failure into).
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

public interface SettableDraweeHierarchy extends DraweeHierarchy {
    void reset();

    void setImage(Drawable drawable, float progress, boolean immediate);

    void setFailure(Throwable throwable);
}
