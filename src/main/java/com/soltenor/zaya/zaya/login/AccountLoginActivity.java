/*
 * Signs a user in with a typed account and password or by quick login, then stores the session and
 * opens the home screen. initViews makes the login button's alpha double as its enabled state, and
 * both the button and the quick-start link call performLogin. performLogin builds a signed
 * request. On success it saves the result, fetches account detail and opens home whatever that
 * lookup returns, and it also starts the socket and IM connection. One server error code brings up
 * a dialog that retries with undeleteAccount set, a flag held on the activity.
 */
package com.soltenor.zaya.zaya.login;

import com.ludo.gameplay.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.pay.IPayService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;
import com.soltenor.zaya.zaya.mine.data.UserAo;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import app.socket.ServiceLocator;
import app.navigation.Navigator;
import app.network.account.AccountApi;
import app.helpers.EmptyTracker;
import app.core.common.navigation.hint.LoginHintDialog;
import app.service.AppManager;
import app.ui.dialog.LoadingDialog;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

public class AccountLoginActivity extends BaseActivity {

    /**
     * Sent with every login request. It is false until the user confirms the hint dialog, then
     * stays true for later attempts from this activity, since nothing here clears it.
     */
    private boolean undeleteAccount;

    /**
     * Both arguments are null for quick login. Otherwise they are the trimmed account and password
     * from the fields, with the password sent as the access token.
     */
    private void performLogin(final String accountId, final String accessToken) {
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        UserAo userLogin = new UserAo();
        // The request signature is the MD5 of the app id followed by the app secret, upper-cased.
        userLogin.sign = MD5.md5(appInfoService.getAppId() + appInfoService.getAppSecret()).toUpperCase();
        // Default values for credential login. The quick-login branch below overwrites both the
        // type and the token, so it must run after these assignments.
        userLogin.accountType = 10;

        userLogin.accessToken = accessToken;
        // No credentials given: quick login
        if (accountId == null && accessToken == null) {
            userLogin.accountType = 7;
            userLogin.accessToken = "quick login";
        }
        userLogin.accountId = accountId;
        userLogin.undeleteAccount = undeleteAccount;
        // Falls back to an empty string when no device id has been stored.
        userLogin.device = String.valueOf(SpUtils.getString(
                this.getApplicationContext(), "device_id", ""));

        AccountApi.loginAccount(userLogin, new RetrofitCallback<RegisterBean>() {
            @Override
            public void onSuccess(final RegisterBean registerBean) {
                // A null body is ignored: nothing is saved and no navigation happens, so the user
                // stays on this screen.
                if (registerBean != null) {
                    SpUtils.putBoolean(AppContextHolder.getAppContext(), PrefKeys.isGpAccount, true);
                    // The bean is saved before the detail lookup so the session exists even if
                    // that lookup fails. It is saved again below once gold and VIP status are
                    // merged in.
                    UserManager.saveRegisterBean(context, registerBean);

                    AccountAo accountAo = new AccountAo();
                    // The detail lookup is keyed only by the user id from this fresh login.
                    accountAo.userId = registerBean.userInfo.userId;
                    IPayService payService = ServiceLocator.getService(IPayService.class);
                    payService.queryConifig();

                    // Only a non-null detail is stored. Every path goes home with the login result,
                    // so a failed detail lookup never blocks login.
                    AccountApi.getAccountDetail(accountAo, new RetrofitCallback<AccountDetail>() {
                        @Override
                        public void onSuccess(AccountDetail detail) {
                            if (detail != null) {
                                UserInfoBean userInfo = registerBean.userInfo;
                                // Copied into the same userInfo object, so the bean passed to home
                                // carries the merged values.
                                userInfo.gold = detail.gold;
                                userInfo.vipStatus = detail.vipStatus;

                                UserManager.saveRegisterBean(AppContextHolder.getAppContext(), registerBean);
                                UserManager.saveAccountDetail(context, detail);
                            }
                            Navigator.startHomeByLogin(AccountLoginActivity.this, registerBean);
                            LoadingDialog.getInstance(context).hide();
                        }

                        @Override
                        public void onNoNetWork() {
                            // Each failure branch opens home without the merge, so home gets the
                            // values from the login response alone.
                            super.onNoNetWork();
                            LoadingDialog.getInstance(context).hide();
                            Navigator.startHomeByLogin(AccountLoginActivity.this, registerBean);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            super.onError(errorCode, errorMessage);
                            LoadingDialog.getInstance(context).hide();
                            Navigator.startHomeByLogin(AccountLoginActivity.this, registerBean);
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            LoadingDialog.getInstance(context).hide();
                            Navigator.startHomeByLogin(AccountLoginActivity.this, registerBean);
                        }
                    });

                    // These run as soon as the detail request is sent, without waiting for it to
                    // return.
                    AppManager.getInstance().initSocket();
                    ZayaIMRongHelper.connectRongIm();

                    SpUtils.putLong(context, "first_login_success_timsamp", System.currentTimeMillis());
                    // Uses userInfo.id, a different field from the userId used for the detail
                    // lookup.
                    UserBehaviorManager.get().setUserUniqueID(context, String.valueOf(registerBean.userInfo.id));
                    EmptyTracker.reset();
                }
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                // A network failure on login only shows a toast and hides the loading dialog, so
                // the user stays here and can press login again.
                ToastUtils.show(R.string.str_network_error);
                LoadingDialog.getInstance(context).hide();
            }

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                super.onError(errorCode, errorMessage);
                // The hint dialog lets the user retry the login with undeleteAccount set
                if (errorCode == 30010850) {
                    // The response can arrive after the activity has started closing, and a dialog
                    // cannot be shown on a finishing or destroyed activity's window.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    LoginHintDialog loginHintDialog = new LoginHintDialog(AccountLoginActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            undeleteAccount = true;
                            // The retry builds a fresh request from the same credentials, now with
                            // the flag set.
                            performLogin(accountId, accessToken);
                        }
                    });
                    loginHintDialog.show();
                } else {
                    // Any other error code shows the server's message unchanged.
                    ToastUtils.show(errorMessage);
                }
                LoadingDialog.getInstance(context).hide();
            }

            @Override
            public void onFinish() {
                // The loading dialog is hidden here as well as in the individual callbacks, so
                // hide may be called more than once per request.
                LoadingDialog.getInstance(context).hide();
                super.onFinish();
            }

            @Override
            public void onException(Throwable error) {
                super.onException(error);
                ToastUtils.show(R.string.str_network_error);
                LoadingDialog.getInstance(context).hide();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        final View loginButton = findViewById(R.id.ll_login);
        final EditText accountEdit = findViewById(R.id.et_account);
        final EditText pwdEdit = findViewById(R.id.et_pwd);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses trimmed text, so input that is only whitespace keeps the button at half
                // alpha.
                if (accountEdit.getText().toString().trim().length() > 0 && pwdEdit.getText().toString().trim().length() > 0) {
                    loginButton.setAlpha(1.0f);
                } else {
                    loginButton.setAlpha(0.5f);
                }
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule runs again when the password changes, since either field can be
                // the one edited last.
                if (accountEdit.getText().toString().trim().length() > 0 && pwdEdit.getText().toString().trim().length() > 0) {
                    loginButton.setAlpha(1.0f);
                } else {
                    loginButton.setAlpha(0.5f);
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only active when both fields are filled in
                if (loginButton.getAlpha() != 1.0f) {
                    return;
                }
                String account = accountEdit.getText().toString().trim();
                String password = pwdEdit.getText().toString().trim();
                // The trimmed values are sent, so leading and trailing spaces in the password are
                // dropped.
                performLogin(account, password);
            }
        });

        View userAgreeView = findViewById(R.id.tv_user_agree);
        userAgreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
                // The user agreement and privacy links each read their URL from the app info
                // service when clicked and open it with a localized title.
                String url = appInfoService.getUrlProtocol();
                Navigator.openWebPage(AccountLoginActivity.this, url, getString(R.string.str_user_agreement));
            }
        });

        View privacyView = findViewById(R.id.tv_privacy);
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
                String url = appInfoService.getUrlPrivacy();
                Navigator.openWebPage(AccountLoginActivity.this, url, getString(R.string.str_privacy_policy));
            }
        });

        View quickStartView = findViewById(R.id.tv_quick_start);
        quickStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick start skips the field check entirely and passes nulls to take the
                // quick-login branch.
                performLogin(null, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in initViews. Otherwise findViewById returns
        // null and setting up the listeners fails.
        return R.layout.activity_login_account;
    }
}
