/*
 * Lays out a RecyclerView as a stack of cards: only the last maxVisibleCount adapter items (2 by
 * default) are attached, each centred horizontally and placed either at the vertical centre or at
 * topOffset. Later positions are added later, so the last item draws on top of the others.
 * maxVisibleCount, scaleStep and itemOffsetPx are static, so they are shared by every instance.
 */
package com.soltenor.zaya.zaya.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ZayaOverLayCardLayoutManager extends RecyclerView.LayoutManager{
    private static final String TAG ="swipecard";
    /**
     *  可见child 数量
     */
    public static int maxVisibleCount = 2;

    public static float scaleStep = 0.05f;

    public static int itemOffsetPx;

    /**
     * 第一个item距离顶部的距离
     * 默认为0，即在中间显示
     */
    public int topOffset =0;
    /**
     * Converts 20 dp to pixels on each construction and writes the shared static; at density 3.0
     * it becomes 60.
     */
    public ZayaOverLayCardLayoutManager(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        itemOffsetPx = (int) (scale * 20);
    }

    /**
     *
     * @return 返回child 的 LayoutParams
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public ZayaOverLayCardLayoutManager setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        return this;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Every pass detaches all current views first, so the stack is rebuilt from scratch each
        // time; with zero items, nothing is re-added.
        detachAndScrapAttachedViews(recycler);
        /**
         * 拿到 item 的子view 的数量
         */
        int itemCount = getItemCount();

        int bottomPositions;
        // Chooses the first position to lay out. Example: with 5 items and a maximum of 2,
        // positions 3 and 4 are laid out; with 1 item, position 0.
        if (itemCount < 1) {
            return;
        } else if (itemCount < maxVisibleCount) {
            bottomPositions = 0;
        } else {
            bottomPositions = itemCount - maxVisibleCount;
        }
        for (int position = bottomPositions; position < itemCount; position++) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            // 测量View
            measureChildWithMargins(view, 0, 0);
            /**
             * 计算坐标
             */
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

            int leftOffset = widthSpace / 2;
            int upOffset = heightSpace / 2;

            // A topOffset of 0 keeps the card vertically centred; any other value replaces the
            // centre offset as the distance from the top. Example: width 1080 and card 900 give a
            // left edge of 90.
            if (topOffset != 0) {
                upOffset = topOffset;
            }

            int right = leftOffset + getDecoratedMeasuredWidth(view);
            int bottom = upOffset + getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, leftOffset, upOffset, right, bottom);

        }
    }
}
