package com.soltenor.zaya.zaya.helper;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.user.UserManager;

import app.service.AppManager;

/**
 * Checks run each time Home comes back to the front: a signed-in user whose socket dropped while
 * the app was in the background is connected again.
 */
public class StartupHelper {

    public static void onResumeCheck() {
        if (!UserManager.isLoggedIn(AppContextHolder.getContext())) {
            return;
        }
        AppManager connect = AppManager.getInstance();
        if (!connect.isConnected()) {
            connect.connect();
        }
    }
}
