package com.soltenor.zaya.zaya.helper;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.user.UserManager;

/**
 * App-level setup that needs a signed-in user: the IM connection (with its unread-count observer,
 * which HomeActivity removes in onDestroy).
 */
public class AppHelper {

    /**
     * Called once Home has a ready user session.
     */
    public static void init() {
        if (UserManager.isLoggedIn(AppContextHolder.getContext())) {
            ZayaIMRongHelper.connectRongIm();
        }
    }

    /**
     * Called right after a successful login.
     */
    public static void afterLogin() {
        ZayaIMRongHelper.connectRongIm();
    }
}
