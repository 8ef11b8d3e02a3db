package com.soltenor.zaya;

import android.content.Intent;
import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.login.LoginActivity;
import com.ludo.gameplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash routing and the sample screen's Enter button.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static void logIn() {
        RegisterBean bean = new RegisterBean();
        bean.token = "t1";
        bean.userInfo = new UserInfoBean();
        bean.userInfo.userId = "u1";
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void userWhoHasNotLoggedInGoesToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loggedInUserGoesHomeAfterOneSecond() {
        logIn();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted());
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashLeftWithinItsSecondOpensNothing() {
        logIn();
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(nextStarted());
    }

    @Test
    public void sampleEnterOpensHomeWithStoredLoginOnly() {
        SampleActivity sample = Robolectric.buildActivity(SampleActivity.class).setup().get();
        sample.findViewById(R.id.enter).performClick();
        assertNull(nextStarted());
        assertFalse(sample.isFinishing());
        logIn();
        sample.findViewById(R.id.enter).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("t1", UserManager.loadRegisterBean(sample).token);
    }
}
