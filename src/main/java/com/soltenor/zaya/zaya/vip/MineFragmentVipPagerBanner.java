/*
 * A looping VIP banner that shows ZayaBannerInfo pages (title, description, image) in a ViewPager.
 * The adapter pads the data with a copy of the last item before the first and a copy of the first
 * after the last, so swiping wraps around. Callers pass data through setBannerInfos, optionally
 * attach click listeners, then call start or startAt, which builds the dots, installs the adapter
 * and starts auto-advance. Page callbacks keep currentItem, the dots, the "n/count" counter and
 * the tip texts in sync, and jump silently from padding pages to the matching real pages. A
 * Handler-posted runnable advances the page every 5 seconds; touch-down pauses it and release
 * resumes it.
 */
package com.soltenor.zaya.zaya.vip;

import com.ludo.gameplay.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltenor.zaya.common.widget.ResizableImageView;
import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;
import com.soltenor.zaya.zaya.widget.banner.BannerViewPager;

import app.ui.media.Logger;
import com.soltenor.zaya.zaya.widget.banner.BannerClickListener;
import lib.app.core.main.widget.banner.PageClickListener;
import com.soltenor.zaya.zaya.widget.banner.BannerHandler;
import com.soltenor.zaya.zaya.widget.banner.BannerScroller;
import app.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineFragmentVipPagerBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Used as the log tag for scroller failures and empty-data warnings.
     */
    public String bannerTag = "banner";
    // 指示器之间的间距
    private int indicatorMargin = 5;
    // 指示器宽度
    private int indicatorWidth;
    // 指示器高度
    private int indicatorHeight;
    // 指示器模式
    private int indicatorMode = 1;
    // Text 轮播间隔
    private int delayTime = 5000;
    //Text 滚动时间
    private int scrollTime = 800;
    // 是否是自动轮播
    private boolean autoPlay = true;
    //是否是滚动轮播
    private boolean scrollable = true;
    // 指示器被选中时显示的图标
    private int selectedDrawable = R.drawable.black_dot;
    // 指示器没被选中时显示的图标
    private int unselectedDrawable = R.drawable.white_dot_20;
    // 布局资源
    private int layoutRes = R.layout.layout_banner_minefragment;

    private BannerViewPager viewPager;
    private LinearLayout indicatorLayout;
    private TextView numberText;
    private TextView tipText;
    private TextView  tipText99;
    private DisplayMetrics displayMetrics;
    private Context context;
    private List<String> titles;
    /**
     * Replaced as a whole by setBannerInfos, which also sets count, so the two always change
     * together.
     */
    private List<ZayaBannerInfo> bannerInfos;
    /**
     * One dot per data item, in data order; dot i belongs to adapter position i + 1.
     */
    private List<ImageView> indicatorViews;
    private BannerPagerAdapter pagerAdapter;
    // 轮播数据条数
    private int count = 0;
    /**
     * Adapter position in the range 0 to count + 1, where 0 and count + 1 are the padding pages;
     * onPageSelected and the auto-play runnable both write it.
     */
    private int currentItem;
    // 指示器对齐方式
    private int gravity = -1;

    private BannerClickListener clickListener;
    private PageClickListener pageClickListener;
    /**
     * Adapter position whose dot is currently lit; it starts at 1 so that it matches dot 0, which
     * addIndicators lights first.
     */
    private int lastPosition = 1;
    private int scaleType = 6;
    /**
     * The auto-play runnable is posted and cancelled only through this handler, so removeCallbacks
     * on it clears every pending step.
     */
    private BannerHandler handler = new BannerHandler();
    private int defaultIndicatorSize;

    public MineFragmentVipPagerBanner(Context context) {
        this(context, null);
    }

    public MineFragmentVipPagerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFragmentVipPagerBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        titles = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        displayMetrics = context.getResources().getDisplayMetrics();
        // Integer division, e.g. a 1080 px wide screen gives 13 px.
        defaultIndicatorSize = displayMetrics.widthPixels / 80;
        // Attributes are read before inflating because they can replace layoutRes and scrollTime.
        initView(context, attrs);
    }

    private void addIndicators() {
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        // Builds count dots; with count 0 the layout is left empty.
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each dot is a fixed 6dp square with indicatorMargin on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 6.0F), DensityUtils.dp2px(context, 6.0F));
            params.rightMargin = indicatorMargin;
            params.leftMargin = indicatorMargin;
            if (i == 0) imageView.setImageResource(selectedDrawable);
            else imageView.setImageResource(unselectedDrawable);
            // The dot is tracked in every mode but shown only in modes 1 and 4, so mode 5 keeps
            // selection state with no visible dots.
            indicatorViews.add(imageView);
            if (indicatorMode == 1 || indicatorMode == 4)
                indicatorLayout.addView(imageView, params);
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Without attributes (code-only construction), the field initial values stay in effect.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_width, defaultIndicatorSize);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_height, defaultIndicatorSize);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);
        selectedDrawable = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.black_dot);
        unselectedDrawable = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.black_dot_20);
        scaleType = typedArray.getInt(R.styleable.Banner_image_scale_type, scaleType);
        Logger.logWarning("VipPagerBanner","scaleType  " +scaleType);
        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, 2000);
        scrollTime = typedArray.getInt(R.styleable.Banner_scroll_time, 800);
        autoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
        layoutRes = typedArray.getResourceId(R.styleable.Banner_banner_layout, layoutRes);
        // The TypedArray must be recycled once all values are read.
        typedArray.recycle();
        String message = "handleTypedArray: " + indicatorWidth;
    }

    private void initImages() {
        String message = "initImages: " + indicatorMode;
        if (indicatorMode == 1 || indicatorMode == 4 || indicatorMode == 5) {
            addIndicators();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        parseAttributes(context, attrs);
        View view = LayoutInflater.from(context).inflate(layoutRes, this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.circleIndicator);
        numberText = (TextView) view.findViewById(R.id.tv_number);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        tipText99 = (TextView) view.findViewById(R.id.tv_tip_99);
        initScroller();
    }

    private BannerScroller scroller;

    private void initScroller() {
        try {
            Field mField;
            // Reflection swaps ViewPager's private scroller for a BannerScroller so page
            // animations take scrollTime ms (800 by default).
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new BannerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            Logger.logWarning(bannerTag, e.getMessage());
        }
    }

    /**
     * set BannerView guide image mode
     */
    private void updateIndicatorVisibility() {
        int visibility = View.VISIBLE;
        // Dots show only with two or more items; a single page gets no indicator.
        if (count > 1) {
        } else {
            visibility = View.GONE;
        }
        // Modes 3, 4 and 5 throw if titles and bannerInfos differ in size; modes 3 and 5 leave the
        // dot layout's visibility unchanged.
        switch (indicatorMode) {
            case 1:
                indicatorLayout.setVisibility(visibility);
                break;
            case 3:
                validateData();
                break;
            case 4:
                indicatorLayout.setVisibility(visibility);
                validateData();
                break;
            case 5:
                validateData();
                break;
        }

    }

    private void setData(int currentItem) {
        // The adapter and page listener are created once, so calling start again does not register
        // the listener twice.
        if (pagerAdapter == null) {
            pagerAdapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        // Setting the adapter again makes the ViewPager rebuild its pages from the current count.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setFocusable(true);
        // The argument is an adapter position; startAt passes data index + 1 to skip the leading
        // padding page.
        viewPager.setCurrentItem(currentItem);
        if (gravity != -1) indicatorLayout.setGravity(gravity);

        // Swiping stays off for a single item, because its padding pages would only repeat the
        // same content.
        if (scrollable && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }
        // startAutoPlay cancels any pending step first, so repeated calls never stack runnables.
        if (autoPlay) startAutoPlay();
    }

    private void setImageList(List<ZayaBannerInfo> imagesUrl) {
        // Null or empty data logs a warning and skips building the dots.
        if (imagesUrl == null || imagesUrl.size() <= 0) {
            Logger.logWarning(bannerTag, "The image data set is empty.");
            return;
        }
        initImages();
    }

    /**
     * Maps the integer scale codes 0 to 7 onto ImageView.ScaleType; non-ImageViews and codes
     * outside that range are left unchanged.
     */
    private void setScaleType(View imageView) {
        if (imageView instanceof ImageView) {
            ImageView view = (ImageView) imageView;
            switch (scaleType) {
                case 0:
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case 1:
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case 3:
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    view.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 5:
                    view.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 6:
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 7:
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
            }
        }
    }

    private void validateData() {
        // Throws instead of showing titles that do not line up with the images.
        if (titles.size() != bannerInfos.size())
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch only pauses or resumes auto-play when it is enabled.
        if (autoPlay) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Stopping on press keeps an automatic step from moving the page under the
                    // user's finger.
                    stopAutoPlay();
                    break;
            }
        }
        // The event is always passed on, so the pager still receives swipes and the pages still
        // receive clicks.
        return super.dispatchTouchEvent(event);
    }

    /**
     * ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // The states are ViewPager's idle (0), dragging (1) and settling (2) constants.
        switch (state) {
            case 0: {
                Logger.logWarning("VipPagerBanner", "     0000   currentItem = " + currentItem);
                // Once a scroll settles on a padding page, jump without animation to the real page
                // with the same content; with count 3, page 0 goes to 3 and page 4 goes to 1.
                if (currentItem == 0) {
                    //第一页就是最后一页内容
                    viewPager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    //最后一页就是第一页内容
                    viewPager.setCurrentItem(1, false);
                }
                break;
            }
            case 1:
                Logger.logWarning("VipPagerBanner", "     11111   currentItem = " + currentItem);
                // The same jump when a drag starts lets the user keep swiping past the end without
                // hitting the edge.
                if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                }

                break;
            case 2:
                Logger.logWarning("VipPagerBanner", "     22222   currentItem = " + currentItem);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        if (indicatorMode == 1 || indicatorMode == 4 || indicatorMode == 5) {
            // The modulo turns adapter positions into dot indices; with count 3, position 0 gives
            // dot 2 and position 4 gives dot 0.
            indicatorViews.get((lastPosition - 1 + count) % count).setImageResource(unselectedDrawable);
            indicatorViews.get((position - 1 + count) % count).setImageResource(selectedDrawable);
            lastPosition = position;
        }
        Logger.logWarning("VipPagerBanner", "     onPageSelected   1111   position = " + position);

        // Padding positions are folded onto the real page number (1 based), so the counter never
        // shows 0 or count + 1.
        if (position == 0) {
            position = count;
        }
        if (position > count) {
            position = 1;
        }

        Logger.logWarning("VipPagerBanner", "     onPageSelected   22222   position = " + position + "       count = " + count);

        if (position <= count) {
            // For example "2/3"; the texts come from bannerInfos[position - 1].
            numberText.setText(position + "/" + count);
            tipText.setText(bannerInfos.get(position - 1).configTitle);
            tipText99.setText(bannerInfos.get(position - 1).configDesc);
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Must be called before start; a null list throws NullPointerException on size().
     */
    public MineFragmentVipPagerBanner setBannerInfos(List<ZayaBannerInfo> imgUrlList) {
        this.bannerInfos = imgUrlList;
        this.count = imgUrlList.size();
        return this;
    }

    @Deprecated
    public MineFragmentVipPagerBanner setOnItemClickListener(BannerClickListener cBannerListener) {
        // This listener receives the raw adapter position, padding included.
        this.clickListener = cBannerListener;
        return this;
    }

    public MineFragmentVipPagerBanner setOnPageClickListener(PageClickListener pageClickListener) {
        // If both listeners are set, this one wins, because instantiateItem assigns it last and a
        // view keeps only one click listener.
        this.pageClickListener = pageClickListener;
        return this;
    }

    public MineFragmentVipPagerBanner start() {
        return startAt(0);
    }

    public MineFragmentVipPagerBanner startAt(int index) {
        // Order matters: visibility and validation, then the dots, then the adapter. Only
        // OutOfMemoryError is swallowed; the RuntimeException from validateData reaches the
        // caller.
        try {
            updateIndicatorVisibility();
            setImageList(bannerInfos);
            Logger.logWarning("VipPagerBanner", "     imageUrls.size = " + bannerInfos.size());
            setData(index + 1);
        } catch (java.lang.OutOfMemoryError ignored) {

        }
        return this;
    }

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Auto-advance does nothing with fewer than two items; since the runnable does not
            // repost in that case, auto-play stops until startAutoPlay is called again.
            if (count > 1 && autoPlay) {
                Logger.logWarning("VipPagerBanner", "     task   11111    currentItem = " + currentItem + "  count = " + count);
                // With count 3 this steps 1→2→3→4, then 4→1; from 0 it also gives 1.
                currentItem = currentItem % (count + 1) + 1;
                Logger.logWarning("VipPagerBanner", "     task   222222    currentItem = " + currentItem);

                // Arriving at page 1 means wrapping from padding, so it jumps without animation
                // and reposts immediately, and the next run animates to page 2.
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(autoPlayRunnable);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    // Normal animated steps repeat at a fixed 5000 ms interval.
                    handler.postDelayed(autoPlayRunnable, 5000L);
                }
            }
        }
    };


    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, 5000L);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }


    // 把包含首尾扩展位的页码换算为数据下标
    public int toRealPosition(int position) {
        // Requires count > 0. Padding maps to real data: with count 3, position 0 gives -1, which
        // becomes 2, and position 4 gives 0.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    /**
     * viewPager adapter
     */
    public class BannerPagerAdapter extends PagerAdapter {

        /**
         * Filled by instantiateItem with the page view for each adapter position; destroyItem does
         * not remove entries.
         */
        public HashMap<Integer, View> viewCache = new HashMap<>();

        /**
         * Two extra slots hold the padding copies; with no data there are no pages at all.
         */
        @Override
        public int getCount() {
            // 头 + 尾部扩展了2个位置
            return count > 0 ? count + 2 : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new page view is inflated for each position; no view is reused.
            View view = View.inflate(container.getContext(), R.layout.vipbanner_item_minefragment, null);

            ConstraintLayout parent = (ConstraintLayout) view.findViewById(R.id.parent);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            TextView tvTip99 = (TextView) view.findViewById(R.id.tv_tip_99);
            ResizableImageView ivPic = (ResizableImageView) view.findViewById(R.id.iv_pic);

            int index = 0;

            // Same mapping as toRealPosition: position 0 shows the last item and count + 1 shows
            // the first.
            if (position == 0) {
                index = count - 1;
            } else if (position > count) {
                index = 0;
            } else {
                index = position - 1;
            }

            Logger.logWarning("VipPagerBanner", "     position = " + position + "   index = " + index);

            tvTip.setText(bannerInfos.get(index).configTitle);
            tvTip99.setText(bannerInfos.get(index).configDesc);
            // configDrawable is a resource id; it is unboxed, so a null value throws.
            ivPic.setBackground(getResources().getDrawable(bannerInfos.get(index).configDrawable.intValue()));
            viewCache.put(position, view);
            container.addView(view);

            if (clickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onBannerClick(position);

                    }
                });
            }
            if (pageClickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener receives the real data index, padding already removed.
                        pageClickListener.onPageClick(toRealPosition(position));
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
