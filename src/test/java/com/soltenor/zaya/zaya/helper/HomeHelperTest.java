package com.soltenor.zaya.zaya.helper;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.state.AppState;
import app.navigation.AppBootstrap;
import server.ServerState;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J92: app-event reports (ZayaAppEventInformAo) reach the backend; here the app-open report of a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHelperTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void resetPaySwitch() {
        AppState.loginTipShown = false;
    }

    @Test
    public void appOpenIsReportedOncePerProcess() {
        Object data = backend.server.call("loginAccount", "user", "v.u.loginAccount",
                "{\"business\":{\"accountId\":\"open@example.com\"}}").get("data");
        RegisterBean login = new Gson().fromJson(new Gson().toJson(data), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), login);
        AppState.loginTipShown = true;

        HomeHelper.reportAppOpenIfLoggedIn();
        ServerState state = backend.server.state;
        Backend.await(() -> {
            synchronized (state) {
                return state.events.size() == 1;
            }
        });
        assertEquals("user_open_app_process", state.events.get(0).event);
        assertEquals(login.userInfo.userId, state.events.get(0).userId);
        // The process flag is spent, so a second call sends nothing.
        assertFalse(AppBootstrap.gameProcess);
    }
}
