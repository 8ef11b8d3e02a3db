package com.soltenor.zaya.zaya.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.media.ImageLoader;

/**
 * Image banner over a list of ZayaBannerInfo: each page shows the item's local drawable
 * (configDrawable) or its image url (configUrl). With loop on, paging wraps around; with auto-play
 * on, it moves to the next page every few seconds while attached. Optional indicator dots follow
 * the current page. A tap on a page goes to the click listener with that item.
 */
public class LoopViewPager extends ViewPager {

    private static final long AUTO_PLAY_MILLIS = 3000L;
    private static final int LOOP_FACTOR = 1000;

    private final List<ZayaBannerInfo> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loop;
    private boolean autoPlay;
    private OnBannerClickListener clickListener;
    private LinearLayout dotLayout;
    private int focusDotRes;
    private int normalDotRes;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
            }
            handler.postDelayed(this, AUTO_PLAY_MILLIS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public void setBannerData(List<ZayaBannerInfo> data, boolean autoPlay, boolean loop) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.autoPlay = autoPlay;
        this.loop = loop && items.size() > 1;
        setAdapter(new BannerAdapter());
        setCurrentItem(this.loop ? items.size() * (LOOP_FACTOR / 2) : 0, false);
        updateDots();
        restartAutoPlay();
    }

    public void setIndicatorDots(int focusRes, int normalRes, LinearLayout layout) {
        this.focusDotRes = focusRes;
        this.normalDotRes = normalRes;
        this.dotLayout = layout;
        layout.removeAllViews();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = gap;
            params.rightMargin = gap;
            layout.addView(dot, params);
        }
        updateDots();
    }

    public void setClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    private int realPosition(int position) {
        return items.isEmpty() ? 0 : position % items.size();
    }

    private void updateDots() {
        if (dotLayout == null || items.isEmpty()) {
            return;
        }
        int current = realPosition(getCurrentItem());
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == current ? focusDotRes : normalDotRes);
        }
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay && items.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return loop ? items.size() * LOOP_FACTOR : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final ZayaBannerInfo info = items.get(realPosition(position));
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (info.configDrawable != null) {
                imageView.setImageResource(info.configDrawable);
            } else {
                ImageLoader.loadImage(imageView, info.configUrl);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(info);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(ZayaBannerInfo bannerInfo);
    }
}
