/*
 * Login screen offering Google and Facebook auth, phone and quick login, plus agreement and
 * privacy links. A click passes a fast-click filter and is tracked. Auth logins go through
 * AuthServiceImpl, whose success bundle feeds doLogin, while quick login builds that bundle
 * itself. doLogin sends a signed request through MineApi, saves the returned RegisterBean, then
 * fetches account detail and enters the app whatever that second call returns. A shared
 * LoadingDialog shows while work runs and is hidden by the callbacks, onPause and onDestroy; a
 * broadcast receiver armed by phone login finishes the screen on request.
 */
package com.soltenor.zaya.zaya.login;

import com.ludo.gameplay.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenor.service.app.IAppInfoService;
import app.socket.ServiceLocator;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.base.BaseActivity;
import app.ui.media.Logger;
import com.soltenor.zaya.common.cache.SvgaLoader;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.LoadingDialog;
import app.navigation.BroadcastHelper;
import app.navigation.Navigator;
import com.soltenor.zaya.zaya.helper.AppHelper;
import app.analytics.UserBehaviorTracker;
import com.soltenor.zaya.zaya.helper.DeviceIdHelper;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.soltenor.zaya.zaya.mine.data.UserAo;
import app.network.account.AccountApi;
import app.service.AppManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.quvideo.auth.core.AuthServiceImpl;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.auth.api.AuthCallback;
import com.dynamicload.framework.app.AppContextHolder;
import app.shared.device.android.util.NetworkUtils;
import app.util.ClickUtils;
import app.util.SpUtils;
import com.quvideo.xiaoying.common.MD5;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import java.util.HashMap;

