// Stand-in for guideview (collects the target view, mask settings and components of a guide).
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int corner;
    int padding;
    int graphStyle = Component.ROUNDRECT;
    boolean overlayTarget;
    boolean outsideTouchable;
    boolean autoDismiss = true;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener visibilityListener;
    private boolean built;

    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        targetView = view;
        return this;
    }

    /** Mask opacity, 0 (clear) to 255 (opaque). */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        if (alpha < 0 || alpha > 255) {
            alpha = 0;
        }
        this.alpha = alpha;
        return this;
    }

    /** Corner radius of the hole cut around the target, in pixels. */
    public GuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        this.corner = Math.max(0, corner);
        return this;
    }

    /** Extra space around the target inside the hole, in pixels. */
    public GuideBuilder setHighTargetPadding(int padding) {
        checkNotBuilt();
        this.padding = Math.max(0, padding);
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        checkNotBuilt();
        graphStyle = style;
        return this;
    }

    /** True covers the target too, so no hole is cut. */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        checkNotBuilt();
        overlayTarget = overlay;
        return this;
    }

    /** True lets touches on the mask reach the views below it. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    /** True (the default) dismisses the guide when the mask is tapped. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        checkNotBuilt();
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        visibilityListener = listener;
        return this;
    }

    public Guide createGuide() {
        Guide guide = new Guide(this);
        built = true;
        return guide;
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("Guide already created; make a new GuideBuilder");
        }
    }
}
