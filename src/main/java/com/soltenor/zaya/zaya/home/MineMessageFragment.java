/*
 * Builds the messages tab. It reserves space for the status bar, sizes and fills a looping banner
 * from a server request, and embeds the conversation list fragment from the IM service as a child.
 * It also shows a promotional image with a one-hour countdown. afterInject runs the setup and
 * registers with EventBus. clickBaoNum events call showBaoXiangBuy, which reads stored prefs,
 * picks the image and starts initDiscountTime. That method persists the window start and ticks
 * once a second on timehandler. onDestroy unregisters from EventBus and clears the timer
 * callbacks.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseFragment;
import com.soltenor.zaya.zaya.GameWebPage;
import com.soltenor.zaya.zaya.dialog.LuckBuyVipDialog2;
import com.soltenor.zaya.zaya.home.data.ZayaBannerAo;
import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;
import com.soltenor.zaya.zaya.widget.banner.LoopViewPager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.pref.PrefKeys;
import app.config.state.AppConfig;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ScreenUtils;
import app.ui.media.TimeFormatter;
import app.navigation.Navigator;
import app.network.api.ApiRequests;
import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.utils.VersionUtils;
import app.util.DensityUtils;
import app.util.SpUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Banner clicks are routed by type: type 102 builds a parameterised URL for GameWebPage, and type
 * 101 hands the URL to ZayaService for download.
 */
public class MineMessageFragment extends BaseFragment {

    private LoopViewPager mBannerView;
    private LinearLayout dotLayout;
    public ImageView iv_buy_svip;
    /**
     * Start time in epoch milliseconds of the current one-hour countdown window, mirrored in
     * PrefKeys.baoVipStartTime so it survives restarts.
     */
    public long aLong;
    /**
     * Bound to the main looper so the countdown runnable can update tv_time directly; all its
     * callbacks are removed in onDestroy.
     */
    public Handler timehandler = new Handler(Looper.getMainLooper());
    public TextView tv_time;
    public GameWebPage gameWebPage;


    @Override
    
    public int getLayoutId() {
        return R.layout.fragment_minemessage;
    }

    @Override
    public void afterInject(View view) {
        super.afterInject(view);
        // EventBus throws if the same subscriber registers twice, so the guard lets this setup run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBannerView = (LoopViewPager) getView().findViewById(R.id.lvp_banner);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // A width of -1 is MATCH_PARENT; the spacer's height equals the status bar, which pushes
        // the rest of the layout below it.
        view.findViewById(R.id.statusBarHeight).setLayoutParams(new ConstraintLayout.LayoutParams(-1, statusBarHeight));
        // 轮播图保持 328:95 的宽高比
        ViewGroup.MarginLayoutParams mMessageLp = (ConstraintLayout.LayoutParams) mBannerView.getLayoutParams();
        // Height is the screen width minus 16dp on each side, scaled by 95/328. For example, a
        // 1080px screen at density 3 gives (1080 - 96) * 95 / 328 = 285px.
        mMessageLp.height = ((ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 32)) * 95) / 328;
        mBannerView.setLayoutParams(mMessageLp);

        dotLayout = (LinearLayout) getView().findViewById(R.id.ll_pager_dot_layout);
        // 距离左右轮播数字距离边缘
        int smallMargin = DensityUtils.dpToPx(getContext(), 5);
        dotLayout.setPadding(smallMargin, 0, smallMargin, 0);

