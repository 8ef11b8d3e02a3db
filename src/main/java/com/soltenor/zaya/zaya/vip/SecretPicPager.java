/*
 * A looping ViewPager of secret pictures and videos, with a dot indicator, optional auto-play, and
 * unlock and page-click callbacks. Callers set the items with setImages, register listeners, then
 * call start or startAt. startAt pads the list with a copy of the last item in front and the first
 * at the end, so display index i maps to real item i - 1. onPageScrollStateChanged and the
 * auto-play runnable jump between the padding pages and the real ones without animation, which
 * makes swiping wrap around. currentPage, pageCount and displayItems are shared by the adapter,
 * the indicator updates and the auto-play handler.
 */
package com.soltenor.zaya.zaya.vip;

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

import com.soltenor.zaya.common.widget.CamdyImageView;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.soltenor.zaya.zaya.widget.banner.BannerViewPager;

import app.ui.media.ImageLoader;
import app.ui.media.Logger;
import app.ui.media.ScreenUtils;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.widget.banner.BannerHandler;
import lib.app.core.main.widget.banner.ItemClickListener;
import lib.app.core.main.widget.banner.PageClickListener;
import com.soltenor.zaya.zaya.widget.banner.BannerScroller;
import com.dynamicload.framework.app.AppContextHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SecretPicPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    private Context context;
    /**
     * titles is only compared by size in validateTitleCount.
     */
    private List<String> titles;
    private List<ZayaSecretPicBean> images;

    private List<ImageView> indicatorViews;
    /**
     * The padded list actually shown by the adapter, with pageCount + 2 entries once started; the
     * padding entries are the same bean objects as the real first and last items.
     */
    private List<ZayaSecretPicBean> displayItems;

    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * With a layout attribute set, readAttributes overwrites these defaults; note that its
     * delayTime default is 2000, not this 4000.
     */
    private int indicatorMargin = 5;
    private int indicatorStyle = 1;

    private int delayTime = 4000;
    private int scrollTime = 800;
    private boolean autoPlay = true;
    private boolean scrollable = true;

    private int defaultIndicatorSize;
    private int selectedIndicatorRes = R.drawable.white_dot_20;
    private int unselectedIndicatorRes = R.drawable.white_dot;

    /**
     * Display index (padding included) of the page last selected or advanced to by auto-play; 0
     * and pageCount + 1 are the padding pages.
     */
    private int currentPage;
    private int layoutRes = R.layout.item_secret_pic_pager;

    /**
     * Number of real items, set by setImages; index math throughout divides by it.
     */
    private int pageCount = 0;
    private DisplayMetrics displayMetrics;

    private LinearLayout indicatorLayout;
    private int indicatorGravity = -1;
    /**
     * Display index of the page whose dot is currently drawn as selected; starts at 1, which
     * matches initIndicators selecting dot 0.
     */
    private int indicatorPosition = 1;
    private int imageScaleType = 6;

    private BannerViewPager bannerPager;
    private TextView numberView;
    private FrameLayout contentLayout;
    private BannerScroller scroller;
    private BannerHandler handler = new BannerHandler();
    private ImagePagerAdapter pagerAdapter;

    private PageClickListener pageClickListener;
    private ItemClickListener itemClickListener;
    public String logTag = "banner";

    public SecretPicPager(Context context) {
        this(context, null);
    }

    public SecretPicPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretPicPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        titles = new ArrayList<>();
        images = new ArrayList<>();
        displayItems = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        displayMetrics = context.getResources().getDisplayMetrics();
        // Falls back to 1/80 of the screen width when no size attribute is given, e.g. 13px on a
        // 1080px-wide screen.
        defaultIndicatorSize = displayMetrics.widthPixels / 80;
        initViews(context, attrs);
    }

    /**
     * Rebuilds one dot per real item with the first one selected; the views are always kept in
     * indicatorViews for onPageSelected, but are only added to the layout for styles 1 and 4.
     */
    private void initIndicators() {
        indicatorViews.clear();
        indicatorLayout.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;

            if (i == 0) {
                imageView.setImageResource(selectedIndicatorRes);
            } else {
                imageView.setImageResource(unselectedIndicatorRes);
            }

            indicatorViews.add(imageView);

            if (indicatorStyle == 1 || indicatorStyle == 4) {
                indicatorLayout.addView(imageView, params);
            }
        }
    }

    /**
     * Without attrs, the field initializers stay in effect; attributes are read before initViews
     * inflates layoutRes and before injectScroller reads scrollTime, so both see the XML values.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_width, defaultIndicatorSize);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_height, defaultIndicatorSize);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);
        selectedIndicatorRes = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.white_shape_24);
        unselectedIndicatorRes = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.white_dot_20);
        imageScaleType = typedArray.getInt(R.styleable.Banner_image_scale_type, imageScaleType);

        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, 2000);
        scrollTime = typedArray.getInt(R.styleable.Banner_scroll_time, 800);
        autoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
        layoutRes = typedArray.getResourceId(R.styleable.Banner_banner_layout, layoutRes);
        typedArray.recycle();
    }

    private void prepareIndicators() {
        // Clearing here keeps a second startAt from appending a new padded list after the old one.
        displayItems.clear();
        switch (indicatorStyle) {
            case 4:
            case 5:
            case 1:
                initIndicators();
                break;
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        displayItems.clear();
        readAttributes(context, attrs);
        View view = LayoutInflater.from(context).inflate(layoutRes, this, true);
        bannerPager = view.findViewById(R.id.bannerViewPager);
        indicatorLayout = view.findViewById(R.id.circleIndicator);
        numberView = view.findViewById(R.id.tv_number);
        numberView.setVisibility(GONE);
        contentLayout = view.findViewById(R.id.fl_content);
        // Runs after readAttributes so the injected scroller gets the configured scrollTime.
        injectScroller();
    }

    // Replaces ViewPager's private scroller so the page scroll duration can be set.
    private void injectScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new BannerScroller(bannerPager.getContext());
            scroller.setScrollDuration(scrollTime);
            field.set(bannerPager, scroller);
        } catch (Exception e) {
            // If reflection fails, the ViewPager keeps its own scroller and default scroll speed;
            // the failure is only logged.
            Logger.logWarning(logTag, e.getMessage());
        }
    }

    private void updateIndicatorVisibility() {
        int visibility = pageCount > 1 ? View.VISIBLE : View.GONE;
        switch (indicatorStyle) {
            case 1:
                indicatorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Styles 3, 4 and 5 require titles and images to be the same size and throw
                // otherwise.
                validateTitleCount();
                break;
            case 5:
                validateTitleCount();
                break;
            case 4:
                indicatorLayout.setVisibility(View.GONE);
                validateTitleCount();
                break;
        }
        indicatorLayout.setVisibility(visibility);
        indicatorLayout.setVisibility(GONE);
    }

    private void setData(int currentItem) {
        if (pagerAdapter == null) {
            pagerAdapter = new ImagePagerAdapter();
            // The page-change listener is registered only when the adapter is first created, so
            // repeated startAt calls do not add duplicate listeners.
            bannerPager.addOnPageChangeListener(this);
        }

        bannerPager.setAdapter(pagerAdapter);
        bannerPager.setFocusable(true);
        // The caller passes a display index; startAt adds 1 to skip the leading padding page.
        bannerPager.setCurrentItem(currentItem);

        if (indicatorGravity != -1) {
            indicatorLayout.setGravity(indicatorGravity);
        }

        // Swiping is enabled only when there is more than one real item.
        if (scrollable && pageCount > 1) {
            bannerPager.setScrollable(true);
        } else {
            bannerPager.setScrollable(false);
        }
        if (autoPlay) {
            startAutoPlay();
        }
    }

    // Pads the items with the last one in front and the first one at the end so paging can loop.
    private void setImageList(List<ZayaSecretPicBean> imagesUrl) {
        if (imagesUrl == null || imagesUrl.size() <= 0) {
            displayItems.clear();
            Logger.logWarning(logTag, "The image data set is empty.");
            return;
        }
        prepareIndicators();

        // For three items a, b, c this builds [c, a, b, c, a]: index 0 takes item pageCount - 1,
        // index pageCount + 1 takes item 0, and the rest take item i - 1.
        for (int i = 0; i <= pageCount + 1; i++) {
            ImageView imageView = new ImageView(context);
            ZayaSecretPicBean url = null;
            if (i == 0) {
                url = imagesUrl.get(pageCount - 1);
            } else if (i == pageCount + 1) {
                url = imagesUrl.get(0);
            } else {
                url = imagesUrl.get(i - 1);
            }
            displayItems.add(url);
        }
    }

    private void validateTitleCount() {
        if (titles.size() != images.size()) {
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }
    }

    /**
     * Copies the references into a new list, so later changes to the caller's list do not reach
     * the pager, though the beans themselves are shared; pageCount must be set here before startAt
     * uses it.
     */
    public SecretPicPager setImages(List<ZayaSecretPicBean> imgUrlList) {
        List<ZayaSecretPicBean> path = new ArrayList<>();
        for (int i = 0; i < imgUrlList.size(); i++) {
            path.add(imgUrlList.get(i));
        }
        this.images = path;
        this.pageCount = images.size();
        return this;
    }

    public void setMargin() {
        if (bannerPager != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerPager.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            bannerPager.setLayoutParams(params);
        }
        if (indicatorLayout != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) indicatorLayout.getLayoutParams();
            params.setMargins(0, 0, 0, ScreenUtils.dpToPx(AppContextHolder.getAppContext(), 36));
            indicatorLayout.setLayoutParams(params);
        }
    }

    /**
     * Takes a real index and adds 1 for the leading padding page.
     */
    public void setPageIndex(int posi) {
        bannerPager.setCurrentItem(posi + 1);
    }

    /**
     * Maps a display index back to a real one; with pageCount 3, position 0 gives -1 % 3 = -1,
     * then +3 = 2 (the last item), and position 4 gives 3 % 3 = 0 (the first item).
     */
    public int getRealPosition(int position) {
        int realPosition = (position - 1) % pageCount;
        if (realPosition < 0) {
            realPosition += pageCount;
        }
        return realPosition;
    }

    @Deprecated
    public SecretPicPager setPageClickListener(PageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public SecretPicPager setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public SecretPicPager start() {
        return startAt(0);
    }

    /**
     * The order matters: the padded list and indicators must exist before setData attaches the
     * adapter and selects index + 1.
     */
    public SecretPicPager startAt(int index) {
        updateIndicatorVisibility();
        setImageList(images);
        setData(index + 1);
        return this;
    }

    public void startAutoPlay() {
        // Removing any pending run first keeps only one auto-play timer queued at a time.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    /**
     * posi is a display index into the padded list; since padding entries share beans with real
     * ones, unlocking one also unlocks its duplicate. getItemPosition returns POSITION_NONE, so
     * notifyDataSetChanged rebuilds every page and shows the new state.
     */
    public void unlockItem(int posi) {
        if (displayItems != null && displayItems.size() > posi && pagerAdapter != null) {
            displayItems.get(posi).unLock();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public interface PageSelectListener {
        void onPageSelect(int posi);
    }

    public PageSelectListener pageSelectListener;

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Auto-play pauses while a finger is down and restarts after release or cancel, so it does
        // not move the page during a drag.
        if (autoPlay) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPageSelected(int index) {
        currentPage = index;
        switch (indicatorStyle) {
            case 4:
            case 5:
            case 1:
                // The selected dot is drawn 24dp wide and the others use indicatorWidth; both sets
                // of params carry the same side margins.
                LinearLayout.LayoutParams indicatorParams_false = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
                LinearLayout.LayoutParams indicatorParams_true = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(AppContextHolder.getAppContext(), 24), indicatorHeight);
                indicatorParams_false.leftMargin = indicatorMargin;
                indicatorParams_false.rightMargin = indicatorMargin;
                indicatorParams_true.leftMargin = indicatorMargin;
                indicatorParams_true.rightMargin = indicatorMargin;
                // (index - 1 + pageCount) % pageCount maps display to dot index, so the padding
                // pages light the matching real dot; with pageCount 3, index 0 gives dot 2 and
                // index 4 gives dot 0.
                indicatorViews.get((indicatorPosition - 1 + pageCount) % pageCount).setLayoutParams(indicatorParams_false);
                indicatorViews.get((indicatorPosition - 1 + pageCount) % pageCount).setImageResource(unselectedIndicatorRes);
                indicatorViews.get((index - 1 + pageCount) % pageCount).setLayoutParams(indicatorParams_true);
                indicatorViews.get((index - 1 + pageCount) % pageCount).setImageResource(selectedIndicatorRes);
                indicatorPosition = index;
                break;
        }
        // Folds padding pages onto real ones before reporting: with pageCount 3, index 0 becomes 3
        // and index 4 becomes 1, and the listener then receives the zero-based index 2 or 0.
        index = index == 0 ? pageCount : index;
        index = index > pageCount ? 1 : index;
        if (index <= pageCount) {
            if (pageSelectListener != null) {
                pageSelectListener.onPageSelect(index - 1);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Jumps from the padding pages to the matching real page without animation.
    @Override
    public void onPageScrollStateChanged(int state) {
        // Once a swipe settles on a padding page, the pager is moved to the real page with the
        // same content without animation; doing the same when a drag starts keeps the user from
        // dragging past the padding.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (currentPage == 0) {
                    bannerPager.setCurrentItem(pageCount, false);
                } else if (currentPage == pageCount + 1) {
                    bannerPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (currentPage == pageCount + 1) {
                    bannerPager.setCurrentItem(1, false);
                } else if (currentPage == 0) {
                    bannerPager.setCurrentItem(pageCount, false);
                }
                break;
        }
    }

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1 && autoPlay) {
                // Advances through display indices: with pageCount 3, currentPage 3 goes to 4 (the
                // trailing padding page, reached with animation), and 4 goes to 1.
                currentPage = currentPage % (pageCount + 1) + 1;
                // Reaching 1 means the pager wrapped from the trailing padding page, so it jumps
                // there without animation and reposts at once so the next real page animates in
                // without an extra delay.
                if (currentPage == 1) {
                    bannerPager.setCurrentItem(currentPage, false);
                    handler.post(autoPlayRunnable);
                } else {
                    bannerPager.setCurrentItem(currentPage);
                    handler.postDelayed(autoPlayRunnable, delayTime);
                }
            }
        }
    };

    /**
     * Serves pages from displayItems, so its count includes both padding pages.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public ImagePagerAdapter() {}

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View pager = (View) object;
            container.removeView(pager);
        }

        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // A new view is inflated for every page; nothing is reused between positions.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_secret_pic, null);
            CamdyImageView imageView = view.findViewById(R.id.secretImageView);
            TextView tvUnlock = view.findViewById(R.id.tv_unlock);
            ZayaSecretPicBean realPosition = displayItems.get(position);
            // The unlock label shows the item's price and is visible only while the item is
            // locked.
            tvUnlock.setText(realPosition.price + " diamonds\nunlock");
            if (realPosition.isUnlock()) {
                tvUnlock.setVisibility(GONE);
                // An OutOfMemoryError thrown while loading the full image is caught, so the page
                // is still added to the container.
                try {
                    ImageLoader.loadUrlWithPlaceholder(imageView, realPosition.url, R.drawable.iv_default_pic_res);
                } catch (OutOfMemoryError error) {
                }
            } else {
                tvUnlock.setVisibility(VISIBLE);
                // Locked items only ever get the blurred image.
                ImageLoader.loadBlurredImage(realPosition.url, imageView);
            }

            view.findViewById(R.id.iv_play).setVisibility(realPosition.isVideo() ? View.VISIBLE : View.GONE);
            container.addView(view);
            if (pageClickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners receive the real item index, not the padded display index.
                        pageClickListener.onPageClick(getRealPosition(position));
                    }
                });
            }
            if (itemClickListener != null) {
                // Only the unlock label forwards clicks to itemClickListener, not the whole page.
                tvUnlock.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(getRealPosition(position));
                    }
                });
            }
            return view;
        }
    }
}
