package com.soltenor.zaya.zaya.message;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.service.message.AuthStatusCallback;
import com.soltenor.service.message.ITokenCallback;

import app.navigation.Navigator;
import app.service.AppManager;

/**
 * Result of the socket's authentication. A token the server calls wrong (2) or replaced (5)
 * logs the user out and opens login, as the HTTP client does for its token errors.
 */
public class ZayaTokenCallbackImpl implements ITokenCallback {

    private static final String TAG = "OkSocket";

    @Override
    public void onSuccess(String token) {
        Log.i(TAG, "socket authenticated");
    }

    @Override
    public void onError(AuthStatusCallback.ErrorCode errorCode) {
        Log.w(TAG, "socket auth error " + errorCode.getValue() + " " + errorCode.getMessage());
    }

    @Override
    public void onTokenInvalid() {
        relogin();
    }

    @Override
    public void onTokenIncorrect() {
        relogin();
    }

    private void relogin() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AppManager.getInstance().logout();
            Navigator.openLogin(AppContextHolder.getContext());
        });
    }
}