        // The service fragment is fetched on every call but added only when the container is
        // empty, so a child restored after recreation is kept and not stacked twice.
        Fragment fragment_2 = ServiceLocator.getService(
                IRongIMService.class).getConversationListFragment();
        if (getChildFragmentManager().findFragmentById(R.id.fragmentLayout) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.fragmentLayout, fragment_2);
            ft.commit();
        }

        requestBanner();

        iv_buy_svip = view.findViewById(R.id.iv_buy_svip);
        tv_time = view.findViewById(R.id.tv_time);
        iv_buy_svip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //    点击事件
                new LuckBuyVipDialog2(getActivity()).show();

            }
        });
        // VIP users never see the promotion; for everyone else, showBaoXiangBuy decides from the
        // stored clickBaoNum value.
        if (UserManager.isVip()){
            iv_buy_svip.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
        }else {
            if (showBaoXiangBuy()){

            }
        }

    }

    /**
     * Runs on the main thread because it changes view visibility; only events whose KEY equals
     * clickBaoNum trigger a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData baseEventBusData) {

        if (TextUtils.equals(baseEventBusData.KEY, EventBusBaseData.clickBaoNum)){
            showBaoXiangBuy();
        }
    }

    /**
     * Loads the stored window start, seeding it with the current time when absent (0), and shows
     * the remaining time via TimeFormatter.formatCountdown.
     */
    private void initDiscountTime(){
        aLong = SpUtils.getLong(AppContextHolder.getContext(),PrefKeys.baoVipStartTime, 0);
        if (aLong == 0) {
            aLong =System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(),PrefKeys.baoVipStartTime, System.currentTimeMillis());
        }
        // A window older than one hour (3,600,000 ms) restarts at now. For example, a start stored
        // 70 minutes ago is replaced, so the displayed countdown begins a fresh hour.
        if (System.currentTimeMillis() - aLong > (60 * 60 * 1000) ) {
            aLong =System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(),PrefKeys.baoVipStartTime, System.currentTimeMillis());
        }
        //显示出来的时间
        if (System.currentTimeMillis() - aLong > (60 * 60 * 1000) ) {
            tv_time.setVisibility(View.GONE);
        }else {
            tv_time.setVisibility(View.VISIBLE);
            String data =TimeFormatter.formatCountdown(aLong,System.currentTimeMillis());
            tv_time.setText(data);

            // Each tick applies the same one-hour rollover, then redraws the text. It reschedules
            // itself every second while the user is not VIP, and hides both views once they become
            // VIP.
            timehandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - aLong > (60 * 60 * 1000) ) {
                        aLong =System.currentTimeMillis();
                        SpUtils.putLong(AppContextHolder.getContext(),PrefKeys.baoVipStartTime, System.currentTimeMillis());
                    }
                    String data =TimeFormatter.formatCountdown(aLong,System.currentTimeMillis());
                    tv_time.setText(data);
                    if (!UserManager.isVip()){
                        timehandler.postDelayed(this, 1000);
                    }else {
                        tv_time.setVisibility(View.GONE);
                        iv_buy_svip.setVisibility(View.GONE);
                    }

                }
            }, 1000);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler stops the self-rescheduling tick from touching views after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
        timehandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static helper; the download of the given URI is delegated entirely to the located
     * ZayaService.
     */
    public static void rateNow(String downloadApkUri) {
        ZayaService zayaService = ServiceLocator.getService(
                ZayaService.class);
                zayaService.downApk(downloadApkUri);
    }

    /**
     * Sends the user id, stored device id, version name and fixed language, model and app type
     * codes. The banner click listener is installed regardless of the request's outcome.
     */
    private void requestBanner() {
        String device = String.valueOf(SpUtils.getString(getContext(),
                PrefKeys.deviceId, ""));
        ZayaBannerAo ao = new ZayaBannerAo();
        ao.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
        ao.lang = "ar";
        ao.modelCode = 1;
        ao.device = device;
        ao.version = VersionUtils.getVersionName(mContext);
        ao.appType = 2;

        ApiRequests.getBannerList(ao, new RetrofitCallback<List<ZayaBannerInfo>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);

                mBannerView.setVisibility(View.GONE);
                dotLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final List<ZayaBannerInfo> bannerInfos) {
                // The callback arrives asynchronously, so results are dropped once the hosting
                // activity is gone or finishing.
                if(getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                boolean isBannerNormal = true;
                // A null or empty list is treated like an error, hiding both the banner and its
                // dots.
                if (bannerInfos == null || bannerInfos.size() <= 0) {
                    isBannerNormal = false;
                }
                if (isBannerNormal) {
                    if (bannerInfos.size() > 0) {
                        mBannerView.setBannerData(bannerInfos, true,
                                bannerInfos.size() > 0);
                        // Data is always bound for a non-empty list, but the banner and dots are
                        // made visible only when AppState.isLoginTipShown() returns true.
                        if (bannerInfos.size() > 0 && AppState.isLoginTipShown()) {
                            mBannerView.setVisibility(View.VISIBLE);
                            dotLayout.setVisibility(View.VISIBLE);
                            mBannerView.setIndicatorDots(R.drawable.haya_banner_dot_focus, R.drawable.haya_banner_dot,
                                    dotLayout);
                        }
                    }
                } else {
                    mBannerView.setVisibility(View.GONE);
                    dotLayout.setVisibility(View.GONE);
                }
            }
        });

        // Type 100 and any unlisted type open the URL as a web page, 101 starts a download, and
        // 102 opens the game web page.
        mBannerView.setClickListener(new LoopViewPager.OnBannerClickListener() {
            @Override
            public void onBannerClick(ZayaBannerInfo bannerInfo) {
                if (bannerInfo.type == 100) {
                    Navigator.openWebPage(getContext(), bannerInfo.url, "");
                } else if (bannerInfo.type == 101) {
                    // Any exception from locating the service or starting the download is
                    // swallowed so a banner tap cannot crash the screen.
                    try {
                        rateNow(bannerInfo.url);
                    } catch (Exception ex) {

                    }
                } else if(bannerInfo.type == 102){
                    //           拉起推广页面
                    showGreedy(bannerInfo.url);
                }else {
                    Navigator.openWebPage(getContext(), bannerInfo.url, "");
                }
            }
        });
    }

    /**
     * Returns true when no clickBaoNum value is stored (promotion hidden) and false when it is
     * shown. Values "0", "1" and "2" pick the image; any other value leaves the current image
     * unchanged.
     */
    private boolean showBaoXiangBuy() {
        boolean ac = true;
        if (TextUtils.isEmpty(SpUtils.getString(AppContextHolder.getContext(),
                PrefKeys.clickBaoNum, ""))) {
            iv_buy_svip.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
        }else {
            ac = false;
            iv_buy_svip.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            String dData = SpUtils.getString(AppContextHolder.getContext(),
                    PrefKeys.clickBaoNum, "0");
            switch (dData) {
                case "0":
                    iv_buy_svip.setImageResource(R.drawable.iv_baotop_0);
                    break;
                case "1":
                    iv_buy_svip.setImageResource(R.drawable.iv_baotop_1);
                    break;
                case "2":
                    iv_buy_svip.setImageResource(R.drawable.iv_baotop_2);
                    break;
            }
            // Every time the promotion is shown, the countdown is refreshed and another tick is
            // scheduled.
            initDiscountTime();
        }
        return  ac;
    }

    /**
     * Picks the app's primary locale: the first of the locale list on API 24+, and the single
     * locale field on older versions.
     */
    private void showGreedy(String baseUrl) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AppContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
        }else {
            locale = AppContextHolder.getContext().getResources().getConfiguration().locale;
        }
        if(TextUtils.isEmpty(baseUrl)){
            return;
        }
        // A URL without a query gets "?appId=…", and one that already contains "?" gets
        // "&appId=…". After that come userId, roomId 0, token, version and lang.
        String param = "?";
        if(baseUrl.contains("?")){
            param = "&";
        }
        StringBuilder allUrl = new StringBuilder();
        allUrl.append(baseUrl)
                .append(param + "appId=")
                .append(AppConfig.getEnvKeyB())
                .append("&userId=")
                .append(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId)
                .append("&roomId=")
                .append("0")
                .append("&token=")
                .append(UserManager.loadRegisterBean(AppContextHolder.getContext()).token)
                .append("&version=")
                .append(String.valueOf(10010))
                .append("&lang=")
                .append(locale.getLanguage());


        // Looks up an existing dialog by the "gameWebPage" tag; a new instance is built from the
        // assembled URL only when none is found.
        FragmentManager fragmentManager =  getActivity().getSupportFragmentManager();
        gameWebPage = (GameWebPage) fragmentManager.findFragmentByTag("gameWebPage");

        if (gameWebPage == null) {
            gameWebPage = new GameWebPage(allUrl.toString());
        }
        // Showing a dialog fragment can throw, for example after the activity's state is saved;
        // such failures are ignored.
        try {
            gameWebPage.show(fragmentManager, "gameWebPage");
        } catch (Exception e) {

        }
    }
}
