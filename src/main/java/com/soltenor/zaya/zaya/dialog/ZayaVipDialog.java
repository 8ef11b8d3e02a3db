/*
 * Shows a full-screen, bottom-anchored membership offer with a horizontal list of subscription
 * products, a banner pager whose first page depends on vipType, a 24-hour offer countdown and
 * links to the agreement and privacy pages. Products come from the pay service's cached list, or
 * from a network request when that list is empty, and are filtered to showType 0 before an adapter
 * is built. Continue either hands control to a JoinListener or opens the pay service's dialog for
 * the item at selectedPosition. Showing and dismissing slide the root view in and out over 300 ms.
 * A dismissal that did not open the pay dialog may schedule a LuckBuyVipDialog2 afterwards.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.service.pay.VipBonusItem;
import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;
import com.soltenor.zaya.zaya.vip.VipPagerBanner;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.base.pay.PayChannelMapper;
import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.pref.PrefKeys;
import app.config.state.AppState;
import app.config.state.SwitchHolder;
import com.soltenor.zaya.common.user.UserManager;
import app.analytics.UserBehaviorTracker;
import app.ui.media.ScreenUtils;
import app.ui.media.TimeFormatter;
import app.navigation.BroadcastHelper;
import app.navigation.Navigator;
import com.dynamicload.framework.app.AppContextHolder;
import app.shared.device.android.util.NetworkUtils;
import app.util.CommonUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AppState.vipDialogShowing mirrors this dialog's visibility for the rest of the app: show sets it
 * after super.show, and dismissAnimated clears it.
 */
public class ZayaVipDialog extends Dialog {
    public Activity activity;
    public View rootView;
    public View parentView;
    /**
     * Index into the adapter's data of the chosen product. It starts at 0, so the first product is
     * highlighted, and is the one bought if the user taps Continue without choosing.
     */
    private int selectedPosition = 0;
    private LiveProductItem selectedItem;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the slide-out animation runs. dismissAnimated ignores calls made in that window,
     * so the animation path does not run super.dismiss twice.
     */
    private boolean dismissing;
    /**
     * Cleared once Continue opens the pay dialog. While it stays true, the dismiss listener goes
     * on to showLuckBuyDialog.
     */
    private boolean luckBuyEnabled = true;
    /**
     * Read from the pay service when the dialog is built. loadSubProductItems then replaces it
     * with a copy filtered to showType 0.
     */
    public List<LiveProductItem> subProductItems = ServiceLocator.getService(IPayService.class).getSubProductItems();
    private RecyclerView recyclerView;
    private VipAdapter adapter;
    private View confirmView;
    private TextView countdownText;
    /**
     * Drives the once-a-second countdown text. Its pending callbacks are removed in
     * onDetachedFromWindow.
     */
    private Handler timerHandler = new Handler();
    private VipPagerBanner pagerBanner;
    private TextView copyContentText;
    private String anchorId;
    private String anchorName;
    /**
     * Set after the first successful asynchronous load, so a later callback in loadSubProductItems
     * does not rebuild the adapter.
     */
    private boolean itemsLoaded = false;
    /**
     * Source code passed to the pay dialog and to analytics, and used to pick the first banner
     * page.
     */
    private int vipType;
    /**
     * Optional. When set, Continue dismisses this dialog and calls join instead of opening the pay
     * dialog.
     */
    private JoinListener joinListener;

    /**
     * Opened without a source, as from the Ludo tab; vipType is then 0.
     */
    public ZayaVipDialog(Activity activity) {
        this(activity, 0);
    }

    public ZayaVipDialog(Activity activity, final int vipType) {
        super(activity, R.style.ActionSheetDialogStyle);

        this.activity = activity;
        this.vipType = vipType;
        rootView = View.inflate(getContext(), R.layout.vip_dialog, null);
        setContentView(rootView);
        parentView = rootView.findViewById(R.id.parent);
        Window window = getWindow();
        // Bottom gravity, no decor padding and MATCH_PARENT in both directions make the content
        // fill the window, so the slide animations move the whole sheet from the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The back button and the background both go through the overridden dismiss, so they
        // animate out and can trigger the luck-buy follow-up.
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        confirmView = findViewById(R.id.tv_confirm);
        countdownText = findViewById(R.id.tv_time_down);
        pagerBanner = findViewById(R.id.viewpager_tip);
        copyContentText = findViewById(R.id.tv_copy_content);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网络检查
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    ToastUtils.show(getContext(), getContext().getResources().getString(R.string.str_network_error), 0);
                    return;
                }
                // With a join listener the caller decides what joining means, so Continue closes
                // this offer and hands over instead of opening the pay dialog.
                if (joinListener != null) {
                    dismiss();
                    joinListener.join();
                    return;
                }
                
