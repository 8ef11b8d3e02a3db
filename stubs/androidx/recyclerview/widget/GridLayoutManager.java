// Stand-in for androidx.recyclerview (lays items out in rows or columns of equal spans, honouring a SpanSizeLookup).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends LinearLayoutManager {
    public static final int DEFAULT_SPAN_COUNT = -1;

    private int mSpanCount = DEFAULT_SPAN_COUNT;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSpanCount(readInt(attrs, "spanCount", 1));
    }

    public void setSpanCount(int spanCount) {
        if (spanCount == mSpanCount) {
            return;
        }
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup != null ? spanSizeLookup : new DefaultSpanSizeLookup();
        requestLayout();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        if (mOrientation == HORIZONTAL) {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    int layoutItems(RecyclerView.Recycler recycler, int count) {
        int crossSpace = Math.max(0, getCrossSpace());
        int[] borders = new int[mSpanCount + 1];
        for (int i = 0; i <= mSpanCount; i++) {
            borders[i] = (int) ((long) crossSpace * i / mSpanCount);
        }
        int cursor = 0;
        int position = 0;
        View[] rowViews = new View[mSpanCount];
        int[] rowSpanIndex = new int[mSpanCount];
        int[] rowSpanSize = new int[mSpanCount];
        while (position < count) {
            int rowCount = 0;
            int usedSpans = 0;
            while (position < count && rowCount < mSpanCount) {
                int size = Math.max(1, Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(position)));
                if (usedSpans + size > mSpanCount && rowCount > 0) {
                    break;
                }
                View child = recycler.getViewForPosition(position);
                addView(child);
                rowViews[rowCount] = child;
                rowSpanIndex[rowCount] = usedSpans;
                rowSpanSize[rowCount] = size;
                mItemStarts[position] = cursor;
                usedSpans += size;
                rowCount++;
                position++;
            }
            int rowMain = 0;
            for (int i = 0; i < rowCount; i++) {
                int cell = borders[rowSpanIndex[i] + rowSpanSize[i]] - borders[rowSpanIndex[i]];
                measureInCell(rowViews[i], cell, -1);
                rowMain = Math.max(rowMain, mainSizeOf(rowViews[i]));
            }
            for (int i = 0; i < rowCount; i++) {
                View child = rowViews[i];
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int mainDimension = mOrientation == VERTICAL ? lp.height : lp.width;
                int cell = borders[rowSpanIndex[i] + rowSpanSize[i]] - borders[rowSpanIndex[i]];
                if (mainDimension == ViewGroup.LayoutParams.MATCH_PARENT && mainSizeOf(child) != rowMain) {
                    measureInCell(child, cell, rowMain);
                }
                place(child, cursor, mainSizeOf(child), borders[rowSpanIndex[i]], crossSizeOf(child));
                rowViews[i] = null;
            }
            cursor += rowMain;
        }
        return cursor;
    }

    /** Measures a child to a cell of the given cross size; exactMain >= 0 forces its length along the scroll axis. */
    private void measureInCell(View child, int cellCross, int exactMain) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        calculateItemDecorationsForChild(child, mTmpInsets);
        int horizontalUsed = mTmpInsets.left + mTmpInsets.right + lp.leftMargin + lp.rightMargin;
        int verticalUsed = mTmpInsets.top + mTmpInsets.bottom + lp.topMargin + lp.bottomMargin;
        int widthSpec;
        int heightSpec;
        if (mOrientation == VERTICAL) {
            widthSpec = getChildMeasureSpec(cellCross, View.MeasureSpec.EXACTLY, horizontalUsed, lp.width, false);
            heightSpec = exactMain >= 0
                    ? View.MeasureSpec.makeMeasureSpec(Math.max(0, exactMain - verticalUsed), View.MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + verticalUsed, lp.height, true);
        } else {
            heightSpec = getChildMeasureSpec(cellCross, View.MeasureSpec.EXACTLY, verticalUsed, lp.height, false);
            widthSpec = exactMain >= 0
                    ? View.MeasureSpec.makeMeasureSpec(Math.max(0, exactMain - horizontalUsed), View.MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + horizontalUsed, lp.width, true);
        }
        child.measure(widthSpec, heightSpec);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
        }

        public int getSpanIndex(int position, int spanCount) {
            int span = 0;
            for (int i = 0; i < position; i++) {
                int size = getSpanSize(i);
                span += size;
                if (span == spanCount) {
                    span = 0;
                } else if (span > spanCount) {
                    span = size;
                }
            }
            int size = getSpanSize(position);
            return span + size <= spanCount ? span : 0;
        }

        public int getSpanGroupIndex(int adapterPosition, int spanCount) {
            int span = 0;
            int group = 0;
            for (int i = 0; i < adapterPosition; i++) {
                int size = getSpanSize(i);
                span += size;
                if (span == spanCount) {
                    span = 0;
                    group++;
                } else if (span > spanCount) {
                    span = size;
                    group++;
                }
            }
            if (span + getSpanSize(adapterPosition) > spanCount) {
                group++;
            }
            return group;
        }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }
}
