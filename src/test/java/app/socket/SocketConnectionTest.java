package app.socket;

import android.content.Context;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.navigation.Navigator;
import app.pref.PrefKeys;
import app.service.AppManager;
import app.util.SpUtils;
import testing.SocketServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Backend.await;

/**
 * Connect and authenticate, heartbeat, connection state and disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

    @Rule
    public SocketServerRule backend = new SocketServerRule();

    private final Context context = AppContextHolder.getContext();

    private RegisterBean serverLogin(String accessToken) {
        Object data = backend.server.call("login", "user", null, "{\"business\":{\"accessToken\":\"" + accessToken + "\",\"accountType\":25}}").get("data");
        return new Gson().fromJson(new Gson().toJson(data), RegisterBean.class);
    }

    private boolean loginScreenOpened() {
        android.content.Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void quickLoginConnectsAndAuthenticates() {
        backend.quickLogin();
        assertEquals(Arrays.asList(0), backend.socket.authCodes);
    }

    @Test
    public void wrongOrReplacedTokenLogsOutToLogin() {
        RegisterBean bean = serverLogin("g1");
        bean.token = "wrong";
        UserManager.saveRegisterBean(context, bean);
        AppManager.getInstance().initSocket();
        await(this::loginScreenOpened);
        assertFalse(UserManager.isLoggedIn(context));

        // Signed in again elsewhere: the stored token was replaced.
        UserManager.saveRegisterBean(context, serverLogin("g2"));
        serverLogin("g2");
        AppManager.getInstance().initSocket();
        await(this::loginScreenOpened);
        assertFalse(UserManager.isLoggedIn(context));
        assertEquals(Arrays.asList(2, 5), backend.socket.authCodes);
    }

    @Test
    public void homeSetupConnectsAndHeartbeatIsAnswered() {
        UserManager.saveRegisterBean(context, serverLogin("g3"));
        SpUtils.putBoolean(context, PrefKeys.LANGUAGE_SELECTED, true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> backend.socket.pulses.get() > 0);
        assertTrue(backend.socket.isOnline(UserManager.loadRegisterBean(context).userInfo.userId));
        home.pause().stop().destroy();
    }

    @Test
    public void logoutDisconnects() {
        String userId = backend.quickLogin();
        assertTrue(ConnectionManager.getInstance().isConnected());
        Navigator.resetAccount(context);
        assertFalse(ConnectionManager.getInstance().isConnected());
        await(() -> !backend.socket.isOnline(userId));
        assertFalse(UserManager.isLoggedIn(context));
    }
}