                // With no adapter yet, or too few items for selectedPosition, the tap does
                // nothing, for example before products have arrived.
                if(adapter != null && adapter.getData() != null && adapter.getData().size() > selectedPosition) {
                    selectedItem = adapter.getItem(selectedPosition);
                    // The flag is cleared before the pay dialog opens, so dismissing this offer
                    // afterwards will not also schedule the luck-buy dialog.
                    luckBuyEnabled = false;
                    ServiceLocator.getService(IPayService.class)
                            .showPayDialog(activity, selectedItem, vipType, anchorId, anchorName, "", 1);
                    
                    HashMap<String, String> clickMap = new HashMap<>();
                    clickMap.put("product_id", selectedItem.getConfigId());
                    clickMap.put("from", PayChannelMapper.getFromName(vipType));
                    // anchorId and anchorName go through String.valueOf, so a null value is sent
                    // as the text "null".
                    clickMap.put("anchor_id", String.valueOf(anchorId));
                    clickMap.put("anchorname", String.valueOf(anchorName));
                    UserBehaviorTracker.getInstance().trackEvent(activity, "Zaya_members_continue_click", clickMap);
                }
            }
        });

        // Builds the adapter either right away from the cached list or later from the request
        // callback. The horizontal layout manager is attached just after.
        loadSubProductItems();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // A second request is made when the service list is still empty. Its callback only swaps
        // data into an adapter that already exists, so its result is dropped if the adapter has
        // not been built yet.
        if (ServiceLocator.getService(IPayService.class).getSubProductItems().size() == 0) {
            BroadcastHelper.sendLoginBroadcast(activity);
            ServiceLocator.getService(IPayService.class).requestGetSubItems(activity, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> liveProductItems) {
                    if (liveProductItems == null) {
                        return;
                    }
                    List<LiveProductItem> liveProductItemList = new ArrayList<>();
                    for (int index = 0; index < liveProductItems.size(); index++) {
                        // 只添加showType为0的产品
                        if (liveProductItems.get(index).showType == 0) {
                            liveProductItemList.add(liveProductItems.get(index));
                        }
                    }
                    if (adapter != null) {
                        adapter.setNewData(liveProductItemList);
                    }
                }
            });
        }

        if (copyContentText != null) {
            copyContentText.setVisibility(View.VISIBLE);
        }

        // SwitchHolder.vipPageShown is set as soon as the dialog is constructed, whether or not
        // show is ever called.
        setupBanners();
        SwitchHolder.vipPageShown = true;

        TextView agreeText = findViewById(R.id.tv_user_agree);
        TextView privacyText = findViewById(R.id.tv_privacy);

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
                Navigator.openWebPage(activity, appInfoService.getUrlProtocol(), activity.getResources().getString(R.string.str_user_agreement));
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
                Navigator.openWebPage(activity, appInfoService.getUrlPrivacy(), activity.getResources().getString(R.string.str_privacy_policy));
            }
        });

        // Both pay-service queries start at construction, ahead of any tap on Continue.
        ServiceLocator.getService(IPayService.class).queryConifig();
        ServiceLocator.getService(IPayService.class).queryPayWay();

        // super.dismiss fires this listener, including after the animated path in dismissAnimated.
        // luckBuyEnabled decides whether a follow-up offer is considered.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (luckBuyEnabled) {
                    showLuckBuyDialog();
                }
            }
        });

        SVGAImageView avatarView = findViewById(R.id.svga_vipgirl);
        // The animation is loaded by asset name with the application context rather than the
        // activity.
        SvgaLoader.playSvga(AppContextHolder.getContext(), "svga_vipgirl.svga", avatarView);
    }

    /**
     * Uses the cached list when it has entries. Otherwise it sends the login broadcast and asks
     * the pay service for products. Either way it keeps only showType 0 items and passes them to
     * setupAdapter.
     */
    private void loadSubProductItems() {
        if (subProductItems.size() == 0) {
            BroadcastHelper.sendLoginBroadcast(activity);
            ServiceLocator.getService(IPayService.class).requestGetSubItems(activity, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> liveProductItems) {
                    // Ignores a null result and any callback after the first successful load.
                    if (itemsLoaded || liveProductItems == null) {
                        return;
                    }
                    subProductItems = liveProductItems;
                    List<LiveProductItem> filteredItems = new ArrayList<>();
                    for (int i = 0; i < subProductItems.size(); i++) {
                        // 只添加showType为0的产品
                        if (subProductItems.get(i).showType == 0) {
                            filteredItems.add(subProductItems.get(i));
                        }
                    }
                    // The field keeps only the filtered items, so later reads see the same list
                    // the adapter shows.
                    subProductItems = filteredItems;
                    setupAdapter(filteredItems);
                    itemsLoaded = true;
                }
            });
        } else {
            List<LiveProductItem> filteredItems = new ArrayList<>();
            for (int i = 0; i < subProductItems.size(); i++) {
                // 只添加showType为0的产品
                if (subProductItems.get(i).showType == 0) {
                    filteredItems.add(subProductItems.get(i));
                }
            }
            subProductItems = filteredItems;
            setupAdapter(filteredItems);
        }
    }

    /**
     * Creates a new adapter over items, wires selection handling and starts the countdown. The
     * countdown therefore appears only after a product list has been loaded.
     */
    private void setupAdapter(List<LiveProductItem> items) {
        adapter = new VipAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 更新UI选中状态
                if (selectedPosition >= 0) {
                    updateItemSelection(selectedPosition, false);
                }
                updateItemSelection(position, true);
                selectedPosition = position;
            }
        });
        recyclerView.setAdapter(adapter);
        setupCountdown();
    }

    /**
     * Builds five fixed banners from drawable and string resources, then starts the pager at an
     * index chosen from vipType.
     */
    private void setupBanners() {
        ZayaBannerInfo banner = new ZayaBannerInfo();
        banner.configDrawable = R.drawable.indian_1new;
        banner.configTitle = activity.getResources().getString(R.string.str_vip_banner_text_1a);
        banner.configDesc = activity.getResources().getString(R.string.str_vip_banner_text_1b);

        ZayaBannerInfo banner2 = new ZayaBannerInfo();
        banner2.configDrawable = R.drawable.indian_2new;
        banner2.configTitle = activity.getResources().getString(R.string.str_vip_banner_text_2a);
        banner2.configDesc = activity.getResources().getString(R.string.str_vip_banner_text_2b);

        ZayaBannerInfo banner3 = new ZayaBannerInfo();
        banner3.configDrawable = R.drawable.indian_3new;
        banner3.configTitle = activity.getResources().getString(R.string.str_vip_banner_text_3a);
        banner3.configDesc = activity.getResources().getString(R.string.str_vip_banner_text_3b);

        ZayaBannerInfo banner4 = new ZayaBannerInfo();
        banner4.configDrawable = R.drawable.indian_4new;
        banner4.configTitle = activity.getResources().getString(R.string.str_vip_banner_text_4a);
        banner4.configDesc = activity.getResources().getString(R.string.str_vip_banner_text_4b);

        ZayaBannerInfo banner5 = new ZayaBannerInfo();
        banner5.configDrawable = R.drawable.indian_5new;
        banner5.configTitle = activity.getResources().getString(R.string.str_vip_banner_text_5a);
        banner5.configDesc = activity.getResources().getString(R.string.str_vip_banner_text_5b);

        List<ZayaBannerInfo> banners = new ArrayList<>();
        banners.add(banner);
        banners.add(banner2);
        banners.add(banner3);
        banners.add(banner4);
        banners.add(banner5);

        // 根据来源决定首先展示的banner页
        int position;
        // Unlisted values, including 0 from the one-argument constructor, start at index 1. For
        // example, vipType 8 starts on the third banner and vipType 12 on the fourth.
        switch (vipType) {
            case 3:
            case 6:
            case 7:
                position = 0;
                break;
            case 2:
            case 8:
                position = 2;
                break;
            case 9:
            case 10:
            case 12:
                position = 3;
                break;
            default:
                position = 1;
                break;
        }

        // An OutOfMemoryError while setting up the banners is swallowed, so construction continues
        // and the dialog still opens.
        try {
            pagerBanner.setBannerInfos(banners).startAt(position);
        } catch (OutOfMemoryError e) {
        }
    }

    private void setupCountdown() {
        long startTime = SpUtils.getLong(AppContextHolder.getContext(), PrefKeys.VIP_OFFER_START_TIME, 0L);

        // The start time is persisted on first use. The 24-hour window therefore runs from the
        // first time any instance reached this point, not from each opening.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.VIP_OFFER_START_TIME, System.currentTimeMillis());
        }

        long timeDiff = System.currentTimeMillis() - startTime;
        // 86,400,000 ms is 24 hours. A start stored 30 hours ago gives 108,000,000 ms and hides
        // the text, while one stored 5 hours ago gives 18,000,000 ms and shows it.
        if (timeDiff > 86400000) {
            countdownText.setVisibility(View.GONE);
        } else {
            countdownText.setVisibility(View.VISIBLE);
            String timeStr = TimeFormatter.formatRemaining(startTime, System.currentTimeMillis());
            countdownText.setText("Offer ends in " + timeStr);

            final long finalStartTime = startTime;
            // The runnable reposts itself every 1000 ms until onDetachedFromWindow removes it.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String time = TimeFormatter.formatRemaining(finalStartTime, System.currentTimeMillis());
                    countdownText.setText("Offer ends in " + time);
                    timerHandler.postDelayed(this, 1000L);
                }
            }, 1000L);
        }
    }

    /**
     * Toggles the two layouts of a card directly on its bound holder. Positions with no laid-out
     * holder return null and are skipped; they get the right state from convert when bound.
     */
    private void updateItemSelection(int position, boolean isSelected) {
        if (recyclerView != null) {
            BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                if (isSelected) {
                    holder.getView(R.id.ll_selected).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_not_select).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_selected).setVisibility(View.GONE);
                    holder.getView(R.id.ll_not_select).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal, including back and background taps, goes through the slide-out
        // animation.
        dismissAnimated(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pagerBanner != null) {
            // Stops the banner auto-play and the countdown ticks once the window is gone, so
            // neither keeps posting to a detached view.
            pagerBanner.stopAutoPlay();
        }
        timerHandler.removeCallbacksAndMessages(null);
    }

    public void dismissAnimated(final Runnable callback) {
        // A second call during the slide-out is ignored, and its callback is never run.
        if (dismissing) return;

        // When not showing, nothing is animated: the dialog is dismissed at once and the callback
        // runs immediately.
        if (!isShowing()) {
            AppState.vipDialogShowing = false;
            ZayaVipDialog.super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }

        dismissing = true;
        // The global flag is cleared at the start of the slide-out, 300 ms before the window
        // actually goes.
        AppState.vipDialogShowing = false;

        // Moves the root view from its place down by one screen height.
        TranslateAnimation outAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, ScreenUtils.getScreenHeight(AppContextHolder.getContext())
        );
        outAnim.setDuration(300);
        rootView.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // super.dismiss closes the window and fires the dismiss listener, and only then
                // does the callback run.
                ZayaVipDialog.super.dismiss();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setOnJoinListener(JoinListener joinListener) {
        this.joinListener = joinListener;
    }

    public interface JoinListener {
        void join();
    }

    private void showLuckBuyDialog() {
        // VIP users never get the follow-up dialog.
        if (!UserManager.isVip()) {
            // 首次关闭只记录标记，之后关闭时才弹出LuckBuy弹窗
            boolean dismissedBefore = SpUtils.getBoolean(getContext(), PrefKeys.VIP_DIALOG_DISMISSED, false);
            // The flag is persisted, so after the first non-VIP dismissal that reaches here, every
            // later one schedules the dialog, across app restarts too.
            if (!dismissedBefore) {
                SpUtils.putBoolean(getContext(), PrefKeys.VIP_DIALOG_DISMISSED, true);
                return;
            }
            // Posted a further 300 ms later on the main looper, onto whichever activity is on top.
            // Errors, including out-of-memory, while creating or showing it are swallowed.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        new LuckBuyVipDialog2(ActivityStack.getInstance().getTopActivity()).show();
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {
                    }
                }
            }, 300);
        }
    }

    @Override
    public void show() {
        try {
            Activity host = CommonUtils.findActivity(getContext());
            // Shows only when not already showing and when the host activity, if one is found, is
            // not finishing.
            if (!isShowing() && (host == null || !host.isFinishing())) {
                // Activity.isDestroyed exists from API 17, hence the version check before calling
                // it.
                if (Build.VERSION.SDK_INT >= 17 && host != null && host.isDestroyed()) {
                    return;
                }
                super.show();
                // The flag is set only after super.show succeeds, so a thrown exception leaves it
                // unchanged.
                AppState.vipDialogShowing = true;

                // Starts one screen height below and slides up to its laid-out place.
                TranslateAnimation showAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, ScreenUtils.getScreenHeight(AppContextHolder.getContext()),
                        Animation.ABSOLUTE, 0
                );
                showAnim.setDuration(300);
                rootView.startAnimation(showAnim);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds each product to a card holding two layouts, one selected and one not, and sizes cards
     * so three fit across the screen.
     */
    public class VipAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {
        public VipAdapter(List<LiveProductItem> data) {
            super(R.layout.dateu_vip_package_item_new, data);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.dateu_vip_package_item_new, parent, false);
            
            // 计算每个item的宽度
            int screenWidth = ZayaVipDialog.this.getContext().getResources().getDisplayMetrics().widthPixels;
            int padding = ScreenUtils.dp2px(ZayaVipDialog.this.getContext(), 20);
            // For example, a screen 1080 px wide with 20 dp equal to 60 px gives (1080 − 60) / 3 =
            // 340 px per card.
            int itemWidth = (screenWidth - padding) / 3; // 3个item平分屏幕宽度

            // 设置item的宽度
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(params);

            return new BaseViewHolder(view);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveProductItem item) {
            // The same data fills both the selected and the unselected layouts, so toggling
            // visibility changes the look without rebinding.
            helper.setText(R.id.tv_discount, item.getDiscount() + "% Off");
            // The price text is the first character of the title followed by getPrice; for
            // example, title "Xyz" and price 99 give "X99".
            helper.setText(R.id.tv_name, item.getTitle().substring(0, 1) + item.getPrice());
            helper.setText(R.id.tv_desc, item.getTitle());
            helper.setText(R.id.tv_number, item.getName());
            helper.setText(R.id.tv_discount_2, item.getDiscount() + "% Off");
            helper.setText(R.id.tv_name_2, item.getTitle().substring(0, 1) + item.getPrice());
            helper.setText(R.id.tv_desc_2, item.getTitle());
            helper.setText(R.id.tv_number_2, item.getName());

            // Parse bonus info from description
            if (!TextUtils.isEmpty(item.desc)) {
                Gson gson = new Gson();
                try {
                    VipBonusItem bonus = gson.fromJson(item.desc, VipBonusItem.class);
                    helper.setText(R.id.tv_diamonds_reward, "" + bonus.diamondNum);
                    helper.setText(R.id.tv_match_reward, "" + bonus.matchCardNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Use default values if parsing fails
                    helper.setText(R.id.tv_diamonds_reward, "0");
                    helper.setText(R.id.tv_match_reward, "0");
                }
            } else {
                // Use default values if desc is empty
                helper.setText(R.id.tv_diamonds_reward, "0");
                helper.setText(R.id.tv_match_reward, "0");
            }

            // 检查当前item是否被选中
            boolean isSelected = (selectedPosition == mData.indexOf(item));
            
            // Selection is recomputed on every bind from selectedPosition, so recycled holders
            // show the right state. indexOf returns the first equal item, so equal items share the
            // first match's position.
            if (isSelected) {
                helper.getView(R.id.ll_selected).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_not_select).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_selected).setVisibility(View.GONE);
                helper.getView(R.id.ll_not_select).setVisibility(View.VISIBLE);
            }
        }
    }
}
