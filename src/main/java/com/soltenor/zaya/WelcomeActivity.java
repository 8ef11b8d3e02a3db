/*
 * Splash screen that picks a route once it is created. With no stored login it opens LoginActivity
 * and closes at once. Otherwise it posts a one-second delayed task on its handler that calls
 * goNext and then enterMain. enterMain starts the home screen with the stored register bean,
 * handles any pending deep link, reports the user profile and finishes. onDestroy clears the
 * handler, so the delayed task cannot run after the splash is gone.
 */
package com.soltenor.zaya;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.analytics.UserBehaviorTracker;
import com.soltenor.zaya.common.user.UserManager;
import app.navigation.Navigator;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.zaya.login.LoginActivity;
import com.ludo.gameplay.R;

import app.sdk.deeplink.DeepLinkManager;

public class WelcomeActivity extends BaseActivity {

    public Handler handler = new Handler();
    public String className = getClass().getSimpleName();//获取当前类名

    private void initWindow() {
        if (DeepLinkManager.hasPendingLink()) {
            DeepLinkManager.handleDeepLink(WelcomeActivity.this);
        }
    }

    public static void goNext(WelcomeActivity activity) {
        activity.enterMain();
    }

    /**
     * 未登录跳转到登录页
     */
    private boolean redirectToLogin() {
        //未登录
        if (!UserManager.isLoggedIn(this)) {
            // Finishing right after starting login keeps the splash off the back stack. Returning
            // true tells onCreate to skip scheduling the home transition.
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * 进入主界面
     */
    private void enterMain() {
        Navigator.startHomeByLogin(this, UserManager.loadRegisterBean(this));
        // Pending deep links are handled only on this logged-in path, after the home screen has
        // been requested.
        initWindow();
        UserBehaviorTracker.getInstance().reportUserProfile(context);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (redirectToLogin()) {
            return;
        }
        // The task runs on the main thread after 1000 ms, unless onDestroy has removed it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goNext(WelcomeActivity.this);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        // If the superclass resume throws, the activity finishes instead of letting the exception
        // escape.
        try {
            super.onResume();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // A splash closed within its second does not open home afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

}
