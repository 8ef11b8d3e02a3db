// Stand-in for androidx.recyclerview (lays every item out in one vertical or horizontal line and scrolls by offsetting them).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int mOrientation = VERTICAL;
    boolean mReverseLayout;
    private int mScrollOffset;
    int mContentSize;
    int[] mItemStarts = new int[0];
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    private int mPendingScrollOffset;
    final Rect mTmpInsets = new Rect();

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        setReverseLayout(reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setOrientation(attrs.getAttributeIntValue(RecyclerView.ANDROID_NS, "orientation", VERTICAL));
        setReverseLayout(readBoolean(attrs, "reverseLayout", false));
    }

    static boolean readBoolean(AttributeSet attrs, String name, boolean defaultValue) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (name.equals(attrName) || (attrName != null && attrName.endsWith(":" + name))) {
                return attrs.getAttributeBooleanValue(i, defaultValue);
            }
        }
        return defaultValue;
    }

    static int readInt(AttributeSet attrs, String name, int defaultValue) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (name.equals(attrName) || (attrName != null && attrName.endsWith(":" + name))) {
                return attrs.getAttributeIntValue(i, defaultValue);
            }
        }
        return defaultValue;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            mScrollOffset = 0;
            requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        if (reverseLayout != mReverseLayout) {
            mReverseLayout = reverseLayout;
            requestLayout();
        }
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private boolean isMainMirrored() {
        return mReverseLayout ^ (mOrientation == HORIZONTAL && isRtl());
    }

    int getMainSpace() {
        return mOrientation == VERTICAL
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getCrossSpace() {
        return mOrientation == VERTICAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Size of the child along the scrolling axis, decorations and margins included. */
    int mainSizeOf(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == VERTICAL
                ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    int crossSizeOf(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == VERTICAL
                ? getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    /** Places a child given content coordinates (main from the first item's edge, cross from the padding). */
    void place(View child, int mainStart, int mainSize, int crossStart, int crossSize) {
        boolean mirrorMain = isMainMirrored();
        int left;
        int top;
        if (mOrientation == VERTICAL) {
            top = mirrorMain ? getHeight() - getPaddingBottom() - mainStart - mainSize : getPaddingTop() + mainStart;
            left = isRtl() ? getWidth() - getPaddingRight() - crossStart - crossSize : getPaddingLeft() + crossStart;
            layoutDecoratedWithMargins(child, left, top, left + crossSize, top + mainSize);
        } else {
            left = mirrorMain ? getWidth() - getPaddingRight() - mainStart - mainSize : getPaddingLeft() + mainStart;
            top = getPaddingTop() + crossStart;
            layoutDecoratedWithMargins(child, left, top, left + mainSize, top + crossSize);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (mItemStarts.length != count) {
            mItemStarts = new int[count];
        }
        if (count == 0) {
            mScrollOffset = 0;
            mContentSize = 0;
            return;
        }
        mContentSize = layoutItems(recycler, count);
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            int position = Math.max(0, Math.min(count - 1, mPendingScrollPosition));
            mScrollOffset = mItemStarts[position] - mPendingScrollOffset;
            if (!state.isMeasuring()) {
                mPendingScrollPosition = RecyclerView.NO_POSITION;
            }
        }
        int maxOffset = Math.max(0, mContentSize - getMainSpace());
        mScrollOffset = Math.max(0, Math.min(maxOffset, mScrollOffset));
        int physical = isMainMirrored() ? -mScrollOffset : mScrollOffset;
        if (mOrientation == VERTICAL) {
            offsetChildrenVertical(-physical);
        } else {
            offsetChildrenHorizontal(-physical);
        }
    }

    /** Adds, measures and places every item at scroll offset 0; returns the content length. */
    int layoutItems(RecyclerView.Recycler recycler, int count) {
        int cursor = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int mainSize = mainSizeOf(child);
            mItemStarts[i] = cursor;
            place(child, cursor, mainSize, 0, crossSizeOf(child));
            cursor += mainSize;
        }
        return cursor;
    }

    private int scrollBy(int delta) {
        boolean mirror = isMainMirrored();
        int maxOffset = Math.max(0, mContentSize - getMainSpace());
        int logical = mirror ? -delta : delta;
        int newOffset = Math.max(0, Math.min(maxOffset, mScrollOffset + logical));
        int consumedLogical = newOffset - mScrollOffset;
        mScrollOffset = newOffset;
        int physical = mirror ? -consumedLogical : consumedLogical;
        if (mOrientation == VERTICAL) {
            offsetChildrenVertical(-physical);
        } else {
            offsetChildrenHorizontal(-physical);
        }
        return physical;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mPendingScrollPosition = position;
        mPendingScrollOffset = offset;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        scrollToPosition(position);
    }

    private int visualOffset() {
        int maxOffset = Math.max(0, mContentSize - getMainSpace());
        return isMainMirrored() ? maxOffset - mScrollOffset : mScrollOffset;
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? visualOffset() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? Math.max(0, getMainSpace()) : 0;
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mContentSize : 0;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return mOrientation == VERTICAL ? visualOffset() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return mOrientation == VERTICAL ? Math.max(0, getMainSpace()) : 0;
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return mOrientation == VERTICAL ? mContentSize : 0;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    private int findVisible(boolean first, boolean completely) {
        int start = mOrientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
        int end = mOrientation == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        int found = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childStart = mOrientation == VERTICAL ? getDecoratedTop(child) : getDecoratedLeft(child);
            int childEnd = mOrientation == VERTICAL ? getDecoratedBottom(child) : getDecoratedRight(child);
            boolean visible = completely ? childStart >= start && childEnd <= end : childStart < end && childEnd > start;
            if (visible) {
                int position = getPosition(child);
                if (found == RecyclerView.NO_POSITION || (first ? position < found : position > found)) {
                    found = position;
                }
            }
        }
        return found;
    }
}
