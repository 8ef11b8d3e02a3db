/*
 * Coordinator layout whose drag handling can be switched off. While canTouch is false, every
 * ACTION_MOVE event is refused before it reaches children or behaviors, but down, up and cancel
 * events still pass through. Scrolling and dragging therefore stop while taps are still delivered.
 */
package com.soltenor.zaya.zaya.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * Starts true, so the layout behaves like a plain CoordinatorLayout until setCanTouch(false)
     * is called.
     */
    private boolean canTouch = true;

    public CustomCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() != MotionEvent.ACTION_MOVE){

            return super.dispatchTouchEvent(ev);
        }else {

            if (canTouch){

                return super.dispatchTouchEvent(ev);
            }else {

                // Returning false reports the move as unhandled without dispatching it, so no
                // child or behavior sees it.
                return false;
            }
        }
    }

    public void setCanTouch(boolean canTouch){

        this.canTouch = canTouch;
    }
}
