package com.soltenor.zaya.zaya.helper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.AppBootstrap;
import server.Account;
import server.ServerState;
import testing.Backend;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * App-event reports (ZayaAppEventInformAo) reach the backend; here the app-open report of a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHelperTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void appOpenIsReportedOncePerProcess() {
        Account account = LoggedIn.user(backend, "open");
        backend.paySwitchOn();

        HomeHelper.reportAppOpenIfLoggedIn();
        ServerState state = backend.server.state;
        Backend.await(() -> {
            synchronized (state) {
                return state.events.size() == 1;
            }
        });
        assertEquals("user_open_app_process", state.events.get(0).event);
        assertEquals(account.info.userId, state.events.get(0).userId);
        // The process flag is spent, so a second call sends nothing.
        assertFalse(AppBootstrap.gameProcess);
    }
}
