// Stand-in for Fresco (one image layer, centre-cropped and rounded per RoundingParams).
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

public class GenericDraweeHierarchy implements SettableDraweeHierarchy {
    private final Resources resources;
    private final RootDrawable topLevelDrawable;
    private RoundingParams roundingParams;

    public GenericDraweeHierarchy(Resources resources) {
        this.resources = resources;
        this.topLevelDrawable = new RootDrawable(this);
    }

    public Resources getResources() {
        return resources;
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return topLevelDrawable;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    /** Read at draw time, so params changed in place show after this call or the next redraw. */
    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        topLevelDrawable.invalidateSelf();
    }

    public boolean hasImage() {
        return topLevelDrawable.getImage() != null;
    }

    @Override
    public void reset() {
        topLevelDrawable.setImage(null);
    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        topLevelDrawable.setImage(drawable);
    }

    @Override
    public void setFailure(Throwable throwable) {
        topLevelDrawable.setImage(null);
    }
}
