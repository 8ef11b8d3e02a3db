/*
 * Shows the signed-in user's profile page. It fills the header from the cached register record,
 * then refreshes that record from the server through a chain of user-info, account-refresh and
 * level calls; each step saves the result back and the chain ends by posting a change event. VIP
 * state picks the visible panels, both when the view is injected and on every resume, and the
 * "svipCondition" config plus the user's level gates a premium entry that opens a web page with
 * signed query parameters. The fragment is an EventBus subscriber from afterInject until
 * onDestroy, reacting to payment results and profile-update events. A reset button, hidden at
 * start, rewrites the stored device id, clears account and session data and closes the activity.
 */
package com.soltenor.zaya.zaya.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.db.DBService;
import app.socket.ServiceLocator;
import com.soltenor.service.pay.PayParams;
import com.soltenor.service.pay.PayResultEvent;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseFragment;
import app.pref.PrefKeys;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserLevelBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.ImageLoader;
import app.ui.media.LevelIcon;
import com.ludo.gameplay.R;
import app.navigation.Navigator;
import com.soltenor.zaya.zaya.model.IntWrapper;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.home.data.SvipConditionBean;
import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.edit.EditUserInfoActivity;
import com.soltenor.zaya.zaya.mine.helper.HostConfig;
import com.soltenor.zaya.zaya.mine.helper.UrlBuilder;
import com.soltenor.zaya.zaya.network.ApiClient;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.VsUserAo;
import com.soltenor.zaya.zaya.vip.MineFragmentVipPagerBanner;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import app.util.ClickUtils;
import app.util.SpUtils;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivAvatar;
    private TextView tvNickname;
    public View viewAbout;
    private TextView tvUserId;
    public View mIvEdit;
    private ImageView mIvLevel;

    private UserInfoBean userInfoBean;
    private RegisterBean registerBean;
    /**
     * Set by userUpdateEvent and consumed once in onResume, so a profile change posted while the
     * page is in the background redraws the header from the cache on return.
     */
    private boolean bNeedRefreshUserInfo = false;
    View root;

    public MineFragmentVipPagerBanner viewPagerTip;
    Handler handler = new Handler(Looper.getMainLooper());
    private RelativeLayout rl_vip_center_new;
    private boolean showSvip = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void afterInject(View v) {
        // Kept because reset, the level callback, onResume and setChoice look up views through it
        // after injection; it stays null until this line runs.
        root = v;
        // The isRegistered check stops EventBus from rejecting a second registration of the same
        // subscriber if afterInject runs again; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ivAvatar = v.findViewById(R.id.iv_avatar);
        tvNickname = v.findViewById(R.id.tv_nickname);
        tvUserId = v.findViewById(R.id.tv_id);
        viewAbout = v.findViewById(R.id.iv_about);
        mIvEdit = v.findViewById(R.id.view_edit);
        mIvLevel = v.findViewById(R.id.iv_level);
        rl_vip_center_new = v.findViewById(R.id.rl_vip_center_new);
        mIvEdit.setOnClickListener(this);
        viewAbout.setOnClickListener(this);
        rl_vip_center_new.setOnClickListener(this);
        // Must run before getUserInfo, which reads userInfoBean.id and writes into registerBean;
        // both fields come from the cached record loaded here and stay null if no record is
        // stored.
        refreshUserInfoUI();
        longclick();
        getUserInfo();
        viewPagerTip = v.findViewById(R.id.vipBanner);
        initBanner();
        // The join button opens the VIP purchase screen, then writes fixed source values into the
        // static PayParams fields for the pay flow to read.
        v.findViewById(R.id.tv_joinVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startVipActivity();
                PayParams.payFrom = "From_Membership_Center";
                PayParams.robotNickName = "MineFragment";
                PayParams.robotUid = "0000";
            }
        });
        // Members see the membership panel, while others see the join panel plus the banner;
        // onResume repeats this so a purchase made elsewhere shows on return.
        if (UserManager.isVip()) {
            v.findViewById(R.id.jionVipParent).setVisibility(View.GONE);
            viewPagerTip.setVisibility(View.GONE);
            v.findViewById(R.id.parent_isVip).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.jionVipParent).setVisibility(View.VISIBLE);
            viewPagerTip.setVisibility(View.VISIBLE);
            v.findViewById(R.id.parent_isVip).setVisibility(View.GONE);
        }
        v.findViewById(R.id.parent_vipCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startVipCenter();
            }
        });
        v.findViewById(R.id.parent_buy_ben).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startBuyBean(getActivity(), "", 0);
            }
        });
        v.findViewById(R.id.parent_bindPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startBindPhone();
            }
        });
        reset(v);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener does not pass through onClick, so its null check on userInfoBean
                // does not cover the avatar tap.
                Navigator.startUserHome(getActivity(), userInfoBean.userId, true,
                        AppConfig.getAppId(), "MineFragment");
            }
        });
    }

    private void longclick() {
    }

    private void reset(View v) {
        // The button starts hidden, so its handler runs only if some other code makes it visible.
        root.findViewById(R.id.button_reset).setVisibility(View.GONE);

        root.findViewById(R.id.button_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AppConfig.isQA();

                ZayaEditAo zayaEditAo = new ZayaEditAo();
                zayaEditAo.userId = userInfoBean.userId;
                // The stored device id is read with an empty-string default and turned into a
                // String, so a missing key gives "".
                String deviceId = String.valueOf(
                        SpUtils.getValue(mContext,
                                "device_id",
                                ""));
                zayaEditAo.device = deviceId;
                String newDeviceId;
                // The new id keeps the text before the first underscore and appends the current
                // millis: "abc_111" becomes "abc_<now>", and "abc" becomes "abc_<now>". The value
                // written to prefs reads the clock a second time and may differ slightly, but
                // resetData later stores newDeviceId itself.
                if (deviceId.contains("_")) {
                    String[] split = deviceId.split("_");

                    newDeviceId = split[0] + "_" + System.currentTimeMillis();
                    SpUtils.putString(AppContextHolder.getContext(), "device_id", split[0] + "_" + System.currentTimeMillis());
                } else {
                    newDeviceId = deviceId + "_" + System.currentTimeMillis();
                    SpUtils.putString(AppContextHolder.getContext(), "device_id", deviceId + "_" + System.currentTimeMillis());
                }


                ToastUtils.show(mContext, "ok", 0);

                // Order of the reset: drop the saved register record, let Navigator reset the
                // account, clear the IM service and the session's blocked ids, then rewrite prefs
                // in resetData before finishing.
                UserManager.clearRegisterBean(mContext);
                Navigator.resetAccount(mContext);

                ServiceLocator.getService(IRongIMService.class).clear();

                UserSession.blockedUserIds.clear();

                resetData(newDeviceId);

                // The fragment may already be detached when the click arrives, in which case there
                // is no activity to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void showSVip() {
        String exposure = ConfigHelper.getConfig("svipCondition");
        // The premium entry stays hidden unless the user is VIP and the config is non-empty.
        // Otherwise the config is parsed as JSON and compared with the freshly loaded cached
        // level: with a required level of 3, a user at level 5 sees it and one at level 2 does
        // not.
        if (!UserManager.isVip() || TextUtils.isEmpty(exposure)) {
            rl_vip_center_new.setVisibility(View.GONE);
        } else {
            SvipConditionBean svipConditionBean = new Gson().fromJson(exposure, SvipConditionBean.class);
            RegisterBean registerBean = UserManager.loadRegisterBean(getActivity());
            if (registerBean.userInfo.level >= svipConditionBean.level) {
                rl_vip_center_new.setVisibility(View.VISIBLE);

            } else {
                rl_vip_center_new.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Builds five fixed banner pages in display order, each a drawable plus a title and
     * description string.
     */
    private void initBanner() {
        ZayaBannerInfo bannerInfo = new ZayaBannerInfo();
        bannerInfo.configDrawable = R.drawable.indian_1new;
        bannerInfo.configTitle = getResources().getString(R.string.str_vip_banner_text_1a);
        bannerInfo.configDesc = getResources().getString(R.string.str_vip_banner_text_1b);

        ZayaBannerInfo bannerInfo0 = new ZayaBannerInfo();
        bannerInfo0.configDrawable = R.drawable.indian_2new;
        bannerInfo0.configTitle = getResources().getString(R.string.str_vip_banner_text_2a);
        bannerInfo0.configDesc = getResources().getString(R.string.str_vip_banner_text_2b);

        ZayaBannerInfo bannerInfo1 = new ZayaBannerInfo();
        bannerInfo1.configDrawable = R.drawable.indian_3new;
        bannerInfo1.configTitle = getResources().getString(R.string.str_vip_banner_text_3a);
        bannerInfo1.configDesc = getResources().getString(R.string.str_vip_banner_text_3b);

        ZayaBannerInfo bannerInfo2 = new ZayaBannerInfo();
        bannerInfo2.configDrawable = R.drawable.indian_4new;
        bannerInfo2.configTitle = getResources().getString(R.string.str_vip_banner_text_4a);
        bannerInfo2.configDesc = getResources().getString(R.string.str_vip_banner_text_4b);

        ZayaBannerInfo bannerInfo3 = new ZayaBannerInfo();
        bannerInfo3.configDrawable = R.drawable.indian_5new;
        bannerInfo3.configTitle = getResources().getString(R.string.str_vip_banner_text_5a);
        bannerInfo3.configDesc = getResources().getString(R.string.str_vip_banner_text_5b);

        List<ZayaBannerInfo> configInfos = new ArrayList<>();
        configInfos.add(bannerInfo);
        configInfos.add(bannerInfo0);
        configInfos.add(bannerInfo1);
        configInfos.add(bannerInfo2);
        configInfos.add(bannerInfo3);
        // If setting the banner pages runs out of memory, the error is swallowed and the page
        // keeps running without the banner starting.
        try {
            viewPagerTip.setBannerInfos(configInfos).startAt(0);
        } catch (OutOfMemoryError e) {

        }

    }


    /**
     * Refreshes the cached user in three nested steps: the user-info query, then
     * AccountHelper.refresh, then the level query. Each step runs only after the previous one
     * succeeds, and the UI is touched only if the activity is still alive.
     */
    private void getUserInfo() {
        VsUserAo vsUserAo = new VsUserAo();
        // The numeric id is sent as a string, so this call needs userInfoBean from
        // refreshUserInfoUI to be non-null.
        vsUserAo.vsId = userInfoBean.id + "";
        ApiClient.queryUserInfo(vsUserAo, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                // Server data replaces the user inside the fragment's registerBean and is saved
                // before the account refresh starts.
                registerBean.userInfo = data;
                UserManager.saveRegisterBean(AppContextHolder.getContext(), registerBean);


                AccountHelper.refresh(new AccountHelper.OnRefreshListener() {
                    @Override
                    public void onSuccess() {
                        // These locals shadow the fields of the same names, so the reload from
                        // storage does not update the fragment's own registerBean and
                        // userInfoBean.
                        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                        UserInfoBean userInfoBean = registerBean.userInfo;
                        showSVip();

                        QueryLevelAo levelAo = new QueryLevelAo();
                        levelAo.userId = userInfoBean.userId;

                        ApiClient.queryLevel(levelAo, new RetrofitCallback<UserLevelBean>() {
                            @Override
                            public void onSuccess(UserLevelBean data) {
                                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                    return;
                                }

                                mIvLevel.setVisibility(View.VISIBLE);

                                // The grade is stored as the user's level in the session, the
                                // register record and storage, so isVIPCustomer, which reads
                                // UserSession.mUserInfoBean.level, sees the new grade.
                                userInfoBean.level = data.grade;
                                UserSession.mUserInfoBean = userInfoBean;
                                registerBean.userInfo = userInfoBean;

                                UserManager.saveRegisterBean(AppContextHolder.getContext(), registerBean);

                                showUILevel(data);
                                // The bind-phone entry shows only for VIP users whose level also
                                // meets the vip_customer_level threshold.
                                if (userInfoBean.isVip() && isVIPCustomer()) {
                                    root.findViewById(R.id.parent_bindPhone).setVisibility(View.VISIBLE);
                                } else {
                                    root.findViewById(R.id.parent_bindPhone).setVisibility(View.GONE);
                                }
                                ServiceLocator.getService(IRongIMService.class).setSystemUserInfo();

                                // Other subscribers learn about the refreshed record through a
                                // getBeanChange event; this fragment also receives it in
                                // getBindPhone.
                                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                                eventBusBaseData.KEY = EventBusBaseData.getBeanChange;
                                EventBus.getDefault().post(eventBusBaseData);


                            }
                        });
                    }
                });
            }
        });

    }

    private void showUILevel(UserLevelBean data) {
        LevelIcon.setLevelIcon(data.grade, mIvLevel);
    }

    private void refreshUserInfoUI() {
        // Tolerates a missing record or user: the fields then stay null and the header keeps its
        // layout defaults.
        registerBean = UserManager.loadRegisterBean(getContext());
        if (registerBean != null) {
            userInfoBean = registerBean.userInfo;
            if (userInfoBean != null) {
                ImageLoader.loadAvatar(ivAvatar, userInfoBean.headImg, userInfoBean.sex);
                tvNickname.setText(userInfoBean.nickname);
                // The header shows the numeric id, while navigation and the reset use userId.
                tvUserId.setText("ID: " + userInfoBean.id);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no cached user, any click on these views closes the activity instead of opening a
        // screen.
        if (userInfoBean == null) {
            getActivity().finish();
            return;
        }

        // Repeated taps inside ClickUtils' fast-click window are dropped, so a screen does not
        // open twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The handler is shared by three views and picks the action by comparing the clicked view
        // with the stored references.
        if (v.equals(viewAbout)) {
            startActivity(new Intent(getActivity(), AboutActivity.class));

        } else if (v.equals(mIvEdit)) {
            startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
        } else if (v.equals(rl_vip_center_new)) {
            goSvipWebView();
        }
    }

    /***
     * @param deviceId
     * 清空一台設備上的所有數據
     */
    private void resetData(String deviceId) {
        SpUtils.putBoolean(getActivity(), "first_login_success_show_recommend", false);//首页推荐功能
        SpUtils.putString(AppContextHolder.getContext(), "appEventInform", "");//小红点清除
        SpUtils.putBoolean(AppContextHolder.getContext(), "firstClickLike", false);//限制点一次喜欢
        SpUtils.clearPromotedUser(AppContextHolder.getContext());//推广用户清空

        //测试新用户推送
        SpUtils.putString(AppContextHolder.getContext(), "payversion_10033", "0");
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_NEW_USER_PUSH, true);
        // This write fixes device_id to the id computed in reset, replacing the value reset stored
        // with its own timestamp.
        SpUtils.putString(AppContextHolder.getContext(), "device_id", deviceId);

        //gm测试数据
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_GM_TEST_ENABLED, false);
        SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.KEY_GM_TEST_COUNT, 0);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_GM_TEST_DONE, false);

        //首页教程指引
        SpUtils.putBoolean(getContext(), PrefKeys.KEY_HOME_TUTORIAL_SHOWN, false);
        // Besides prefs, the robot link records are also deleted from the local database.
        ServiceLocator.getService(DBService.class).deleteRobotLinkBean();
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_ROBOT_CHAT_SHOWN, false);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_ROBOT_CALL_SHOWN, false);

        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.KEY_ROBOT_CHAT_RECORD, "");
        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.KEY_CHAT_CENTER_RECORD, "");

        //聊天中心引导
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_CHAT_CENTER_GUIDE, false);

        //聊天中心引导
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_CHAT_CENTER_TIP, false);

        //首页聊天页面开关
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_HOME_CHAT_ENABLED, false);
        SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.KEY_HOME_CHAT_COUNT, 0);

        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_HOME_CHAT_GUIDE, false);
        //中介续费，引导和红点显示
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_AGENT_RENEWAL_GUIDE, false);
        //禁止聊天引导词
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_CHAT_GUIDE_WORDS_DISABLED, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterInject so EventBus does not keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header once from the cache after a userUpdateEvent, then clears the flag.
        if (bNeedRefreshUserInfo) {
            refreshUserInfoUI();
            bNeedRefreshUserInfo = false;
        }

        // Non-VIP users trigger the full server refresh on every resume, so a purchase shows up
        // without reopening the page.
        if (!UserManager.isVip()) {
            getUserInfo();
        } else {
            if (TextUtils.isEmpty(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.mobile)) {
            } else {
            }

        }
        if (UserSession.lastMatchType == 3 && !TextUtils.isEmpty(ConfigHelper.getConfig("svipCondition"))) {
            boolean member = UserManager.isVip();
            if (member) {


            } else {


            }

        }

        // Same panel switch as afterInject, plus the bind-phone entry for VIP users at the
        // customer level threshold.
        if (UserManager.isVip()) {
            root.findViewById(R.id.jionVipParent).setVisibility(View.GONE);
            viewPagerTip.setVisibility(View.GONE);
            root.findViewById(R.id.parent_isVip).setVisibility(View.VISIBLE);
            if (isVIPCustomer()) {
                root.findViewById(R.id.parent_bindPhone).setVisibility(View.VISIBLE);
            } else {
                root.findViewById(R.id.parent_bindPhone).setVisibility(View.GONE);
            }

        } else {
            root.findViewById(R.id.jionVipParent).setVisibility(View.VISIBLE);
            viewPagerTip.setVisibility(View.VISIBLE);
            root.findViewById(R.id.parent_isVip).setVisibility(View.GONE);
        }
        showSVip();
        if (UserManager.isVip()) {
            TextView tv_beanNum = root.findViewById(R.id.tv_bean_num);
            // Balance text is built from the gold value held by UserManager, not from the server
            // response.
            tv_beanNum.setText("Balance:" + UserManager.getGold());
            TextView tv_viptm = root.findViewById(R.id.tv_vip_time);
            String tm = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.vipExpire;
            // Keeps the first 11 characters of vipExpire, so the stored string must have at least
            // 11 characters or substring throws StringIndexOutOfBoundsException.
            tv_viptm.setText(getText(R.string.str_due_date) + " " + tm.substring(0, 11));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayResultEvent s) {

        // After a payment result, the server refresh runs only if the cached user is already VIP.
        UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        if (userInfoBean.isVip()) {
            getUserInfo();
        } else {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBindPhone(EventBusBaseData s) {
        if (TextUtils.equals(s.KEY, EventBusBaseData.bindPhone)) {

        } else if (EventBusBaseData.showSVIPBanner.equals(s.KEY) || TextUtils.equals(s.KEY, EventBusBaseData.jumpToMineFragmentWithGuide)) {
            String exposure = ConfigHelper.getConfig("svipCondition");
            if (!TextUtils.isEmpty(exposure) && UserManager.isVip()) {
                int lastMatchType = UserSession.lastMatchType;
            }

        }

    }

    public void setChoice() {
        String exposure = ConfigHelper.getConfig("svipCondition");
        if (!TextUtils.isEmpty(exposure) && UserManager.isVip()) {
            // The check covers calls made before afterInject has set root.
            if (root == null) {
                return;
            }
            int lastMatchType = UserSession.lastMatchType;
        }
    }

    private void goSvipWebView() {
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        // The query parameters are appended straight after the built URL, so it must already end
        // where the first parameter can start.
        String url = UrlBuilder.build(HostConfig.getHost());
        StringBuilder sb = new StringBuilder(url);
        RegisterBean registerBean = UserManager.loadRegisterBean(getContext());
        sb.append("userId=");
        sb.append(registerBean.userInfo.userId).append("&");
        sb.append("uid=");
        sb.append(registerBean.userInfo.id).append("&");
        sb.append("token=");
        sb.append(registerBean.token).append("&");
        sb.append("sign=");
        // The sign is the MD5 of the app id joined with the app secret, uppercased; it depends
        // only on the app, not on the user.
        sb.append(MD5.md5(appInfoService.getAppId() + appInfoService.getAppSecret()).toUpperCase()).append("&");
        sb.append("appId=");
        sb.append(registerBean.userInfo.appId).append("&");
        sb.append("gold=");
        // gold is the last parameter, so it gets no trailing "&".
        sb.append(UserSession.svipDiamonds);
        Navigator.startNormalWebview(getContext(), sb.toString(), "NO_TITLE");
    }

    public static boolean isVIPCustomer() {
        // Returns true only when the vip_customer_level config parses as an int and the session
        // user's level is at least that value. With "3", level 4 gives true and level 2 gives
        // false.
        String appConfigByKey = ServiceLocator.getService(ZayaService.class).getAppConfigByKey("vip_customer_level");
        if (!TextUtils.isEmpty(appConfigByKey)) {
            try {
                int i = Integer.parseInt(appConfigByKey);
                // Fills the session user from storage on first use, so later calls and the level
                // callback share the same object.
                if (UserSession.mUserInfoBean == null) {
                    UserSession.mUserInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
                }
                if (UserSession.mUserInfoBean.level >= i) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdateEvent(IntWrapper message) {
        // Only sets the flag; the redraw waits until the next onResume.
        bNeedRefreshUserInfo = true;
    }
}
