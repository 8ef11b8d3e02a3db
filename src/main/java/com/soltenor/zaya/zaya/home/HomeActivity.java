/*
 * Runs the main screen after login: five bottom tabs are backed by fragments created on first use,
 * and startup waits for a language choice and a server user check before a one-time setup in
 * onUserReady. The chain is afterInject, then routeAfterLanguage, then checkBlackUser, then
 * onUserReady, which ends with setupHomeTab. onResume refreshes the level again and schedules the
 * config load that drives the version-update and SVIP dialogs. A main-thread handler polls the
 * local database for stored UPI payment results and replays them to the pay service at a
 * configurable interval. EventBus events from elsewhere switch tabs, update the unread badge and
 * close other activities; onDestroy cancels the three handler fields, unregisters the receiver and
 * the bus, and releases the wake lock.
 */
package com.soltenor.zaya.zaya.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.db.DBService;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.PayResultEvent;
import com.soltenor.service.rongim.IRongIMService;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.base.BaseActivity;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.cache.SvgaLoader;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserLevelBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.JsonUtil;
import app.ui.media.Logger;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.utils.VersionUtils;
import com.soltenor.zaya.common.utils.WebpDownloader;
import app.navigation.BroadcastHelper;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.ZayaService;
import app.dialog2.UpdateDialog;
import app.dialog2.MultiCheckDialog;
import com.soltenor.zaya.zaya.dialog.SvipDialog;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.helper.AppHelper;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.helper.DeviceIdHelper;
import com.soltenor.zaya.zaya.helper.StartupHelper;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.home.data.PayUpiBean;
import com.soltenor.zaya.zaya.home.data.SvipConditionBean;
import com.soltenor.zaya.zaya.home.data.UserCheckBean;
import com.soltenor.zaya.zaya.home.data.ZayaMemberAo;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;
import com.soltenor.zaya.zaya.mine.MineFragment;
import com.soltenor.zaya.zaya.mine.helper.FileOperation;
import com.soltenor.zaya.zaya.mine.helper.UserDownBean;
import com.soltenor.zaya.zaya.network.ApiClient;
import io.agora.openlive.data.QueryLevelAo;
import com.melveria.liabrary.permission.PermissionRequest;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;
import com.soltenor.zaya.zaya.purchase.data.ConfigBean;
import app.service.AppManager;
import com.soltenor.zaya.zaya.start.NetWorkStateReceiver;
import com.soltenor.zaya.zaya.utils.DateUtils;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.mobile.component.oss.OssService;
import com.quvideo.mobile.component.oss.listener.OssEventListener;
import app.util.SpUtils;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen: bottom tab navigation, user session setup,
 * UPI payment polling and permissions.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Captured once when the activity object is built; switchTab and showPreviewTab build every
     * tab transaction from this same manager.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    // Fragment tab instances
    private MyPreviewFragment previewFragment;          // Tab 0, match
    private ViewPageFragment viewPageFragment;           // Tab 1, view page
    private LudoH5Fragment ludoFragment;                 // Tab 2, Ludo H5
    /**
     * Public and typed as plain Fragment, unlike the other tab fields; switchTab fills it with a
     * MineMessageFragment the first time tab 3 is chosen.
     */
    public Fragment messageFragment;                     // Tab 3, messages
    private MineFragment mineFragment;                   // Tab 4, mine / profile

    /**
     * Static, so the value is shared across instances of this activity and outlives one instance
     * for the rest of the process.
     */
    public static int guideStep = 0;
    public static boolean isFirstLaunch;
    /**
     * Set only at the very end of onUserReady; every later call returns at once, so the setup
     * there runs once per activity instance even though checkBlackUser can be reached more than
     * once.
     */
    private boolean initialized;

    // Bottom navigation tab views
    private ViewGroup payTab;       // Tab 0
    /**
     * Its visibility is set by updatePayTabVisibility each time setupHomeTab runs, so a paySwitch
     * event can hide or reveal it later.
     */
    private ViewGroup matchTab;     // Tab 1, shown only when payment is on
    private ViewGroup ludoTab;      // Tab 2
    private ViewGroup messageTab;   // Tab 3
    private ViewGroup mineTab;      // Tab 4

    /**
     * Unread badge on the message tab; getEventBus writes the count into it and hides it when the
     * count is zero.
     */
    private TextView messageNumText;
    private ImageView mineTabIcon, squareTabIcon, viewPageTabIcon, messageTabIcon, ludoTabIcon;

    /**
     * Each SVGA view overlays the icon of the same tab; resetTabIcons shows one of them for
     * svgaDelayMillis while that icon is invisible, then swaps back.
     */
    private SVGAImageView mineSvga, messageSvga, squareSvga, viewPageSvga, ludoSvga;

    /**
     * Read from the launching intent in afterInject and again from a pending onNewIntent intent in
     * onResume; the value 1001 routes to the message tab, and any other value is ignored.
     */
    private int from;
    /**
     * Created and registered in registerNetworkReceiver; onDestroy unregisters it only when this
     * field is non-null.
     */
    private NetWorkStateReceiver networkReceiver;

    /**
     * Drives the UPI polling loop on the main thread; the runnable reposts itself, so only the
     * removeCallbacksAndMessages call in onDestroy stops it.
     */
    Handler payPollHandler = new Handler(Looper.getMainLooper());
    /**
     * Poll interval in seconds, multiplied by 1000 for the delay: the default 20 gives 20000 ms
     * between runs.
     */
    int payPollSeconds = 20;

    private PermissionDialog permissionDialog;
    /**
     * Stored by onNewIntent and used on the next onResume once a language has been chosen; cleared
     * there so each new intent is handled once.
     */
    private Intent pendingIntent;

    /**
     * Null until acquire creates it and null again after releaseWakeLock frees it; at most one
     * lock exists per instance.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Main-thread handler for the delayed config load in onResume and the delayed IM sync in
     * refreshUserLevel; onDestroy clears both.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the pending icon-restore runnable of resetTabIcons, so clearing it never touches
     * the poll loop or the config load.
     */
    Handler svgaHandler = new Handler(Looper.getMainLooper());
    /**
     * How long the tab animation plays before the solid icon replaces it, in milliseconds.
     */
    private int svgaDelayMillis = 670;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Entry point once the layout is set. The bus and the network receiver are registered first,
     * so events posted during the rest of startup reach getEventBus. Then the views are bound, the
     * language and user-check chain starts, and the payment poll is scheduled.
     */
    @Override
    protected void afterInject() {
        EventBus.getDefault().register(this);
        registerNetworkReceiver();

        // Defaults to 0 when the extra is absent. It must be read before routing starts below,
        // because the synchronous path through onUserReady reaches setupHomeTab, which checks it
        // for 1001.
        from = getIntent().getIntExtra("from", 0);

        // Initialize the OSS component
        OssService.init(getApplication(), new OssEventListener() {
            @Override
            public void onEvent(String event, HashMap<String, String> params) {
            }
        });

        BroadcastHelper.sendLoginBroadcast(this);

        // Bind bottom tab views
        mineTabIcon = (ImageView) findViewById(R.id.iv_tab_mine);
        messageTabIcon = (ImageView) findViewById(R.id.iv_tab_message);
        ludoTabIcon = (ImageView) findViewById(R.id.iv_tab_square_ludo);
        squareTabIcon = (ImageView) findViewById(R.id.iv_tab_square);
        viewPageTabIcon = (ImageView) findViewById(R.id.iv_tab_square2);

        payTab = (ViewGroup) findViewById(R.id.cl_tab_1);
        matchTab = (ViewGroup) findViewById(R.id.cl_tab_2);
        ludoTab = (ViewGroup) findViewById(R.id.cl_tab_ludo);
        messageTab = (ViewGroup) findViewById(R.id.cl_tab_3);
        mineTab = (ViewGroup) findViewById(R.id.cl_tab_4);
        messageNumText = (TextView) findViewById(R.id.tv_message_num);

        mineSvga = (SVGAImageView) findViewById(R.id.svga_4);
        messageSvga = (SVGAImageView) findViewById(R.id.svga_3);
        ludoSvga = (SVGAImageView) findViewById(R.id.svga_ludo);
        viewPageSvga = (SVGAImageView) findViewById(R.id.svga_2);
        squareSvga = (SVGAImageView) findViewById(R.id.svga_1);

        // All five tab containers share this activity's onClick. Routing runs right after this
        // binding, and it has to, because its synchronous path through onUserReady and
        // setupHomeTab already touches matchTab, the tab icons and the SVGA views.
        matchTab.setOnClickListener(this);
        payTab.setOnClickListener(this);
        ludoTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        // Check and route after language selection
        routeAfterLanguage();

        // Record first open time if not already set
        if (SpUtils.getLong(AppContextHolder.getContext(), PrefKeys.FIRST_OPEN_TIME, 0L) == 0L) {
            // Zero means unset, so the first-open time is written on the first run only and never
            // overwritten afterwards.
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.FIRST_OPEN_TIME,
                    System.currentTimeMillis());
        }

        // Read only for the log line below; nothing else here depends on it.
        boolean wafaReward = SpUtils.getBoolean(AppContextHolder.getContext(),
                PrefKeys.WAFA_REWARD, false);

        // Its visibility is driven by the guideviewback_show event in getEventBus; a tap on it
        // only shows a hint toast.
        findViewById(R.id.homeBottom_Black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("Choose a girl you like");
            }
        });

        Logger.log("getWafaRewardFromHttp", "getWafaHttp " + wafaReward);
        // Also reset in onResume. Polling is scheduled last, and its first run comes after one
        // full interval, not at once.
        UserSession.isOnlineBroadcast = false;

        // Start polling for pending UPI payment results
        startPayUpiPolling();
    }

    /**
     * Poll the local database for any pending UPI payment callbacks.
     * Repeats at the interval defined by the server config (default 20 s).
     */
    private void startPayUpiPolling() {
        // Integer.parseInt throws on null or non-numeric text; the catch then keeps the current
        // value, which is 20 on a fresh instance.
        String upiTime = ConfigHelper.getConfig("upi_time");
        try {
            payPollSeconds = Integer.parseInt(upiTime);
        } catch (Exception e) {
            // Use default
        }

        // Each run hands stored UPI results to the pay service, calls addSignBuy, then reposts
        // itself. The interval is read once, before the first post, so a later config change
        // applies only to a new activity instance.
        payPollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DBService dbService = app.socket.ServiceLocator.getService(DBService.class);
                // Each entry is a JSON string that is parsed into a PayUpiBean below.
                List<String> results = dbService.queryPayUpiResultBean();
                if (results.size() > 0) {
                    for (String json : results) {
                        PayUpiBean bean = JsonUtil.fromJson(json, PayUpiBean.class);
                        // Forwards the order id, the raw response and the UPI app name and page
                        // name of each stored result.
                        app.socket.ServiceLocator.getService(IPayService.class)
                                .payUpiCallbackTransaction(
                                        bean.orderId, bean.response,
                                        bean.uipAppName, bean.uipAppPageName);
                    }
                }
                // A failure in addSignBuy is swallowed so that the repost below still runs and
                // polling goes on.
                try {
                    app.socket.ServiceLocator.getService(IPayService.class).addSignBuy();
                } catch (Exception e) {
                }
                payPollHandler.postDelayed(this, payPollSeconds * 1000);
            }
        }, payPollSeconds * 1000);
    }

    /**
     * Route the user after language selection.
     * If a language was already chosen, go straight to black-user check;
     * otherwise launch LanguageSelectActivity for result.
     */
    private void routeAfterLanguage() {
        // Request code 99 pairs with onActivityResult, which calls checkBlackUser for code 99
        // whatever the result code. So leaving the language screen by any means continues startup.
        boolean languageSelected = SpUtils.getBoolean(
                AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, false);
        if (languageSelected) {
            checkBlackUser();
        } else {
            Intent intent = new Intent(this, LanguageSelectActivity.class);
            startActivityForResult(intent, 99);
        }
    }

    /**
     * Check whether the current user is white / black listed.
     */
    private void checkBlackUser() {
        // Defaults to true, so a fresh install always asks the server. A white-listed answer
        // stores false, and later launches then skip the call and go straight to onUserReady.
        boolean needCheck = SpUtils.getBoolean(
                AppContextHolder.getContext(), PrefKeys.IS_BLACK_USER, true);
        UserSession.showMatchGuide = needCheck;

        if (needCheck) {
            UserBaseAo userBaseAo = new UserBaseAo();
            // Precondition: a stored registration with a non-null userInfo, because its userId is
            // read without a check.
            RegisterBean registerBean = UserManager.loadRegisterBean(
                    AppContextHolder.getContext());
            userBaseAo.userId = registerBean.userInfo.userId;
            // The device id falls back to an empty string when none is stored.
            userBaseAo.device = String.valueOf(
                    SpUtils.getString(AppContextHolder.getContext(), "device_id", ""));

            HomeApi.checkUser(userBaseAo, new RetrofitCallback<UserCheckBean>() {
                @Override
                public void onSuccess(UserCheckBean userCheckBean) {
                    UserSession.lastMatchId = "ok";
                    // A null body counts as not white-listed: the guide flag is on and true is
                    // stored, so the next launch asks the server again.
                    if (userCheckBean == null) {
                        AnalyticsManager.getInstance().trackEvent("Zaya_IsBlackUser", null);
                        UserSession.showMatchGuide = true;
                        SpUtils.putBoolean(AppContextHolder.getContext(),
                                PrefKeys.IS_BLACK_USER, true);
                    } else {
                        // white true gives a guide flag of false and stores false, which stops
                        // future checks; white false gives true for both and keeps checking.
                        UserSession.showMatchGuide = !userCheckBean.white;
                        SpUtils.putBoolean(AppContextHolder.getContext(),
                                PrefKeys.IS_BLACK_USER, UserSession.showMatchGuide);
                        if (!UserSession.showMatchGuide) {
                            AnalyticsManager.getInstance().trackEvent("Zaya_NotIsBlackUser", null);
                        } else {
                            AnalyticsManager.getInstance().trackEvent("Zaya_IsBlackUser", null);
                        }
                    }
                    onUserReady();
                }

                @Override
                public void onError(int i, String errorMsg) {
                    super.onError(i, errorMsg);
                    UserSession.showMatchGuide = false;
                    onUserReady();
                }
            });
        } else {
            // Reached when an earlier launch stored a white-listed result; no request is made.
            UserSession.showMatchGuide = false;
            onUserReady();
        }
    }

    /**
     * Called once the user session is ready. Triggers:
     * - socket connection and authentication
     * - permission dialog (storage, location)
     * - various initialization tasks
     * - fragment tab setup
     */
    private void onUserReady() {
        // The flag is set only at the end of this method, so an exception partway through leaves
        // it false and a later call would run the setup again.
        if (this.initialized) {
            return;
        }

        // Only the socket depends on the login state; every other step below runs regardless.
        if (UserManager.isLoggedIn(this.mContext)) {
            AppManager.getInstance().initSocket();
        }

        UserManager.markRegistered(this);
        AppHelper.init();

        // If either permission is missing, the explanatory dialog is shown and the info file waits
        // for the grant callback in storagePermissionTask. With both granted, the file is written
        // now.
        if (!hasStoragePermission() || !hasLocationPermission()) {
            showPermissionDialog();
        } else {
            saveUserInfo();
        }

        // Runs at once whatever the dialog does; without location permission it does nothing, and
        // the grant callback calls it again.
        getLocationInfo();
        fetchGoogleAdId();
        startAnchorService();
        // Keeps a partial wake lock for the life of this activity; only onDestroy releases it.
        acquire();

        // Pay service setup: the SKU list, payment methods and pay config are requested once per
        // activity instance.
        app.socket.ServiceLocator.getService(IPayService.class)
                .requestGetSkuItems(this.mContext);
        app.socket.ServiceLocator.getService(IPayService.class).queryPayWay();
        app.socket.ServiceLocator.getService(IPayService.class).queryConifig();

        // The same call the poll loop repeats each interval; any failure is ignored here too.
        try {
            app.socket.ServiceLocator.getService(IPayService.class).addSignBuy();
        } catch (Exception e) {
        }

        // onResume calls this as well, so more than one level refresh can run during startup.
        refreshUserLevel();
        resetPreviewFlag();
        // Runs last and reads isPaySwitch as it stands at this moment; a later paySwitch event
        // runs it again.
        setupHomeTab();

        this.initialized = true;
    }

    /**
     * Initialize fragment tabs based on the payment switch.
     * If payment is on, switch to tab 1; otherwise open tab 0.
     * Coming from 1001 opens the message tab.
     */
    private void setupHomeTab() {
        // Tab 1 is shown or hidden first, so the tab chosen below matches what the bar shows.
        updatePayTabVisibility();
        // The preview fragment is always added and shown first, so tab 0 exists even when tab 1 is
        // chosen next.
        showPreviewTab();

        boolean isPaySwitchOn = app.socket.ServiceLocator
                .getService(IPayService.class).isPaySwitch();
        // Pay switch on: start on tab 1. Off: start on tab 0 and play its animation unless a VIP
        // chat is flagged; resetPreviewFlag has just cleared that flag during onUserReady.
        if (isPaySwitchOn) {
            switchTab(1);
        } else {
            switchTab(0);
            if (!UserSession.isVipChat && previewFragment != null) {
                previewFragment.startAnimationView();
            }
        }

        // Checked after the default choice so the 1001 route wins; the commits run in order, which
        // leaves the message tab visible.
        if (from == 1001) {
            switchTab(3);
        }
    }

    /**
     * Clears the VIP-chat flag so the preview animation in setupHomeTab is not suppressed by a
     * value left from an earlier screen.
     */
    private void resetPreviewFlag() {
        UserSession.isVipChat = false;
    }

    /**
     * Refresh the user's level from the server, update local session,
     * and trigger SVIP banner if needed.
     */
    private void refreshUserLevel() {
        // The loaded registration is final and captured by the callback, which writes the new
        // grade into this same object and saves it back.
        final RegisterBean user = UserManager.loadRegisterBean(AppContextHolder.getContext());

        QueryLevelAo queryLevelAo = new QueryLevelAo();
        queryLevelAo.userId = user.userInfo.userId;

        ApiClient.queryLevel(queryLevelAo, new RetrofitCallback<UserLevelBean>() {
            @Override
            public void onSuccess(UserLevelBean levelBean) {
                // The old level is read before it is overwritten so the check below can spot a
                // rise: stored 3 and server grade 4 shows the banner, while 4 and 4, or 5 and 4,
                // shows nothing.
                int oldLevel = user.userInfo.level;
                user.userInfo.level = levelBean.grade;
                UserManager.saveRegisterBean(AppContextHolder.getContext(), user);

                // After a successful account refresh, the session user info is reloaded 20 seconds
                // later and pushed to the IM service. The runnable sits on handler, so onDestroy
                // cancels it if the activity goes first.
                AccountHelper.refresh(new AccountHelper.OnRefreshListener() {
                    @Override
                    public void onSuccess() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reads storage when the runnable fires, so it picks up whatever
                                // was saved during the 20-second wait, not the captured object.
                                RegisterBean refreshedUser = UserManager
                                        .loadRegisterBean(AppContextHolder.getContext());
                                UserSession.mUserInfoBean = refreshedUser.userInfo;
                                app.socket.ServiceLocator
                                        .getService(IRongIMService.class).setSystemUserInfo();
                                syncRongIMUser();
                            }
                        }, 20000L);
                    }
                });

                if (oldLevel < levelBean.grade.intValue()) {
                    showSvipBanner();
                }
            }
        });
    }

    /**
     * Show the SVIP upgrade banner based on server config and user level.
     */
    private void showSvipBanner() {
        // Needs a non-empty svipCondition config and a VIP user. Any parse or null error is
        // swallowed, so the banner is quietly skipped.
        String svipConfig = ConfigHelper.getConfig("svipCondition");
        if (TextUtils.isEmpty(svipConfig)) {
            return;
        }
        if (!UserManager.isVip()) {
            return;
        }

        try {
            SvipConditionBean svipCondition = new Gson().fromJson(svipConfig, SvipConditionBean.class);
            RegisterBean user = UserManager.loadRegisterBean(this);
            int userLevel = user.userInfo.level;

            // Unlike showSvipDialog, this path has no day window and no once-a-day check. Every
            // level rise that reaches the threshold posts the banner event and opens the dialog;
            // for example level 5 against a threshold of 5 qualifies.
            if (userLevel >= svipCondition.level) {
                UserSession.svipDiamonds = svipCondition.diamonds;
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.showSVIPBanner;
                EventBus.getDefault().post(eventBusBaseData);
                new SvipDialog(this, "" + svipCondition.diamonds).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Show or hide tab 1 based on the payment switch.
     */
    private void updatePayTabVisibility() {
        boolean isPaySwitchOn = app.socket.ServiceLocator
                .getService(IPayService.class).isPaySwitch();
        if (isPaySwitchOn) {
            matchTab.setVisibility(View.VISIBLE);
        } else {
            matchTab.setVisibility(View.GONE);
        }
    }

    /**
     * Show the first-launch guide overlay.
     */
    private void showGuide(final com.soltenor.zaya.zaya.home.data.ClickCallback callback) {
        // The empty listener makes the overlay clickable, so taps on it are consumed and don't
        // reach the views beneath while the guide is up.
        findViewById(R.id.parent_guide).setVisibility(View.VISIBLE);
        findViewById(R.id.parent_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only after the got-it button has hidden the overlay, so the
                // caller continues only when the guide is closed.
                findViewById(R.id.parent_guide).setVisibility(View.GONE);
                callback.onClick();
            }
        });
    }

    /**
     * Show the store-rating dialog at most once a day, unless turned off.
     */
    private void showDailyDialog() {
        // The rating dialog is skipped until a language is chosen, once HAS_RATED is true, or when
        // today's yyyy-MM-dd text equals the stored date.
        boolean languageSelected = SpUtils.getBoolean(
                AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, false);
        if (!languageSelected) {
            return;
        }

        boolean showDaily = SpUtils.getBoolean(
                AppContextHolder.getContext(), PrefKeys.HAS_RATED, false);
        if (showDaily) {
            return;
        }

        Date date = new Date();
        // SimpleDateFormat uses the device's default time zone, so a new day starts at local
        // midnight.
        String formatDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String lastDate = SpUtils.getString(
                AppContextHolder.getContext(), PrefKeys.RATE_DIALOG_DATE, "");
        if (formatDate.equals(lastDate)) {
            return;
        }

        Logger.log("formatdata", "formatdate  " + formatDate);
        // Checked before the dialog is built so it is never shown on a finishing or destroyed
        // activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        final MultiCheckDialog dailyDialog = new MultiCheckDialog(this);
        dailyDialog.show();
        // The date is saved as soon as the dialog shows, so cancelling it still counts as today's
        // showing.
        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.RATE_DIALOG_DATE, formatDate);

        dailyDialog.setCancelListener(new MultiCheckDialog.CancelListener() {
            @Override
            public void onClick() {
                dailyDialog.dismiss();
            }
        });

        dailyDialog.setConfirmListener(new MultiCheckDialog.ConfirmListener() {
            @Override
            public void onClick() {
                dailyDialog.dismiss();
                try {
                    // Opens this package's store page through the market scheme, limited to the
                    // package set below. If nothing can handle it, startActivity throws and the
                    // catch drops the tap without feedback.
                    Uri uri = Uri.parse("market://details?id=" + HomeActivity.this.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Creates the lock only when the field is null, so a second call while it exists neither
     * creates nor acquires another.
     */
    private void acquire() {
        if (wakeLock == null) {
            // The string "power" is the value of Context.POWER_SERVICE; the lock is tagged with
            // the canonical name of this class.
            wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    getClass().getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * The field is cleared only when the lock was held, so a lock that isn't held stays in the
     * field and acquire will not make a new one.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Start anchor service if the current user has anchor privileges.
     */
    private void startAnchorService() {
        // A null userInfo skips the service; the registration itself is read without a null check.
        RegisterBean user = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfo = user.userInfo;
        if (userInfo != null && userInfo.isAnchor()) {
            startService(new Intent(this, ZayaService.class));
        }
    }

    /**
     * Fetch the Google Advertising ID in a background thread
     * and persist it in preferences.
     */
    private void fetchGoogleAdId() {
        // Runs on a plain background thread off the main thread. Any exception is printed and
        // nothing is stored, so the previous googleAdId value is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String adId = DeviceIdHelper.getGoogleAdId(AppContextHolder.getContext());
                    SpUtils.putString(HomeActivity.this.mContext, "googleAdId", adId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Shows the guide overlay on first use, which calls the callback when closed;
     * otherwise calls the callback directly.
     */
    public void checkGuide(final com.soltenor.zaya.zaya.home.data.ClickCallback callback) {
        // Defaults to true, so the first call on a fresh install shows the overlay. The flag is
        // cleared right away, before the user dismisses the guide, so a restart midway won't show
        // it again.
        boolean firstLogin = SpUtils.getBoolean(
                AppContextHolder.getContext(), PrefKeys.SHOW_HOME_GUIDE, true);
        if (firstLogin) {
            showGuide(callback);
            SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.SHOW_HOME_GUIDE, false);
        } else {
            callback.onClick();
        }
    }

    /**
     * Fetch the app-level config from the server.
     */
    private void loadAppConfig() {
        // Called 2 seconds after each resume once a language is chosen, so the config and the
        // dialogs that depend on it are refreshed on every return to this screen.
        HomeApi.fetchAppConfig(new RetrofitCallback<List<ConfigBean<String>>>() {
            @Override
            public void onSuccess(List<ConfigBean<String>> configBeans) {
                // A null or empty list leaves both the stored copy and ConfigHelper unchanged.
                if (configBeans == null || configBeans.size() <= 0) {
                    return;
                }
                // The whole list is saved as JSON under AppConfig before ConfigHelper takes it,
                // and the two keys below are copied into their own preferences.
                SpUtils.putString(HomeActivity.this.mContext,
                        "AppConfig", new Gson().toJson(configBeans));
                ConfigHelper.setConfigs(configBeans);

                String firstLoginSuccess = ConfigHelper.getConfig("z_robot_trigger");
                SpUtils.putString(HomeActivity.this.mContext,
                        "first_login_success_config", firstLoginSuccess);

                String branchPurchase = ConfigHelper.getConfig("send_branch_purchase");
                SpUtils.putString(HomeActivity.this.mContext,
                        "send_branch_purchase", branchPurchase);

                // Both dialogs share one try block, so an exception in checkVersionUpdate also
                // skips showSvipDialog.
                try {
                    checkVersionUpdate();
                    showSvipDialog();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Show the SVIP dialog if the user qualifies and hasn't seen it today.
     */
    private void showSvipDialog() {
        // Checks run in this order: config present, user is VIP, level at least the threshold.
        // Then the banner event is posted, and the dialog itself is further limited by a day
        // window and once per day.
        String svipConfig = ConfigHelper.getConfig("svipCondition");
        if (TextUtils.isEmpty(svipConfig)) {
            return;
        }
        if (!UserManager.isVip()) {
            return;
        }

        try {
            SvipConditionBean svipCondition = new Gson().fromJson(svipConfig, SvipConditionBean.class);
            RegisterBean user = UserManager.loadRegisterBean(this);
            int userLevel = user.userInfo.level;

            if (userLevel < svipCondition.level) {
                return;
            }

            UserSession.svipDiamonds = svipCondition.diamonds;
            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.showSVIPBanner;
            EventBus.getDefault().post(eventBusBaseData);

            // The first qualifying day is stored once as yyyy/MM/dd and never reset here, so the
            // window below counts from that day.
            String firstDay = SpUtils.getString(AppContextHolder.getContext(),
                    PrefKeys.SVIP_FIRST_DATE, "");
            if (TextUtils.isEmpty(firstDay)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                Date currentDate = new Date(System.currentTimeMillis());
                firstDay = format.format(currentDate);
                SpUtils.putString(AppContextHolder.getContext(),
                        PrefKeys.SVIP_FIRST_DATE, firstDay);
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            // A badly formed stored date makes parse throw a ParseException; the catch below then
            // skips the dialog.
            Date firstDayDate = format.parse(firstDay);
            int daysSinceFirst = (int) DateUtils.toDays(firstDayDate);

            // Only show if within the configured days window
            if (daysSinceFirst >= svipCondition.days) {
                // Returns once the value from DateUtils.toDays reaches svipCondition.days; with
                // days set to 3, the values 0 through 2 go on.
                return;
            }

            String lastShownDate = SpUtils.getString(AppContextHolder.getContext(),
                    PrefKeys.SVIP_DIALOG_DATE, "");
            String todayDate = format.format(new Date(System.currentTimeMillis()));
            // Today's yyyy/MM/dd text is compared with the last shown date, which is written only
            // after show, so at most one dialog appears per calendar day.
            if (android.text.TextUtils.equals(todayDate, lastShownDate)) {
                return;
            }

            new SvipDialog(this, "" + svipCondition.diamonds).show();
            SpUtils.putString(AppContextHolder.getContext(),
                    PrefKeys.SVIP_DIALOG_DATE, todayDate);
        } catch (Exception e) {
        }
    }

    /**
     * Check whether a newer app version is available on the server.
     * Shows an update dialog if necessary.
     */
    private void checkVersionUpdate() {
        // Expects the config as a version code and a flag joined by an underscore. For example
        // "42_1" means server code 42 and a forced update, and "42_0" an optional one; the dialog
        // appears only when 42 is above the installed versionCode.
        String versionConfig = ConfigHelper.getConfig("updateVersion");
        if (TextUtils.isEmpty(versionConfig)) {
            return;
        }

        // Any other shape, such as no underscore, more than two parts, or text that isn't a
        // number, returns quietly.
        String[] parts = versionConfig.split("_");
        if (parts == null || parts.length != 2) {
            return;
        }

        int serverVersionCode;
        int isForceUpdate;
        try {
            serverVersionCode = Integer.parseInt(parts[0]);
            isForceUpdate = Integer.parseInt(parts[1]);
        } catch (Exception e) {
            return;
        }

        int localVersionCode = VersionUtils.getVersionCode(AppContextHolder.getContext());
        // An equal or lower server code means the installed build is current, so no dialog is
        // shown.
        if (serverVersionCode <= localVersionCode) {
            return;
        }

        try {
            // New version available
            boolean force = (isForceUpdate == 1);
            final UpdateDialog updateDialog = new UpdateDialog(this, force);
            updateDialog.show();

            // Skip only dismisses, and nothing records it, so the dialog comes back on the next
            // config load if the version is still behind.
            updateDialog.setSkipListener(new UpdateDialog.SkipListener() {
                @Override
                public void onClick() {
                    updateDialog.dismiss();
                }
            });

            updateDialog.setUpdateListener(new UpdateDialog.UpdateListener() {
                @Override
                public void onClick() {
                    try {
                        // Unlike the rating dialog, this handler doesn't dismiss, so the update
                        // dialog is still open when the user comes back from the store.
                        Uri uri = Uri.parse("market://details?id=" + HomeActivity.this.getPackageName());
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setPackage("com.android.vending");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HomeActivity.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean languageSelected = SpUtils.getBoolean(
                AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, false);
        // Before a language is chosen, a pending intent stays stored and no config load is
        // scheduled on this resume.
        if (languageSelected) {
            StartupHelper.onResumeCheck();

            // Handle pending intent from onNewIntent
            if (pendingIntent != null) {
                // Overwrites from, so a later setupHomeTab, for example after a paySwitch event,
                // acts on the newest intent's extra.
                from = pendingIntent.getIntExtra("from", 0);
                if (from == 1001) {
                    switchTab(3);
                }
                pendingIntent = null;
            }

            // Load the app config from the server
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Delayed 2 seconds on handler, so each resume queues another load and
                    // onDestroy cancels one still pending.
                    loadAppConfig();
                }
            }, 2000L);
        }

        // Refresh link state
        if (UserSession.onlineState != null) {
            // Posted only when an online state exists; subscribers to requestLinkRefreshState do
            // the actual refresh.
            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.requestLinkRefreshState;
            EventBus.getDefault().post(eventBusBaseData);
        }

        // Runs on every resume, so a level change made elsewhere is picked up when the user comes
        // back here.
        refreshUserLevel();
        UserSession.isOnlineBroadcast = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stored here; the tab switch happens in the onResume that follows. getIntent() is
        // not replaced, so afterInject's reading of the original extra is unaffected.
        pendingIntent = intent;
        super.onNewIntent(intent);
    }

    // ===================== Location =====================

    @SuppressLint("MissingPermission")
    private void getLocationInfo() {
        // This check backs the MissingPermission suppression; without location permission no
        // request is made.
        if (hasLocationPermission()) {
            LocationHelper locationHelper = new LocationHelper();
            locationHelper.requestLocation(this.mContext);
        }
    }

    // ===================== Permissions =====================

    private void showPermissionDialog() {
        // Shown only when mContext is set and, if it is an activity, not finishing.
        if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            permissionDialog = new PermissionDialog(this);
            permissionDialog.setClickListener(new PermissionDialog.ClickListener() {
                @Override
                public void onClick() {
                    // Dismissed before the request so the system prompt doesn't appear over this
                    // dialog.
                    permissionDialog.dismiss();
                    storagePermissionTask();
                }
            });

            // Dismissing by other means requests nothing, so the info file is not written during
            // this session.
            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            permissionDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request storage and camera permissions via EasyPermissions.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        // Asks for the storage permission group with request code 123 through a proxy fragment.
        // commitNowAllowingStateLoss attaches it at once, even after the state has been saved, so
        // the request starts without waiting for a later frame.
        PermissionRequest request = new PermissionRequest(
                PermissionConstants.STORAGE_PERMISSIONS, 123, "FillUserInfo", 1002);
        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(
                request, new XYPermissionProxyFragment.PermissionResultListener() {

                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        // On a grant, the location read and the info file that onUserReady skipped
                        // run now.
                        getLocationInfo();
                        saveUserInfo();
                        Logger.log("CameraPermission", "send EventBuse permission");
                        // Looks through the granted list for the camera permission and posts
                        // CameraPermission once, stopping at the first match.
                        for (int i = 0; i < perms.size(); i++) {
                            Logger.log("CameraPermission", "perms  " + perms.get(i));
                            if ("android.permission.CAMERA".equals(perms.get(i))) {
                                Logger.log("CameraPermission", "send EventBuse permission");
                                EventBusBaseData event = new EventBusBaseData();
                                event.KEY = EventBusBaseData.CameraPermission;
                                EventBus.getDefault().post(event);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    }
                });
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, proxyFragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * Persist the current user info to a file in this app's private storage.
     */
    private void saveUserInfo() {
        File userFile = new File(getFilesDir(), "myanchor.txt");
        // The file is written only once: if it already exists the method ends, so later profile
        // changes never reach it.
        if (userFile.exists()) {
            return;
        }

        // If creating the file fails, the write below is still attempted and its own failure is
        // logged.
        try {
            FileOperation.createFile(userFile);
        } catch (Exception e) {
            Logger.log("AnchorDialog", "exception  " + e.getMessage());
            e.printStackTrace();
        }

        UserDownBean downBean = new UserDownBean();
        RegisterBean user = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfo = user.userInfo;

        downBean.device = String.valueOf(
                SpUtils.getString(AppContextHolder.getContext(), "device_id", ""));
        downBean.relatedName = userInfo.nickname;
        // relatedUserId and relatedId both take userInfo.id, while relatedAppId takes
        // userInfo.appId.
        downBean.relatedUserId = String.valueOf(userInfo.id);
        downBean.relatedAppId = String.valueOf(userInfo.appId);
        downBean.relatedId = String.valueOf(userInfo.id);

        try {
            // The file holds the Gson JSON of the filled UserDownBean.
            FileOperation.writeTxtFile(new Gson().toJson(downBean), userFile);
        } catch (Exception e) {
            Logger.log("AnchorDialog", "exception  " + e.getMessage());
            e.printStackTrace();
        }
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE_PERMISSIONS);
    }

    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.LOCATION_PERMISSIONS);
    }

    /**
     * Separate if blocks rather than else-if; each tab container is its own view, so one tap
     * matches at most one branch.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(payTab)) {
            switchTab(0);
            // Choosing the match tab restarts the preview animation unless a VIP chat is flagged,
            // the same rule setupHomeTab applies.
            if (!UserSession.isVipChat && previewFragment != null) {
                previewFragment.startAnimationView();
            }
        }

        if (v.equals(matchTab)) {
            switchTab(1);
        }

        if (v.equals(ludoTab)) {
            switchTab(2);
        }

        if (v.equals(messageTab)) {
            // The page-view event is logged before the switch, and RongIMListRefresh is posted
            // after it for subscribers to reload the list.
            AnalyticsManager.getInstance().onKVEvent(
                    AppContextHolder.getContext(), "Zaya_messagepage_view", null);
            switchTab(3);
            EventBusBaseData eb = new EventBusBaseData();
            eb.KEY = EventBusBaseData.RongIMListRefresh;
            EventBus.getDefault().post(eb);
        }

        if (v.equals(mineTab)) {
            switchTab(4);
            AnalyticsManager.getInstance().onKVEvent(
                    AppContextHolder.getContext(), "Zaya_minepage_view", null);
            test();
        }
    }

    /**
     * Set the Rong Cloud system user info and send the system message once.
     */
    private void syncRongIMUser() {
        // The system message is sent once per install: the flag defaults to true and is set to
        // false right after sending.
        app.socket.ServiceLocator.getService(IRongIMService.class).setSystemUserInfo();
        boolean syncFlag = SpUtils.getBoolean(
                AppContextHolder.getContext(), PrefKeys.SEND_SYSTEM_MESSAGE, true);
        if (syncFlag) {
            app.socket.ServiceLocator.getService(IRongIMService.class).sendSystemMessage();
            SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.SEND_SYSTEM_MESSAGE, false);
        }
    }

    /**
     * Pre-load assets: download the room image if it hasn't been downloaded yet.
     */
    private void preLoad() {
        // Fetches the room and downloads its image only when no downloaded URL is cached yet.
        ZayaMemberAo ao = new ZayaMemberAo();
        RegisterBean registerBean = UserManager.loadRegisterBean(this.mContext);
        ao.userId = registerBean.userInfo.userId;

        HomeApi.fetchRoom(ao, new RetrofitCallback<ZayaRoomBean>() {
            @Override
            public void onSuccess(ZayaRoomBean zayaRoomBean) {
                String cachedUrl = SpUtils.getString(
                        HomeActivity.this.mContext, "webp_url_onDownloadSuccess", "");
                // An empty cache means no earlier success; a failed download stores nothing, so a
                // later call tries again.
                if (TextUtils.isEmpty(cachedUrl)) {
                    WebpDownloader webpDownloader = WebpDownloader.getInstance();
                    webpDownloader.download(HomeActivity.this.mContext,
                            zayaRoomBean.imgUrl, new WebpDownloader.DownloadListener() {
                        @Override
                        public void onSuccess(final String downloadUrl) {
                            // The URL from the success callback is cached and blocks any further
                            // download.
                            SpUtils.putString(HomeActivity.this.mContext,
                                    "webp_url_onDownloadSuccess", downloadUrl);
                        }

                        @Override
                        public void onFailure(String url) {
                        }

                        @Override
                        public void onProgress(int percentage) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Switch the visible fragment based on the selected tab index.
     * De-selects SVGA animations, shows the new tab's animation,
     * and shows / hides fragments accordingly.
     */
    public void switchTab(int type) {
        // Recorded before the destroyed check, so the session holds the requested tab even when no
        // switch happens.
        UserSession.lastMatchType = type;

        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Icons and animations change before the fragment transaction is built.
        resetTabIcons(type);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case 0: // Match tab
                // On first creation the fragment is added, shown and committed here, and the
                // method returns, so the shared commit at the end isn't reached.
                if (previewFragment == null) {
                    previewFragment = new MyPreviewFragment();
                    transaction.add(R.id.fragment_container, previewFragment);
                    transaction.show(previewFragment);
                    transaction.commitAllowingStateLoss();
                    return;
                }
                hideOtherFragments(transaction, previewFragment);
                transaction.show(previewFragment);
                break;

            case 1: // View page tab
                if (viewPageFragment == null) {
                    viewPageFragment = new ViewPageFragment();
                    // A newly added fragment is visible by default, so the add needs no separate
                    // show.
                    hideOtherFragments(transaction, viewPageFragment);
                    transaction.add(R.id.fragment_container, viewPageFragment);
                } else {
                    hideOtherFragments(transaction, viewPageFragment);
                    transaction.show(viewPageFragment);
                }
                break;

            case 2: // Ludo H5 tab
                if (ludoFragment == null) {
                    ludoFragment = new LudoH5Fragment();
                    hideOtherFragments(transaction, ludoFragment);
                    transaction.add(R.id.fragment_container, ludoFragment);
                } else {
                    hideOtherFragments(transaction, ludoFragment);
                    transaction.show(ludoFragment);
                }
                break;

            case 3: // Message tab
                if (messageFragment == null) {
                    messageFragment = new MineMessageFragment();
                    hideOtherFragments(transaction, messageFragment);
                    transaction.add(R.id.fragment_container, messageFragment);
                } else {
                    hideOtherFragments(transaction, messageFragment);
                    transaction.show(messageFragment);
                }
                break;

            case 4: // Mine / Profile tab
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    hideOtherFragments(transaction, mineFragment);
                    transaction.add(R.id.fragment_container, mineFragment);
                } else {
                    hideOtherFragments(transaction, mineFragment);
                    transaction.show(mineFragment);
                }
                // Called on every switch to tab 4, before the transaction below is committed.
                mineFragment.setChoice();
                break;

            default:
                break;
        }
        // commitAllowingStateLoss lets switches driven by bus events or callbacks go ahead after
        // onSaveInstanceState; the change can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Show the match preview tab with animation.
     */
    private void showPreviewTab() {
        // Unlike switchTab(0), this neither resets the other icons nor plays the SVGA; it only
        // sets tab 0's solid icon at the end. The animation is started only when the fragment is
        // new.
        if (previewFragment == null) {
            previewFragment = new MyPreviewFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, previewFragment);
            transaction.show(previewFragment);
            transaction.commitAllowingStateLoss();

            if (previewFragment != null) {
                previewFragment.startAnimationView();
            }
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideOtherFragments(transaction, previewFragment);
            transaction.show(previewFragment);
            transaction.commitAllowingStateLoss();
        }

        squareTabIcon.setImageResource(R.drawable.live_home_tab_0_on);
    }

    /**
     * Hide all visible fragments except the given one.
     */
    private void hideOtherFragments(FragmentTransaction transaction, Fragment toShow) {
        // A fragment is hidden only when it exists, is not toShow (compared by reference), and
        // isVisible reports true; hidden or unattached ones are skipped.
        if (previewFragment != null && previewFragment != toShow) {
            if (previewFragment.isVisible()) {
                transaction.hide(previewFragment);
            }
        }
        if (viewPageFragment != null && viewPageFragment != toShow) {
            if (viewPageFragment.isVisible()) {
                transaction.hide(viewPageFragment);
            }
        }
        if (ludoFragment != null && ludoFragment != toShow) {
            if (ludoFragment.isVisible()) {
                transaction.hide(ludoFragment);
            }
        }
        if (messageFragment != null && messageFragment != toShow) {
            if (messageFragment.isVisible()) {
                transaction.hide(messageFragment);
            }
        }
        if (mineFragment != null && mineFragment != toShow) {
            if (mineFragment.isVisible()) {
                transaction.hide(mineFragment);
            }
        }
    }

    /**
     * Reset all tab icons and SVGA visibility, then activate the selected tab's
     * SVGA animation and show the solid icon after the animation finishes.
     */
    private void resetTabIcons(int selectedTab) {
        // All five icons are reset to off and every SVGA view is hidden. Then only the selected
        // tab plays its animation while its icon is invisible, and after svgaDelayMillis its solid
        // icon comes back.
        Logger.log("tag", "index=" + selectedTab);

        // Reset all icons to their "off" state
        if (mineTabIcon != null) {
            mineTabIcon.setImageResource(R.drawable.live_home_tab_mine_off);
        }
        if (squareTabIcon != null) {
            squareTabIcon.setImageResource(R.drawable.live_home_tab_0_off);
        }
        if (viewPageTabIcon != null) {
            viewPageTabIcon.setImageResource(R.drawable.live_home_tab_viewpage_off);
        }
        if (ludoTabIcon != null) {
            ludoTabIcon.setImageResource(R.drawable.live_home_tab_viewpager_ludo_off);
        }
        if (messageTabIcon != null) {
            messageTabIcon.setImageResource(R.drawable.live_home_tab_message_off);
        }

        // Hide all SVGA overlays and show all icons
        mineSvga.setVisibility(View.GONE);
        // Hiding every SVGA view means a tab whose animation was cut short never stays on screen
        // in its animated state.
        messageSvga.setVisibility(View.GONE);
        ludoSvga.setVisibility(View.GONE);
        squareSvga.setVisibility(View.GONE);
        viewPageSvga.setVisibility(View.GONE);
        mineTabIcon.setVisibility(View.VISIBLE);
        squareTabIcon.setVisibility(View.VISIBLE);
        viewPageTabIcon.setVisibility(View.VISIBLE);
        messageTabIcon.setVisibility(View.VISIBLE);
        ludoTabIcon.setVisibility(View.VISIBLE);

        // Cancels a restore still pending from an earlier tap. Without this, tapping tab 0 and
        // then tab 4 within 670 ms would later turn tab 0's icon back to on.
        svgaHandler.removeCallbacksAndMessages(null);

        switch (selectedTab) {
            case 0: // Match
                if (squareTabIcon != null) {
                    squareSvga.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the icon's space, so the tab layout doesn't shift while the
                    // animation plays over it.
                    squareTabIcon.setVisibility(View.INVISIBLE);
                    SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(),
                            "svga_home_match.svga", squareSvga);
                    svgaHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The SVGA view is hidden and the icon shown with its on image, so
                            // after the delay only the solid icon marks the selected tab.
                            squareSvga.setVisibility(View.GONE);
                            squareTabIcon.setVisibility(View.VISIBLE);
                            squareTabIcon.setImageResource(R.drawable.live_home_tab_0_on);
                        }
                    }, svgaDelayMillis);
                }
                break;

            case 1: // View page
                if (viewPageTabIcon != null) {
                    viewPageSvga.setVisibility(View.VISIBLE);
                    viewPageTabIcon.setVisibility(View.INVISIBLE);
                    SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(),
                            "svga_home_viewpage.svga", viewPageSvga);
                    svgaHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPageTabIcon.setImageResource(R.drawable.live_home_tab_viewpage_on);
                            viewPageTabIcon.setVisibility(View.VISIBLE);
                            viewPageSvga.setVisibility(View.GONE);
                        }
                    }, svgaDelayMillis);
                }
                break;

            case 2: // Ludo H5
                if (ludoTabIcon != null) {
                    ludoSvga.setVisibility(View.VISIBLE);
                    ludoTabIcon.setVisibility(View.INVISIBLE);
                    SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(),
                            "svga_home_ludo.svga", ludoSvga);
                    svgaHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ludoTabIcon.setImageResource(R.drawable.live_home_tab_viewpager_ludo_on);
                            ludoTabIcon.setVisibility(View.VISIBLE);
                            ludoSvga.setVisibility(View.GONE);
                        }
                    }, svgaDelayMillis);
                }
                break;

            case 3: // Message
                if (messageTabIcon != null) {
                    messageSvga.setVisibility(View.VISIBLE);
                    SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(),
                            "svga_home_message.svga", messageSvga);
                    messageTabIcon.setVisibility(View.INVISIBLE);
                    svgaHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageTabIcon.setImageResource(R.drawable.live_home_tab_message_on);
                            messageTabIcon.setVisibility(View.VISIBLE);
                            messageSvga.setVisibility(View.GONE);
                        }
                    }, svgaDelayMillis);
                }
                break;

            case 4: // Mine
                if (mineTabIcon != null) {
                    mineSvga.setVisibility(View.VISIBLE);
                    SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(),
                            "svga_home_mine.svga", mineSvga);
                    mineTabIcon.setVisibility(View.INVISIBLE);
                    svgaHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mineTabIcon.setImageResource(R.drawable.live_home_tab_mine_on);
                            mineTabIcon.setVisibility(View.VISIBLE);
                            mineSvga.setVisibility(View.GONE);
                        }
                    }, svgaDelayMillis);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Register a broadcast receiver for network connectivity changes.
     */
    private void registerNetworkReceiver() {
        // Registered at runtime in afterInject and unregistered in onDestroy; the field stays set
        // for that check.
        networkReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window isn't left attached to a
        // destroyed activity.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
        // Clearing all three handlers stops the poll loop, any pending config load or IM sync, and
        // any icon restore.
        payPollHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        svgaHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        // Removes the unread-count observer from the IM service.
        app.socket.ServiceLocator.getService(IRongIMService.class)
                .removeUnReadMessageCountChangedObserver();

        // Releases the partial wake lock taken in onUserReady.
        releaseWakeLock();
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background by opening the home screen instead of finishing;
        // finish() is used only when that launch throws.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Handle EventBus events for tab navigation and UI updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBus) {
        // For IMNUMCHANGE, the "num" entry must be an integer string, or parseInt throws. Any
        // non-zero value shows the badge, for example 5 shows "5", and 0 hides it.
        if (eventBus.KEY.equals(EventBusBaseData.IMNUMCHANGE)) {
            int num = Integer.parseInt(eventBus.map.get("num"));
            if (num != 0) {
                messageNumText.setText(String.valueOf(num));
                messageNumText.setVisibility(View.VISIBLE);
            } else {
                messageNumText.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(eventBus.KEY, EventBusBaseData.goRecommend)) {
            // Closes every other activity in the stack before showing tab 1.
            ActivityStack.getInstance().finishAllExcept(this);
            switchTab(1);

        } else if (TextUtils.equals(eventBus.KEY, EventBusBaseData.goMatchStab)) {
            switchTab(0);
            if (!UserSession.isVipChat && previewFragment != null) {
                previewFragment.startAnimationView();
            }

        } else if (TextUtils.equals(eventBus.KEY, EventBusBaseData.CloseAllUnHomeActivity)) {
            ActivityStack.getInstance().finishAllExcept(this);

        } else if (eventBus.KEY.equals(EventBusBaseData.goFriendList)) {
            ActivityStack.getInstance().finishAllExcept(this);
            switchTab(1);
            // viewPageFragment is non-null here because switchTab(1) creates it, unless the
            // activity is finishing or destroyed.
            viewPageFragment.setCurrent2();

        } else if (eventBus.KEY.equals(EventBusBaseData.paySwitch)) {
            // Runs tab setup again, so the visibility of tab 1 and the starting tab follow the new
            // switch value; from is checked for 1001 again as well.
            setupHomeTab();

        } else if (eventBus.KEY.equals(EventBusBaseData.goIMList)) {
            ActivityStack.getInstance().finishAllExcept(this);
            switchTab(3);
            EventBusBaseData eb = new EventBusBaseData();
            eb.KEY = EventBusBaseData.RongIMListRefresh;
            EventBus.getDefault().post(eb);
            Logger.log("HomeActivity", "EventBusBaseData.goIMList");

        } else if (TextUtils.equals(eventBus.KEY, EventBusBaseData.goMineFragmentWithGuide)) {
            // Switches to tab 3, then posts jumpToMineFragmentWithGuide 200 ms later, after the
            // tab commit has had time to run on the main looper.
            switchTab(3);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusBaseData eb = new EventBusBaseData();
                    eb.KEY = EventBusBaseData.jumpToMineFragmentWithGuide;
                    EventBus.getDefault().post(eb);
                }
            }, 200L);

        } else if (TextUtils.equals(eventBus.KEY, EventBusBaseData.guideviewback_show)) {
            // Only the exact string "VISIBLE" shows the overlay; any other value, or no state
            // entry, hides it.
            boolean show = TextUtils.equals(eventBus.map.get("state"), "VISIBLE");
            if (show) {
                findViewById(R.id.homeBottom_Black).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.homeBottom_Black).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 101 opens the diamond dialog for a VIP user and the VIP
        // dialog for anyone else. Request code 99 is the return from the language screen and
        // continues startup with checkBlackUser.
        if (requestCode == 100 && resultCode == 101) {
            if (UserManager.isVip()) {
                app.socket.ServiceLocator
                        .getService(com.soltenor.service.zaya.ZayaService.class)
                        .getDiamondDialog(this, null).show();
            } else {
                app.socket.ServiceLocator
                        .getService(com.soltenor.service.zaya.ZayaService.class)
                        .getVipDialog(this, 0, null).show();
            }

        } else if (requestCode == 99) {
            // Language was selected - now proceed with black-user check
            checkBlackUser();
        }
    }

    private void clearGuideState() {
    }

    private void test() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayResultEvent event) {
    }
}
