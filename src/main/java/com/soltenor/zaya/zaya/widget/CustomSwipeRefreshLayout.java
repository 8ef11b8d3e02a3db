/*
 * Swipe-to-refresh container that lets sideways drags go to its children. It records where each
 * gesture goes down, and on each move it declines to intercept once horizontal travel passes the
 * touch slop and exceeds vertical travel. Otherwise the standard refresh logic decides.
 */
package com.soltenor.zaya.zaya.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        touchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Set in both constructors from ViewConfiguration: the density-scaled distance, in pixels, a
     * finger must move before it counts as a drag.
     */
    private int touchSlop;
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){

            case MotionEvent.ACTION_MOVE:{

                // Example with a slop of 16: going down at (100,200) and moving to (130,210) gives
                // xDiff 30 and yDiff 10, so the method returns false; moving to (105,260) gives
                // xDiff 5, and the event goes to the refresh logic.
                float xDiff=Math.abs(ev.getX()-downX);
                float yDiff=Math.abs(ev.getY()-downY);

                // a mostly horizontal drag is left to the child views
                if(xDiff>touchSlop && xDiff>yDiff){

                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:{

                // Start of the gesture; each later move is measured against this point.
                downX=MotionEvent.obtain(ev).getX();
                downY=ev.getY();
                break;
            } default:{

            }

        }

        // The down event also reaches the superclass, so SwipeRefreshLayout records its own
        // starting point for vertical pulls.
        return super.onInterceptTouchEvent(ev);
    }
}
