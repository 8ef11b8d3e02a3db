// Stand-in for the QuVideo auth SDK (no Google/Facebook sign-in here: answers with a token derived from this device and the account type).
package com.quvideo.auth.core;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.quvideo.auth.api.AuthCallback;
import com.quvideo.xiaoying.common.MD5;

public class AuthServiceImpl {
    public static final int ACCOUNT_TYPE_GOOGLE = 25;
    public static final int ACCOUNT_TYPE_FACEBOOK = 28;

    public static final String KEY_ACCESS_TOKEN = "accesstoken";

    public static final int ERROR_UNSUPPORTED_TYPE = 1;
    public static final int ERROR_NO_ACTIVITY = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void auth(final int accountType, final Activity activity, final AuthCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAuthFail(accountType, ERROR_NO_ACTIVITY, "No activity to sign in from");
                }
            });
            return;
        }
        if (accountType != ACCOUNT_TYPE_GOOGLE && accountType != ACCOUNT_TYPE_FACEBOOK) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAuthFail(accountType, ERROR_UNSUPPORTED_TYPE, "Unsupported account type " + accountType);
                }
            });
            return;
        }
        String deviceKey = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceKey)) {
            deviceKey = Build.FINGERPRINT + "/" + activity.getPackageName();
        }
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, MD5.md5(deviceKey + ":" + accountType));
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAuthSuccess(accountType, bundle);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
