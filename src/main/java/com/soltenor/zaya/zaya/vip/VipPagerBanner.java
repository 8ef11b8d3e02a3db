/*
 * A looping, auto-advancing banner whose ViewPager adapter exposes count + 2 pages: page 0 repeats
 * the last item and page count + 1 repeats the first, so a swipe past either end can be snapped,
 * without animation, to the matching real page. Callers set the data with setBannerInfos, then
 * call start or startAt, which builds the indicator dots, attaches the adapter and, when autoPlay
 * is on, posts a repeating task on autoPlayHandler. onPageSelected keeps currentItem, the selected
 * dot, the "n/count" counter and the title and description text in step. onPageScrollStateChanged
 * does the wrap-around jump, and touches pause and resume auto-play. The scroll animation length
 * is changed by putting a BannerScroller into ViewPager's private scroller field through
 * reflection.
 */
package com.soltenor.zaya.zaya.vip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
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

import app.ui.media.Logger;
import com.soltenor.zaya.common.widget.ResizableImageView;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;
import com.soltenor.zaya.zaya.widget.banner.BannerViewPager;
import com.soltenor.zaya.zaya.widget.banner.BannerScroller;
import com.soltenor.zaya.zaya.widget.banner.BannerClickListener;
import com.soltenor.zaya.zaya.widget.banner.BannerItemClickListener;
import com.soltenor.zaya.zaya.widget.banner.BannerHandler;
import app.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipPagerBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    public String tag = "banner";
    private Context context;

    private BannerViewPager bannerViewPager;
    private TextView mTextView;
    private LinearLayout indicatorLayout;
    private BannerScroller scroller;
    private BannerPagerAdapter pagerAdapter;
    private List<String> titles;
    private List<ZayaBannerInfo> bannerInfos;
    private List<ImageView> indicatorViews;
    private int indicatorMargin = 5;
    private int indicatorWidth, indicatorHeight;
    /**
     * Modes 1 and 4 show dots in indicatorLayout, and mode 5 builds dots without showing them.
     * Modes 3, 4 and 5 require titles to have as many entries as bannerInfos, or start throws.
     */
    private int indicatorMode = 1;
    private int delayTime = 5000;
    /**
     * Passed to BannerScroller in initScroller, so it must be final before initScroller runs;
     * initView reads the attributes first for this reason.
     */
    private int scrollTime = 800;
    private boolean autoPlay = true;
    private boolean scrollable = true;
    private int selectedDotRes;
    private int unselectedDotRes;
    private int mLayoutResId;
    /**
     * Number of real items; the adapter shows two more pages than this.
     */
    private int count = 0;
    /**
     * -1 means the indicator layout keeps the gravity from its XML.
     */
    private int gravity = -1;
    /**
     * Adapter position of the previously selected page. It starts at 1, the first real page, whose
     * dot createIndicators draws as selected.
     */
    private int lastPosition = 1;
    /**
     * Adapter position from 0 to count + 1, shared by the page listener, the scroll-state handler
     * and the auto-play task.
     */
    private int currentItem;
    /**
     * Index into the switch in setScaleType; the default 6 selects FIT_XY.
     */
    private int scaleType = 6;

    private BannerHandler autoPlayHandler = new BannerHandler();

    private TextView titleView, descView;

    private BannerClickListener clickListener;
    private BannerItemClickListener itemClickListener;
    private DisplayMetrics displayMetrics;
    private int dotSize;

    public VipPagerBanner(Context context) {
        this(context, null);
    }

    public VipPagerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPagerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Defaults used when there are no XML attributes; readAttributes can replace each of them.
        mLayoutResId = R.layout.live_onetoone_vip_banner;
        selectedDotRes = R.drawable.black_dot;
        unselectedDotRes = R.drawable.white_dot_20;
        titles = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        displayMetrics = context.getResources().getDisplayMetrics();
        // Must be computed before initView, because readAttributes uses it as the default dot
        // width and height. For example, a 1080 px wide screen gives 1080 / 80 = 13 px.
        dotSize = displayMetrics.widthPixels / 80;
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        // With attachToRoot set to true, the layout becomes a child of this view. It must contain
        // the pager, indicator and three text view ids looked up below.
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        bannerViewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.circleIndicator);
        mTextView = view.findViewById(R.id.tv_number);
        titleView = view.findViewById(R.id.tv_tip);
        descView = view.findViewById(R.id.tv_tip_99);
        initScroller();
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        // With no attribute given, width and height fall back to dotSize and the margin falls back
        // to 5 px.
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_width, dotSize);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_height, dotSize);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);
        selectedDotRes = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.black_dot);
        // With attributes present, the unselected fallback is black_dot_20, not the white_dot_20
        // set in the constructor.
        unselectedDotRes = typedArray.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.black_dot_20);
        scaleType = typedArray.getInt(R.styleable.Banner_image_scale_type, scaleType);
        Logger.d("VipPagerBanner", "scaleType  " + scaleType);
        delayTime = typedArray.getInt(R.styleable.Banner_delay_time, 2000);
        scrollTime = typedArray.getInt(R.styleable.Banner_scroll_time, 800);
        autoPlay = typedArray.getBoolean(R.styleable.Banner_is_auto_play, true);
        mLayoutResId = typedArray.getResourceId(R.styleable.Banner_banner_layout, mLayoutResId);
        // TypedArray instances must be recycled once read.
        typedArray.recycle();
        Log.i("yang", "handleTypedArray: " + indicatorWidth);
    }

    private void initScroller() {
        try {
            // Reads ViewPager's private mScroller field. If the lookup or assignment fails, the
            // exception is only logged and the pager keeps its own scroller and speed.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new BannerScroller(bannerViewPager.getContext());
            scroller.setDuration(scrollTime);
            mField.set(bannerViewPager, scroller);
        } catch (Exception e) {
            Logger.d(tag, e.getMessage());
        }
    }


    /**
     * Keeps the list reference and fixes count at this moment, so items added later are not
     * counted until this is called again. A null list throws here.
     */
    public VipPagerBanner setBannerInfos(List<ZayaBannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
        count = bannerInfos.size();
        return this;
    }

    public VipPagerBanner start() {
        return startAt(0);
    }

    /**
     * position is a zero-based real index; adding 1 skips the leading copy page, so startAt(0)
     * opens adapter page 1.
     */
    public VipPagerBanner startAt(int position) {
        try {
            // Dots are built before setData because setCurrentItem can trigger onPageSelected,
            // which reads indicatorViews.
            updateIndicatorVisibility();
            setImageList(bannerInfos);
            Logger.d("VipPagerBanner", "     imageUrls.size = " + bannerInfos.size());
            setData(position + 1);
        } catch (OutOfMemoryError e) {
        }
        return this;
    }

    private void checkTitlesCount() {
        if (titles.size() != bannerInfos.size())
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
    }

    private void updateIndicatorVisibility() {
        // The dots are hidden when there is only one item or none.
        int visibility = count > 1 ? View.VISIBLE : View.GONE;
        switch (indicatorMode) {
            case 1:
                indicatorLayout.setVisibility(visibility);
                break;
            case 3:
                checkTitlesCount();
                break;
            case 4:
                indicatorLayout.setVisibility(visibility);
                checkTitlesCount();
                break;
            case 5:
                checkTitlesCount();
                break;
        }
    }

    private void initImages() {
        Log.i("yang", "initImages: " + indicatorMode);
        if (indicatorMode == 1 || indicatorMode == 4 || indicatorMode == 5) {
            createIndicators();
        }
    }

    private void setImageList(List<ZayaBannerInfo> bannerInfos) {
        // For an empty list, no dots are built. setData still runs, and the adapter then reports
        // zero pages.
        if (bannerInfos == null || bannerInfos.size() <= 0) {
            Logger.d(tag, "The image data set is empty.");
            return;
        }
        initImages();
    }

    /**
     * Non-ImageView views are ignored, and scaleType values outside 0 to 7 leave the current scale
     * type unchanged.
     */
    private void setScaleType(View imageView) {
        if (imageView instanceof ImageView) {
            ImageView view = ((ImageView) imageView);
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

    private void createIndicators() {
        // Clearing first keeps one dot per item when start is called more than once.
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each dot is fixed at 6 dp square and gets the margin on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 6.0F), DensityUtils.dp2px(context, 6.0F));
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            if (i == 0) indicator.setImageResource(selectedDotRes);
            else indicator.setImageResource(unselectedDotRes);
            indicatorViews.add(indicator);
            // only modes 1 and 4 show the dots in the indicator layout
            if (indicatorMode == 1 || indicatorMode == 4) {
                indicatorLayout.addView(indicator, params);
            }
        }
    }


    private void setData(int item) {
        // The adapter and listener are created once, so repeated starts do not register the
        // listener twice.
        if (pagerAdapter == null) {
            pagerAdapter = new BannerPagerAdapter();
            bannerViewPager.addOnPageChangeListener(this);
        }
        bannerViewPager.setAdapter(pagerAdapter);
        bannerViewPager.setFocusable(true);
        bannerViewPager.setCurrentItem(item);
        if (gravity != -1) indicatorLayout.setGravity(gravity);
        // Swiping is allowed only when scrollable is set and there is more than one item.
        if (scrollable && count > 1) bannerViewPager.setScrollable(true);
        else bannerViewPager.setScrollable(false);
        if (autoPlay) startAutoPlay();
    }


    public void startAutoPlay() {
        // Removing any pending run first keeps at most one auto-play task queued. The delay is a
        // fixed 5000 ms.
        autoPlayHandler.removeCallbacks(autoPlayTask);
        autoPlayHandler.postDelayed(autoPlayTask, 5000L);
    }

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay) {
                Logger.d("VipPagerBanner", "     task   11111    currentItem = " + currentItem + "  count = " + count);
                // Steps through pages 1 to count + 1. With count 3, the sequence 1→2→3→4 animates,
                // and from page 4 (a copy of the first item) 4 % 4 + 1 = 1 jumps to page 1 without
                // animation. The task is then reposted at once, so the next step 1→2 animates
                // instead of waiting a full delay on a page that looks the same.
                currentItem = currentItem % (count + 1) + 1;
                Logger.d("VipPagerBanner", "     task   222222    currentItem = " + currentItem);
                if (currentItem == 1) {
                    bannerViewPager.setCurrentItem(currentItem, false);
                    autoPlayHandler.post(autoPlayTask);
                } else {
                    bannerViewPager.setCurrentItem(currentItem);
                    autoPlayHandler.postDelayed(autoPlayTask, 5000L);
                }
            }

        }
    };

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        autoPlayHandler.removeCallbacks(autoPlayTask);
    }

    /**
     * A touch-down pauses auto-play, and a release, cancel or outside touch restarts the full
     * delay. The event is always passed on to the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps an adapter position to a zero-based item index, adding count when the remainder is
     * negative. With count 3, position 0 gives -1 + 3 = 2 and position 4 gives 0. count must not
     * be zero.
     */
    public int getRealPosition(int position) {
        return (position - 1) % count < 0 ? (position - 1) % count + count : (position - 1) % count;
    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // States 0, 1 and 2 are ViewPager's idle, dragging and settling states. When the pager
        // rests on, or starts a drag from, a copy page, it jumps to the real page it repeats; with
        // count 3, page 4 goes to 1 and page 0 goes to 3.
        switch (state) {
            case 0:
                Logger.d("VipPagerBanner", "     0000   currentItem = " + currentItem);
                if (currentItem == 0) {
                    bannerViewPager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    bannerViewPager.setCurrentItem(1, false);
                }
                break;
            case 1:
                Logger.d("VipPagerBanner", "     11111   currentItem = " + currentItem);
                if (currentItem == count + 1) {
                    bannerViewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    bannerViewPager.setCurrentItem(count, false);
                }
                break;
            case 2:
                Logger.d("VipPagerBanner", "     22222   currentItem = " + currentItem);
                break;
            default:
                break;

        }
    }

    /**
     * ViewPager的监听器
     * 当前viewPager中的页面发生改变时调用
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Stored first so that the scroll-state handler and the auto-play task work from the new
        // page.
        currentItem = position;
        if (indicatorMode == 1 ||
                indicatorMode == 4 ||
                indicatorMode == 5) {
            // Maps adapter positions to dot indexes so the copy pages light their real item's dot.
            // With count 3, position 4 gives (3 + 3) % 3 = 0 and position 0 gives 2.
            indicatorViews.get((lastPosition - 1 + count) % count).setImageResource(unselectedDotRes);
            indicatorViews.get((position - 1 + count) % count).setImageResource(selectedDotRes);

            // Kept as an adapter position, copies included, and converted the same way on the next
            // change.
            lastPosition = position;
        }

        Logger.d("VipPagerBanner", "     onPageSelected   1111   position = " + position);

        // Folds the copy pages onto the items they repeat for the text, so with count 3 the
        // counter shows 3/3 on page 0 and 1/3 on page 4.
        if (position == 0) {
            position = count;
        }
        if (position > count) {
            position = 1;
        }

        Logger.d("VipPagerBanner", "     onPageSelected   22222   position = " + position + "       count = " + count);


        if (position <= count) {
            mTextView.setText(position + "/" + count);
            titleView.setText(bannerInfos.get(position - 1).configTitle);
            descView.setText(bannerInfos.get(position - 1).configDesc);
        }
    }

    /**
     * ViewPager的监听器
     * 当前viewPager中的页面滚动时调用
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    /**
     * This listener receives the raw adapter position, copies included. If an item listener is
     * also set, its click handler replaces this one on every page.
     */
    @Deprecated
    public VipPagerBanner setOnBannerClickListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Receives the zero-based real index from getRealPosition.
     */
    public VipPagerBanner setOnBannerItemClickListener(BannerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }


    class BannerPagerAdapter extends PagerAdapter {
        /**
         * Each instantiated page, keyed by adapter position; a later instantiation of the same
         * position replaces the entry.
         */
        public HashMap<Integer, View> hashMap = new HashMap<>();

        @Override
        public int getCount() {
            // Two extra pages hold the end copies. An empty list gives zero pages, so no copies
            // are made.
            return count == 0 ? 0 : count + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is used as its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageView = View.inflate(container.getContext(), R.layout.vipbanner_item, null);
            ConstraintLayout lt = imageView.findViewById(R.id.parent);
            TextView titleView = imageView.findViewById(R.id.tv_tip);
            TextView tv_tip_99 = imageView.findViewById(R.id.tv_tip_99);

            ResizableImageView iv_pic = imageView.findViewById(R.id.iv_pic);

            int index = 0;
            // With count 3, position 0 shows item 2, position 4 shows item 0, and position 2 shows
            // item 1.
            if (position == 0) index = count - 1;
            else if (position > count) index = 0;
            else index = position - 1;

            Logger.d("VipPagerBanner", "     position = " + position + "   index = " + index);
            titleView.setText(bannerInfos.get(index).configTitle);
            tv_tip_99.setText(bannerInfos.get(index).configDesc);

            // configDrawable is unboxed and used as a drawable resource id for the page
            // background.
            iv_pic.setBackground(getResources().getDrawable(bannerInfos.get(index).configDrawable.intValue()));

            hashMap.put(position, imageView);
            // The page must be added to the container before it is returned, as PagerAdapter
            // requires.
            container.addView(imageView);
            if (clickListener != null) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onBannerClick(position);
                    }
                });
            }
            if (itemClickListener != null) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onBannerClick(getRealPosition(position));
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }
    }

}
