package com.soltenor.zaya.zaya;

import android.content.Intent;
import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.service.message.ISocketService;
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

import java.time.Duration;

import app.pref.PrefKeys;
import app.socket.ServiceLocator;
import app.util.SpUtils;
import testing.Backend;
import testing.SocketServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * An anchor's home screen starts the background service, which brings the socket connection
 * back up.
 */
@RunWith(RobolectricTestRunner.class)
public class ZayaServiceTest {

    @Rule
    public SocketServerRule backend = new SocketServerRule();

    /** The intent of the service of that class that the app started, or null. */
    private static Intent startedService(Class<?> type) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void anchorHomeStartsTheServiceThatKeepsTheSocketUp() {
        backend.server.call("login", "user", "v.u.login", "{\"business\":{\"accessToken\":\"host\",\"accountType\":1}}");
        synchronized (backend.server.state) {
            backend.server.state.accountsByLogin.get("type1:host@").info.role = "3";
        }
        RegisterBean anchor = new Gson().fromJson(new Gson().toJson(backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accessToken\":\"host\",\"accountType\":1}}").get("data")), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), anchor);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = startedService(ZayaService.class)) != null);
        ServiceLocator.get(ISocketService.class).disConnect();
        Backend.await(() -> !backend.socket.isOnline(anchor.userInfo.userId));
        Robolectric.buildService(ZayaService.class, started[0]).create().startCommand(0, 1);
        Backend.await(() -> backend.socket.isOnline(anchor.userInfo.userId));
        home.pause().stop().destroy();
        welcome.pause().stop().destroy();
    }
}
