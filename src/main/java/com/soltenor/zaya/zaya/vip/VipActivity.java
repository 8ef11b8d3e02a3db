/*
 * Runs the membership purchase screen. It reads the entry source and anchor extras, logs an open
 * event, and lists subscription products with showType 0 in a horizontal list where one index is
 * selected. Alongside the list it shows a five-page banner whose first page depends on the source
 * code, and a countdown that stays visible for 24 hours after the first visit. Products come from
 * the pay service's cached list, or from a network request when that list is empty, and the
 * countdown starts once the adapter exists. The confirm button opens the payment dialog for the
 * selected product. Events close the page, and finish may schedule a promotional dialog for
 * non-VIP users.
 */
package com.soltenor.zaya.zaya.vip;

import com.ludo.gameplay.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.service.pay.VipBonusItem;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.dialog.LuckBuyVipDialog2;
import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import lib.app.core.common.ActivityStack;
import app.analytics.UserBehaviorTracker;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.ui.dialog.LoadingDialog;
import app.pref.PrefKeys;
import app.config.state.AppState;
import app.config.state.SwitchHolder;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ScreenUtils;
import app.ui.media.TimeFormatter;
import app.navigation.BroadcastHelper;
import app.navigation.Navigator;
import app.core.client.feature.event.ConfigEvent;
import app.app.event.PayFinishEvent;
import app.socket.ServiceLocator;
import app.base.pay.PayChannelMapper;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.shared.device.android.util.NetworkUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity implements View.OnClickListener {

    private VipAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private View confirmButton;
    /**
     * Starts at 0, so the first product shows as selected before any tap. It is read both by
     * convert and by the confirm button.
     */
    private int selectedIndex = 0;
    private VipPagerBanner pagerBanner;
    private TextView timeDownView;
    private String anchorId;
    private String anchorName;
    public String from2;
    /**
     * Integer source code from the intent. It feeds the tracking names, the pay dialog and the
     * banner start page.
     */
    private int from;

    /**
     * Taken from the pay service's cache when the activity is constructed. loadProducts replaces
     * it with the showType 0 subset.
     */
    public List<LiveProductItem> subProductItems = ServiceLocator.get(IPayService.class).getSubProductItems();
    private LiveProductItem selectedItem;
    private TextView copyContentView;
    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * activity. It carries the countdown ticks, which onDestroy removes.
     */
    private Handler handler = new Handler();
    /**
     * Set after the first network load builds the adapter, so later callbacks from that request
     * path are ignored.
     */
    private boolean dataLoaded = false;

    /**
     * Used only by finish for the delayed dialog. onDestroy clears the other handler but not this
     * one, so the dialog can still appear after this page is gone.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private void readIntentExtras() {
        from = getIntent().getIntExtra("from", 0);
        from2 = getIntent().getStringExtra("from2");
        anchorId = getIntent().getStringExtra("anchor_id");
        anchorName = getIntent().getStringExtra("anchorname");
        HashMap<String, String> params = new HashMap<>();
        // Source 1 logs an extra event with empty parameters before the common open event.
        if (from == 1) {
            UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_login_homemembers_open_success", params);
        }
        trackOpenEvent();
    }

    private void trackOpenEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", PayChannelMapper.getFromName(from));
        // String.valueOf turns a missing anchor extra into the text "null" rather than dropping
        // the key.
        params.put("anchor_id", String.valueOf(anchorId));
        params.put("anchorname", String.valueOf(anchorName));
        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_memberspage_open_success", params);
    }

    private void trackOutEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", PayChannelMapper.getFromName(from));
        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_memberspage_out_success", params);
    }

    @Override
    public void initViews() {
        readIntentExtras();
        // Cleared again in finish.
        AppState.vipPageShowing = true;
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.iv_back);
        confirmButton = findViewById(R.id.tv_confirm);
        timeDownView = findViewById(R.id.tv_time_down);
        pagerBanner = findViewById(R.id.viewpager_tip);
        copyContentView = findViewById(R.id.tv_copy_content);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Paired with the unregister at the end of onDestroy.
        EventBus.getDefault().register(this);

        loadProducts();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // A second request is issued when the cache is empty; its result only replaces adapter
        // data if the loadProducts callback has already built the adapter, and it leaves
        // subProductItems untouched.
        if (ServiceLocator.get(IPayService.class).getSubProductItems().size() == 0) {
            BroadcastHelper.sendLoginBroadcast(this);
            ServiceLocator.get(IPayService.class).requestGetSubItems(context, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> liveProductItemList) {
                    if (liveProductItemList == null) {
                        return;
                    }
                    List<LiveProductItem> temp = new ArrayList<>();
                    for (int i = 0; i < liveProductItemList.size(); i++) {
                        // Same showType 0 filter as loadProducts, so both sources show the same
                        // subset.
                        if (liveProductItemList.get(i).showType == 0) {
                            temp.add(liveProductItemList.get(i));
                        }
                    }
                    if (adapter != null) {
                        adapter.setNewData(temp);
                    }
                }
            });
        }

        if (copyContentView != null) {
            copyContentView.setVisibility(View.VISIBLE);
        }
        setupBanner();
        SwitchHolder.enabled = true;
        TextView userAgreeView = findViewById(R.id.tv_user_agree);
        TextView privacyView = findViewById(R.id.tv_privacy);
        userAgreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IAppInfoService appInfoService = ServiceLocator.get(IAppInfoService.class);
                Navigator.openWebPage(VipActivity.this, appInfoService.getUrlProtocol(), getString(R.string.str_user_agreement));
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IAppInfoService appInfoService = ServiceLocator.get(IAppInfoService.class);
                Navigator.openWebPage(VipActivity.this, appInfoService.getUrlPrivacy(), getString(R.string.str_privacy_policy));
            }
        });
        ServiceLocator.get(IPayService.class).queryConifig();
        ServiceLocator.get(IPayService.class).queryPayWay();

        SVGAImageView svga_vipgirl = findViewById(R.id.svga_vipgirl);
        // Loads the animation by asset name with the application context.
        SvgaLoader.playSvga(AppContextHolder.getContext(), "svga_vipgirl.svga", svga_vipgirl);
    }

    private void loadProducts() {
        // An empty cache goes to the network, where the adapter is built inside the callback;
        // otherwise it is filtered and built at once. For example, cached items with showType 0,
        // 1, 0 leave the first and third, at positions 0 and 1.
        if (subProductItems.size() == 0) {
            BroadcastHelper.sendLoginBroadcast(this);
            ServiceLocator.get(IPayService.class).requestGetSubItems(context, new RetrofitCallback<List<LiveProductItem>>() {
                @Override
                public void onSuccess(List<LiveProductItem> liveProductItemList) {
                    // Guards against building a second adapter and a second countdown if the
                    // callback fires again.
                    if (dataLoaded)
                        return;

                    if (liveProductItemList == null)
                        return;

                    subProductItems = liveProductItemList;
                    List<LiveProductItem> temp = new ArrayList<>();
                    for (int i = 0; i < subProductItems.size(); i++) {
                        if (subProductItems.get(i).showType == 0) {
                            temp.add(subProductItems.get(i));
                        }
                    }
                    subProductItems = temp;
                    showProductList(VipActivity.this, temp);
                    dataLoaded = true;
                }
            });
        } else {
            List<LiveProductItem> temp = new ArrayList<>();
            for (int i = 0; i < subProductItems.size(); i++) {
                if (subProductItems.get(i).showType == 0) {
                    temp.add(subProductItems.get(i));
                }
            }
            subProductItems = temp;
            setupAdapter(temp);
        }
    }

    private void setupAdapter(List<LiveProductItem> temp) {
        // Creates the adapter and then starts the countdown, so without a successful load the
        // countdown never runs.
        adapter = new VipAdapter(temp);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deselects the old row's views before selecting the tapped one; the index is
                // stored last.
                if (getSelectedIndex(VipActivity.this) >= 0) {
                    updateItemSelection(VipActivity.this, getSelectedIndex(VipActivity.this), false);
                }
                updateItemSelection(VipActivity.this, position, true);
                setSelectedIndex(VipActivity.this, position);
            }
        });
        recyclerView.setAdapter(adapter);
        startCountdown();
    }

    public static VipAdapter getAdapter(VipActivity activity) {
        return activity.adapter;
    }

    private void setupBanner() {
        ZayaBannerInfo info1 = new ZayaBannerInfo();
        info1.configDrawable = R.drawable.indian_1new;
        info1.configTitle = getResources().getString(R.string.str_vip_banner_text_1a);
        info1.configDesc = getResources().getString(R.string.str_vip_banner_text_1b);

        ZayaBannerInfo info2 = new ZayaBannerInfo();
        info2.configDrawable = R.drawable.indian_2new;
        info2.configTitle = getResources().getString(R.string.str_vip_banner_text_2a);
        info2.configDesc = getResources().getString(R.string.str_vip_banner_text_2b);

        ZayaBannerInfo info3 = new ZayaBannerInfo();
        info3.configDrawable = R.drawable.indian_3new;
        info3.configTitle = getResources().getString(R.string.str_vip_banner_text_3a);
        info3.configDesc = getResources().getString(R.string.str_vip_banner_text_3b);

        ZayaBannerInfo info4 = new ZayaBannerInfo();
        info4.configDrawable = R.drawable.indian_4new;
        info4.configTitle = getResources().getString(R.string.str_vip_banner_text_4a);
        info4.configDesc = getResources().getString(R.string.str_vip_banner_text_4b);

        ZayaBannerInfo info5 = new ZayaBannerInfo();
        info5.configDrawable = R.drawable.indian_5new;
        info5.configTitle = getResources().getString(R.string.str_vip_banner_text_5a);
        info5.configDesc = getResources().getString(R.string.str_vip_banner_text_5b);

        List<ZayaBannerInfo> bannerInfoList = new ArrayList<>();
        bannerInfoList.add(info1);
        bannerInfoList.add(info2);
        bannerInfoList.add(info3);
        bannerInfoList.add(info4);
        bannerInfoList.add(info5);
        // Maps the source code to the first banner page. Sources 2 and 8 start on page 2; 3, 6 and
        // 7 on page 0; 9, 10 and 12 on page 3; any other code, including the default 0, on page 1.
        int startIndex = 0;
        from = getIntent().getIntExtra("from", 0);
        switch (from) {
            case 2:
            case 8:
                startIndex = 2;
                break;
            case 3:
            case 6:
            case 7:
                startIndex = 0;
                break;
            case 9:
            case 10:
            case 12:
                startIndex = 3;
                break;
            default:
                startIndex = 1;
                break;
        }
        // If building the pages runs out of memory, the error is swallowed and the screen goes on
        // without the banner started.
        try {
            pagerBanner.setBannerInfos(bannerInfoList).startAt(startIndex);
        } catch (OutOfMemoryError memoryError) {
        }
    }

    private void startCountdown() {//首次进入后 24 小时内显示优惠提示
        // The first visit's time is kept in preferences, so the 24-hour window counts from that
        // first visit across launches.
        long startTime = SpUtils.getLong(AppContextHolder.getContext(), PrefKeys.usActivityBuyFreeVip, 0L);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.usActivityBuyFreeVip, System.currentTimeMillis());
        }
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int. For a first visit at 10:00,
        // a return at 09:00 the next day shows the text, while one at 10:01 hides it.
        if (System.currentTimeMillis() - startTime > 24 * 60 * 60 * 1000) {
            timeDownView.setVisibility(View.GONE);
            return;
        } else {
            timeDownView.setVisibility(View.VISIBLE);
        }
        String div = TimeFormatter.formatRemaining(startTime, System.currentTimeMillis());
        timeDownView.setText("Offer ends in " + div);
        final long start = startTime;
        // The runnable reposts itself every 1000 ms and does not re-check the 24-hour limit. It
        // stops only when onDestroy removes the handler's callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String div = TimeFormatter.formatRemaining(start, System.currentTimeMillis());
                getTimeDownView(VipActivity.this).setText("Offer ends in " + div);
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public static TextView getTimeDownView(VipActivity activity) {
        return activity.timeDownView;
    }

    public static Handler getHandler(VipActivity activity) {
        return activity.handler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void finish() {
        // Clears the showing flag after super.finish. Every path that closes the page, including
        // the event subscribers, passes through here.
        super.finish();
        AppState.vipPageShowing = false;
        if (!UserManager.isVip()) {
            // For a non-VIP user, the first finish only sets the preference. Every later finish
            // posts the dialog.
            if (!SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.vipActivityShowDialog, false)){
                SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.vipActivityShowDialog, true);
                return;
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs 300 ms later on whatever activity is then on top of the stack. Any
                        // exception or OutOfMemoryError from building it is swallowed.
                        new LuckBuyVipDialog2(ActivityStack.getInstance().getTopActivity()).show();
                    } catch (Exception | OutOfMemoryError e) {
                    }
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClose(EventBusBaseData eventBusBaseData) {
        if (EventBusBaseData.closeVipActivity.equals(eventBusBaseData.KEY)) {
            // The close event is obeyed only when the stored registration says the user is now
            // VIP.
            UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
            if (userInfoBean != null && userInfoBean.isVip()) {
                finish();
            }
        }
    }

    public static boolean isDataLoaded(VipActivity activity) {
        return activity.dataLoaded;
    }

    public static boolean setDataLoaded(VipActivity activity, boolean b) {
        return activity.dataLoaded = b;
    }

    /**
     * Inner class, so convert can read the activity's selectedIndex when rows are bound.
     */
    public class VipAdapter extends BaseQuickAdapter<LiveProductItem, BaseViewHolder> {

        public VipAdapter(List<LiveProductItem> data) {
            super(R.layout.dateu_vip_package_item_new, data);
        }

        @Override
        public void convert(BaseViewHolder helper, LiveProductItem item) {
            helper.setText(R.id.tv_discount, "" + item.getDiscount() + "% Off");
            // Builds the price from the first character of the title plus the price, so the title
            // must be at least one character long. For example, a title starting with "₹" and a
            // price of 99 gives "₹99".
            String priceText = item.getTitle().substring(0, 1) + item.getPrice();
            helper.setText(R.id.tv_name, priceText);
            helper.setText(R.id.tv_desc, item.getTitle());
            //数量
            helper.setText(R.id.tv_number, item.getName());
            helper.setText(R.id.tv_discount_2, "" + item.getDiscount() + "% Off");
            helper.setText(R.id.tv_name_2, priceText);
            helper.setText(R.id.tv_desc_2, item.getTitle());
            helper.setText(R.id.tv_number_2, item.getName());
            // desc is parsed as bonus JSON. An empty desc, a parse failure, or JSON that yields
            // null (caught through the null dereference) shows 0 for both rewards.
            if (!TextUtils.isEmpty(item.desc)) {
                Gson gson = new Gson();
                try {
                    VipBonusItem temp = gson.fromJson(item.desc, VipBonusItem.class);
                    helper.setText(R.id.tv_diamonds_reward, temp.diamondNum + "");
                    helper.setText(R.id.tv_match_reward, temp.matchCardNum + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.setText(R.id.tv_diamonds_reward, 0 + "");
                    helper.setText(R.id.tv_match_reward, 0 + "");
                }
            } else {
                helper.setText(R.id.tv_diamonds_reward, 0 + "");
                helper.setText(R.id.tv_match_reward, 0 + "");
            }
            // indexOf compares with equals, so of two equal items only the first can show as
            // selected.
            if (getSelectedIndex(VipActivity.this) == mData.indexOf(item)) {
                helper.getView(R.id.ll_selected).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_not_select).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_selected).setVisibility(View.GONE);
                helper.getView(R.id.ll_not_select).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dateu_vip_package_item_new, parent, false);
            // Each card is a third of the screen width minus 20 dp. For example, a 1080 px screen
            // at density 3 loses 60 px, giving 340 px per card.
            view.setLayoutParams(new ViewGroup.LayoutParams((AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(AppContextHolder.getContext(), 20)) / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayFinishEvent eventPayFinish) {
        // Any payment-finish event closes the page, whatever product it was for.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshConfig(ConfigEvent eventConfig) {
        if (copyContentView != null) {
            copyContentView.setVisibility(View.VISIBLE);
        }
    }

    public static void showProductList(VipActivity vipActivity, List<LiveProductItem> temp) {
        vipActivity.setupAdapter(temp);
    }

    public static int getSelectedIndex(VipActivity activity) {
        return activity.selectedIndex;
    }

    public static int setSelectedIndex(VipActivity activity, int i) {
        return activity.selectedIndex = i;
    }

    //序号是从0开始
    public static void updateItemSelection(VipActivity activity, int selectPosition, boolean isSelected) {
        // Static wrappers like this one let the anonymous listeners reach the private state.
        activity.updateItemView(selectPosition, isSelected);
    }

    private void updateItemView(int selectPosition, boolean isSelected) {
        // Only holders currently bound are changed. Rows that are off screen get the right state
        // from convert when they are rebound, because the new index is stored right after this
        // call.
        if (recyclerView != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(selectPosition);
            if (viewHolder != null) {
                if (isSelected) {
                    viewHolder.getView(R.id.ll_selected).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_not_select).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.ll_selected).setVisibility(View.GONE);
                    viewHolder.getView(R.id.ll_not_select).setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same request code 999 handling as the pager screen.
        if (requestCode == 999 && data != null) {
            ServiceLocator.get(IPayService.class).checkThirdOrderStatus(data.getStringExtra("response"));
        }
    }


    @Override
    public void onBackPressed() {
        // The out event is logged after the default back handling; the on-screen back button logs
        // it in onClick instead.
        super.onBackPressed();
        trackOutEvent();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too fast are dropped before either button is handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(backButton)) {
            trackOutEvent();
            finish();
        } else if (v.equals(confirmButton)) {
            if (!NetworkUtils.isConnected(context)) {
                ToastUtils.show(context, getString(R.string.str_network_error), 0);
                return;
            }
            // Covers a missing adapter, null data, and an index past the end, such as an empty
            // product list.
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= selectedIndex) {
                return;
            }
            selectedItem = adapter.getItem(selectedIndex);
            // Passes the entry source, anchor data and from2 through to the payment dialog.
            ServiceLocator.get(IPayService.class).showPayDialog(context, selectedItem, from, anchorId, anchorName, from2, 1);
            HashMap<String, String> params = new HashMap<>();
            params.put("product_id", selectedItem.getConfigId());
            params.put("from", PayChannelMapper.getFromName(from));
            params.put("anchor_id", String.valueOf(anchorId));
            params.put("anchorname", String.valueOf(anchorName));
            UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_members_continue_click", params);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the countdown ticks so the runnable stops touching views. The event bus is
        // unregistered after super.onDestroy.
        LoadingDialog.getInstance(context).hide();
        pagerBanner.stopAutoPlay();
        handler.removeCallbacksAndMessages(null);
        pagerBanner = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        LoadingDialog.getInstance(context).hide();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onOrderCreated(String orderId, String currency, double price) {
    }
}