import io.branch.referral.util.BranchEvent;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private ImageView googleLoginView;

    private ImageView facebookLoginView;

    private ImageView phoneLoginView;

    private TextView userAgreementView;

    private TextView privacyView;

    private TextView quickLoginView;
    private BroadcastReceiver loginFinishReceiver;
    /**
     * Auth type of the latest Google or Facebook attempt, 25 or 28; only startAuthLogin sets it.
     */
    private int authType;


    /**
     * Main-looper handler that delays the second login animation.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Binds the six clickable views to this listener and logs the page visit. It plays
     * login_jump.svga, then 500 ms later plays login_after.svga on the same view.
     */
    @Override
    protected void afterInject() {
        googleLoginView = findViewById(R.id.iv_login_google);
        facebookLoginView = findViewById(R.id.iv_login_facebook);
        phoneLoginView = findViewById(R.id.iv_login_phone);
        userAgreementView = findViewById(R.id.tv_user_agree);
        privacyView = findViewById(R.id.tv_privacy);
        quickLoginView = findViewById(R.id.tv_quick_login);
        googleLoginView.setOnClickListener(this);
        facebookLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        quickLoginView.setOnClickListener(this);
        AnalyticsManager.getInstance().onKVEvent(this, "Zaya_loginpage_visit", new HashMap());
        SVGAImageView svgaView =findViewById(R.id.svga_login);
        SvgaLoader.playSvgaQuietly(this,"login_jump.svga",svgaView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(),"login_after.svga",svgaView);
            }
        },500L);
    }

    /**
     * Dispatches by view identity. Google and Facebook start auth and then show the loading
     * dialog, phone only arms the finish receiver, and the two text links open web pages with URLs
     * from IAppInfoService.
     */
    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick() returns true, the click is dropped before any tracking or login.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if(v.equals(googleLoginView)) {
            trackLoginClick(googleLoginView);
            startAuthLogin(25);
            LoadingDialog.get(mContext).show();
        } else if(v.equals(facebookLoginView)) {
            trackLoginClick(facebookLoginView);
            startAuthLogin(28);
            LoadingDialog.get(mContext).show();

        } else if(v.equals(phoneLoginView)) {
            trackLoginClick(phoneLoginView);
            registerFinishReceiver();
        }else if (v.equals(userAgreementView)) {
            Navigator.startNormalWebview(this,ServiceLocator.getService(IAppInfoService.class).getUrlProtocol(),getString(R.string.str_user_agreement));
        }else if (v.equals(privacyView)) {
            Navigator.startNormalWebview(this,ServiceLocator.getService(IAppInfoService.class).getUrlPrivacy(),getString(R.string.str_privacy_policy));

        }else if (v.equals(quickLoginView)) {
            // Quick login is the only path checked with isNetworkAvailable; when that returns false, the user
            // gets a network-error toast and no click is tracked.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.show(R.string.str_network_error);
                return;
            }
            trackLoginClick(quickLoginView);
            // Quick login puts the fixed text "quick login" under the same "accesstoken" key an
            // auth success bundle is read from, so doLogin handles both paths alike.
            Bundle bundle = new Bundle();
            bundle.putString("accesstoken","quick login");
            doLogin(bundle);
        }
    }

    /**
     * Stores the type and starts auth. Success continues in doLogin, while failure and cancel both
     * show the login-failed toast and hide the dialog that onClick showed.
     */
    private void startAuthLogin(int type) {
        authType = type;
        new AuthServiceImpl().auth(authType, this, new AuthCallback() {
            @Override
            public void onAuthSuccess(int accountType, Bundle bundle) {
                //授权成功，需要做的业务逻辑处理
                doLogin(bundle);
            }

            @Override
            public void onAuthFail(int accountType, int code, String msg) {
                //授权失败的逻辑处理
                Toast.makeText(mContext, R.string.str_login_failed, Toast.LENGTH_SHORT)
                        .show();
                LoadingDialog.get(mContext).hide();

            }

            @Override
            public void onAuthCancel(int accountType) {
                Toast.makeText(mContext, R.string.str_login_failed, Toast.LENGTH_SHORT)
                        .show();
                LoadingDialog.get(mContext).hide();

            }
        });
    }

    private void doLogin(Bundle bundle) {
        // When LoginManager reports third-app info, the attempt stops here: only an analytics
        // event with the network operator and that info is sent, and no login request is made.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getThirdAppInfo())) {
            HashMap<String, String> paramHashMap = new HashMap<>();
            paramHashMap.put("NetType", LoginManager.getInstance().getNetworkOperator());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(LoginManager.getInstance().getThirdAppInfo());
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                paramHashMap.put("threeApp", stringBuffer.toString());
            }
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_Login_HadThreeApp", paramHashMap);
            return;
        }
        LoadingDialog.get(mContext).show();
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        String acctoken = bundle.getString("accesstoken");
        UserAo userAo = new UserAo();
        // The sign is the upper-cased MD5 of the app id followed by the app secret, both from
        // IAppInfoService.
        userAo.sign = MD5.md5(appInfoService.getAppId() + appInfoService.getAppSecret())
                .toUpperCase();
        // getAccountType gives 7 for every path, Google, Facebook and quick login alike.
        userAo.accountType = getAccountType();
        userAo.accessToken = acctoken;
        // Device id is read from shared preferences under "device_id", empty when never stored.
        userAo.device = String.valueOf(SpUtils.getString(getApplicationContext(), "device_id", ""));
        MineApi.login(userAo, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean bean) {
                LoadingDialog.get(mContext).hide();
                // A null bean leaves the user on this screen with only the dialog hidden.
                if (bean != null) {
                    // The bean is saved before the detail request, and every outcome of that
                    // request enters the app with it.
                    UserManager.saveRegisterBean(mContext, bean);
                    reportLoginSuccess(bean);
                    AccountAo accountRequest = new AccountAo();
                    accountRequest.userId = bean.userInfo.userId; //取userId
                    AccountApi.getAccountDetail(accountRequest, new RetrofitCallback<AccountDetail>() {
                        @Override
                        public void onSuccess(AccountDetail accountDetail) {
                            LoadingDialog.get(mContext).hide();
                            // This callback merges and saves the account detail only when it is non-null.
                            if (accountDetail != null) {
                                // Only gold, vip status and pay status are copied into the user
                                // info before both the bean and the detail are saved again.
                                bean.userInfo.gold = accountDetail.gold;
                                bean.userInfo.vipStatus = accountDetail.vipStatus;
                                bean.userInfo.payStatus = accountDetail.payStatus;
                                UserManager.saveRegisterBean(AppContextHolder.getContext(),bean);
                                UserManager.saveAccountDetail(mContext,accountDetail);
                            }
                            Navigator.enterApp(LoginActivity.this,bean);
                        }

                        // The error, no-network and exception outcomes skip the merge and enter
                        // the app with the bean as first saved.
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            LoadingDialog.get(mContext).hide();
                            Navigator.enterApp(LoginActivity.this,bean);
                        }

                        @Override
                        public void onNoNetWork() {
                            super.onNoNetWork();
                            LoadingDialog.get(mContext).hide();
                            Navigator.enterApp(LoginActivity.this,bean);
                        }

                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            LoadingDialog.get(mContext).hide();
                            Navigator.enterApp(LoginActivity.this,bean);
                        }
                    });

                    // These session steps run for each non-null bean whatever the detail request
                    // returns: socket start, post-login hooks, a login timestamp in preferences,
                    // and the user id for behaviour tracking.
                    AppManager.getInstance().initSocket();
                    AppHelper.afterLogin();
                    SpUtils.putLong(mContext, "first_login_success_timsamp", System.currentTimeMillis());
                    UserBehaviorManager.get().setUserUniqueID(mContext, String.valueOf(bean.userInfo.id));
                    UserBehaviorTracker.getInstance().reportUserProfile(mContext);
                }
            }

            // The three failure callbacks differ in toast and reason. onError shows the
            // login-failed toast and reports the server code and message, while onException and
            // onNoNetWork show the network toast and report code 0.
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toast.makeText(mContext, R.string.str_login_failed, Toast.LENGTH_SHORT)
                        .show();
                LoadingDialog.get(mContext).hide();
                reportLoginFailure(code, msg);
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                ToastUtils.show(R.string.str_network_error);
                LoadingDialog.get(mContext).hide();
                reportLoginFailure(0, t.getMessage());
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                ToastUtils.show(R.string.str_network_error);
                LoadingDialog.get(mContext).hide();
                reportLoginFailure(0, "Network error");
            }

            // Hides the dialog once more after any outcome, which also covers a null bean in
            // onSuccess.
            @Override
            public void onFinish() {
                LoadingDialog.get(mContext).hide();
                super.onFinish();
            }
        });
    }

    /**
     * 初始化Branch sdk并绑定绑定自定义事件
     */
    private void initBranchSdk() {
        // Logs a custom Branch event with two fixed properties. It then reads the advertising id
        // on a separate thread, away from the UI thread, and logs it with the IP address; any
        // exception there is only printed.
        new BranchEvent("Some_Custom_Event")
                .addCustomDataProperty("Custom_Event_Property_Key11", "Custom_Event_Property_val11")
                .addCustomDataProperty("Custom_Event_Property_Key22", "Custom_Event_Property_val22")
                .logEvent(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String aaid = DeviceIdHelper.getAdvertisingId(AppContextHolder.getContext());
                    Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    Logger.log("Branch", "Branch aaid " + aaid + "  ip  " + NetworkUtils.getIpAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private int getAccountType() {
        return 7;
    }

    /**
     * Sends the failure event with the stored device id and a reason of code, underscore and
     * message; for example, onNoNetWork gives "0_Network error".
     */
    private void reportLoginFailure(int code, String msg) {
        HashMap paramHashMap = new HashMap();
        paramHashMap.put("device", String.valueOf(SpUtils.getString(mContext, "device_id", "")));
        paramHashMap.put("reason", code+"_"+msg);
        AnalyticsManager.getInstance().onKVEvent(mContext, "Zaya_login_login_failure", paramHashMap);
    }

    /**
     * Hides the dialog so it does not stay on screen while this activity is paused.
     */
    @Override
    protected void onPause() {
        LoadingDialog.get(mContext).hide();
        super.onPause();
    }

    /**
     * Hides the dialog and, if phone login registered the finish receiver, unregisters it and
     * clears the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingDialog.get(mContext).hide();
        if (loginFinishReceiver != null) {
            BroadcastHelper.unregisterReceiver(this, loginFinishReceiver);
            loginFinishReceiver = null;
        }
    }

    /**
     * Unregisters any earlier receiver first, so repeated phone clicks keep at most one
     * registered.
     */
    private void registerFinishReceiver() {
        if (loginFinishReceiver != null) {
            BroadcastHelper.unregisterReceiver(this,loginFinishReceiver);
            loginFinishReceiver = null;
        }
        loginFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only on the finish action. The receiver removes itself, then finishes the
                // screen unless it is already finishing.
                if ("intent.action.finish.login.activity".equals(intent.getAction())) {
                    if (loginFinishReceiver != null) {
                        BroadcastHelper.unregisterReceiver(LoginActivity.this, loginFinishReceiver);
                        loginFinishReceiver = null;
                    }
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }
        };
        BroadcastHelper.registerLoginReceiver(this, loginFinishReceiver);
    }


    /**
     * 点击登录类型数据报
     */
    private void trackLoginClick(View v) {
        // Called only with the four login views, so eventID always gets one of the four names
        // before the event is sent.
        String eventID = "";
        if (v.equals(googleLoginView)){
            eventID = "Zaya_login_login_google_click";
        } else if (v.equals(facebookLoginView)){
            eventID = "Zaya_login_login_facebook_click";
        } else if (v.equals(phoneLoginView)){
            eventID = "Zaya_login_login_phone_click";
        } else if (v.equals(quickLoginView)){
            eventID = "Zaya_login_quicklogin_click";
        }
        AnalyticsManager.getInstance().onKVEvent(this, eventID,new HashMap());
    }

    /**
     * Tags the success event "first" when isRegister is 0 and "active" otherwise, and adds the
     * source and device id. A first login also sends the registration event with method "device";
     * a null bean or user info sends nothing.
     */
    private void reportLoginSuccess(RegisterBean bean) {
        //New users and old users
        if (bean == null || bean.userInfo == null) return;
        HashMap paramHashMap = new HashMap();
        paramHashMap.put("behavior", bean.userInfo.isRegister == 0 ? "first" : "active");
        paramHashMap.put("source", bean.userInfo.source);
        paramHashMap.put("device", String.valueOf(SpUtils.getString(mContext, "device_id", "")));
        AnalyticsManager.getInstance().onKVEvent(this, "Zaya_login_login_success", paramHashMap);
        if (bean.userInfo.isRegister == 0) {
            reportFbRegistration("device");
        }
    }

    /**
     * Reports one registration through AnalyticsManager with the given method as its only
     * parameter; reportLoginSuccess passes "device".
     */
    public void reportFbRegistration(String  registrationMethod) {
        HashMap map = new HashMap();
        map.put("fb_registration_method", registrationMethod);
        AnalyticsManager.getInstance().onKVEvent(mContext, "fb_mobile_complete_registration", map);
    }

    /**
     * Builds the same success event as reportLoginSuccess, but with no null check on the bean or
     * its user info and no registration event.
     */
    private void trackLoginSuccess(RegisterBean bean) {
        HashMap paramHashMap = new HashMap();
        paramHashMap.put("behavior", bean.userInfo.isRegister == 0 ? "first" : "active");
        paramHashMap.put("source", bean.userInfo.source);
        paramHashMap.put("device", String.valueOf(SpUtils.getString(mContext, "device_id", "")));
        AnalyticsManager.getInstance().onKVEvent(this, "Zaya_login_login_success", paramHashMap);
    }

}
