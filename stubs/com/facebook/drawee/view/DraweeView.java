// Stand-in for Fresco (an ImageView that shows a hierarchy filled by a controller).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;

public class DraweeView<DH extends DraweeHierarchy> extends ImageView {
    private DH hierarchy;
    private DraweeController controller;

    public DraweeView(Context context) {
        super(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHierarchy(DH hierarchy) {
        this.hierarchy = hierarchy;
        if (controller != null) {
            controller.setHierarchy(hierarchy);
        }
        super.setImageDrawable(hierarchy != null ? hierarchy.getTopLevelDrawable() : null);
    }

    public DH getHierarchy() {
        if (hierarchy == null) {
            throw new IllegalStateException("No hierarchy set on this DraweeView");
        }
        return hierarchy;
    }

    public boolean hasHierarchy() {
        return hierarchy != null;
    }

    /** Detaches the old controller and starts the new one's load into this view's hierarchy. */
    public void setController(DraweeController draweeController) {
        if (controller == draweeController) {
            return;
        }
        if (controller != null) {
            controller.onDetach();
            controller.setHierarchy(null);
        }
        controller = draweeController;
        if (draweeController != null) {
            draweeController.setHierarchy(hierarchy);
            if (hierarchy != null && getDrawable() != hierarchy.getTopLevelDrawable()) {
                super.setImageDrawable(hierarchy.getTopLevelDrawable());
            }
            draweeController.onAttach();
        }
    }

    public DraweeController getController() {
        return controller;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (controller != null) {
            controller.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (controller != null) {
            controller.onDetach();
        }
        super.onDetachedFromWindow();
    }

    /** Showing a plain drawable drops the controller, as with the other setImage* calls. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        dropController();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        dropController();
        super.setImageResource(resId);
    }

    private void dropController() {
        if (controller != null) {
            DraweeController old = controller;
            controller = null;
            old.onDetach();
            old.setHierarchy(null);
        }
    }
}
