package app.service;

import android.app.Activity;
import android.content.Intent;

import com.soltenor.zaya.SampleActivity;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navigation.JsBridge;
import testing.Backend;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A token the server no longer takes logs the user out to the login screen; so does the web page's logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Rule
    public Backend backend = new Backend();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void replacedTokenLogsOutToLogin() {
        LoggedIn.user(backend, "device-a");
        // The same account logs in elsewhere: the token this app holds is replaced (30010205).
        backend.server.call("login", "user", "v.u.login", "{\"business\":{\"accountType\":7,\"accessToken\":\"device-a\"}}");
        AccountHelper.queryAccountDetail(null);
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserManager.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void webPageLogoutOpensLogin() {
        LoggedIn.user(backend, "device-b");
        Activity page = Robolectric.buildActivity(SampleActivity.class).setup().get();
        new JsBridge(page).handleLoginOut();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserManager.isLoggedIn(page));
    }
}
