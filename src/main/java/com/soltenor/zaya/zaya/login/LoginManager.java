package com.soltenor.zaya.zaya.login;

import android.content.Context;

import com.dynamicload.framework.app.AppContextHolder;

import app.toggle.Callback;

/**
 * Login-time device checks. getThirdAppInfo tells whether this copy runs inside another app (an
 * app cloner), which keeps its data under the host's directory instead of our package's.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty when the data directory is our own; otherwise the directory that hosts us.
     */
    public String getThirdAppInfo() {
        Context context = AppContextHolder.getContext();
        String dataDir = context.getFilesDir().getParent();
        if (dataDir == null || dataDir.contains(context.getPackageName())) {
            return "";
        }
        return dataDir;
    }

    public String getNetworkOperator() {
        return PhoneInfoUtils.getInstance().getNetworkOperator();
    }

    /**
     * Asks the server again for the routing domains and country; the callback may be null.
     */
    public static void updateLoginState(Callback callback) {
        PhoneInfoUtils.fetchRouterDomains(callback);
    }
}
