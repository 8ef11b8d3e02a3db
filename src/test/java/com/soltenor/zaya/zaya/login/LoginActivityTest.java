package com.soltenor.zaya.zaya.login;

import android.content.Intent;
import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.soltenor.zaya.WelcomeActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Account;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Google, Facebook and quick login, and the phone-login hand-off, on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public Backend backend = new Backend();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    @Test
    public void newUserQuickLogsInAndNextStartGoesHome() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Clicks.tap(login.findViewById(R.id.tv_quick_login));
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        Account account = backend.server.state.accountsByUserId.values().iterator().next();
        RegisterBean stored = UserManager.loadRegisterBean(AppContextHolder.getContext());
        assertEquals(account.token, stored.token);
        assertEquals(account.info.userId, stored.userInfo.userId);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(account.token, UserManager.loadRegisterBean(AppContextHolder.getContext()).token);
    }

    @Test
    public void googleSignInKeepsItsAccountAndAnUnreachableServerLeavesTheUserOnLogin() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Clicks.tap(first.findViewById(R.id.iv_login_google));
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        Account account = backend.server.state.accountsByUserId.values().iterator().next();
        assertNotEquals("quick login", account.accessToken);
        assertEquals(0, UserManager.loadRegisterBean(first).userInfo.isRegister);
        // The first login's requests are answered before the second login gives the account a new token.
        backend.settle();

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Clicks.tap(second.findViewById(R.id.iv_login_google));
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(1, backend.server.state.accountsByUserId.size());
        RegisterBean stored = UserManager.loadRegisterBean(second);
        assertEquals(account.token, stored.token);
        assertEquals(1, stored.userInfo.isRegister);

        backend.server.stop();
        ShadowToast.reset();
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Clicks.tap(third.findViewById(R.id.iv_login_facebook));
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(third.getString(R.string.str_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(third.isFinishing());
    }

    @Test
    public void phoneLoginScreenClosesWhenHomeOpens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Clicks.tap(login.findViewById(R.id.iv_login_phone));
        assertFalse(login.isFinishing());
        LoggedIn.user(backend, "phone-login");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        home.pause().stop().destroy();
    }
}
