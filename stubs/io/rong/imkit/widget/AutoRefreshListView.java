// Stand-in for the RongCloud IMKit (list view that asks for more rows when scrolled to its start or end).
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class AutoRefreshListView extends ListView {

    public enum Mode {
        START, END, BOTH
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private Mode mMode = Mode.START;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();

    public AutoRefreshListView(Context context) {
        super(context);
        init();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener l : mScrollListeners) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener l : mScrollListeners) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (mLoading || mRefreshListener == null || totalItemCount == 0) {
                    return;
                }
                if (firstVisibleItem == 0 && (mMode == Mode.START || mMode == Mode.BOTH)) {
                    onRefreshStart(Mode.START);
                    mRefreshListener.onRefreshFromStart();
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && (mMode == Mode.END || mMode == Mode.BOTH)) {
                    onRefreshStart(Mode.END);
                    mRefreshListener.onRefreshFromEnd();
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (listener != null && !mScrollListeners.contains(listener)) {
            mScrollListeners.add(listener);
        }
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void onRefreshStart(Mode mode) {
        mLoading = true;
    }

    public void onRefreshComplete(int count, int requestCount, boolean needShowTip) {
        mLoading = false;
    }
}
