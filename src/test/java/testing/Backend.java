package testing;

import android.net.Uri;
import android.os.Looper;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserSession;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.state.AppState;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in on the port that res/values/config.xml names, for one test.
 * Use it as {@code @Rule public Backend backend = new Backend();}.
 */
public class Backend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        Uri api = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_api_url));
        server = new BackendServer(api.getPort()).start();
        // The test clock starts afresh for each test, while the last click time lives on in a static.
        java.lang.reflect.Field click = app.util.ClickUtils.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, 0);
        // So do the app's run-time flags, times and session values (AppState, UserSession): each test starts from
        // their first values.
        for (Class<?> holder : new Class<?>[]{AppState.class, UserSession.class}) {
            for (Field field : holder.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    FIRST_STATE.putIfAbsent(field, copy(field.get(null)));
                    field.set(null, copy(FIRST_STATE.get(field)));
                }
            }
        }
    }

    private static final Map<Field, Object> FIRST_STATE = new HashMap<>();

    private static Object copy(Object value) {
        return value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value instanceof List ? new ArrayList<>((List<?>) value) : value;
    }

    @Override
    protected void after() {
        // The test's requests are answered here: a late reply would be handled in the next test, on its stored user.
        settle();
        server.stop();
        // The tests share one JVM: leave none of this test's screens, socket or chats behind.
        lib.app.core.common.ActivityStack.getInstance().clearAll();
        app.socket.ServiceLocator.get(com.soltenor.service.message.ISocketService.class).disConnect();
        io.rong.imlib.RongIMClient.reset();
        // The next test's app start opens its own database, with its own application (AppBootstrap keeps the first one).
        app.socket.ServiceLocator.unregister(com.soltenor.service.db.DBService.class);
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field boot = app.navigation.AppBootstrap.class.getDeclaredField("instance");
            boot.setAccessible(true);
            boot.set(null, null);
            java.lang.reflect.Field pay = com.valrenix.pay.PayManager.class.getDeclaredField("instance");
            pay.setAccessible(true);
            pay.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the server's pay switch on and lets the app load it, as its screens do (IPayService.queryConifig). */
    public void paySwitchOn() {
        server.state.pay.paySwitch = 1;
        com.soltenor.service.pay.IPayService pay = app.socket.ServiceLocator.get(com.soltenor.service.pay.IPayService.class);
        pay.queryConifig();
        await(pay::isPaySwitch);
    }

    /**
     * Runs the main looper until the app's requests have stopped coming in for a moment, each has its reply, and the
     * replies are handled: a screen's start fires several requests whose replies each save the stored user or, like
     * home's pay config, set its tabs up again.
     */
    public void settle() {
        int seen = -1;
        while (seen != server.requests.get() + server.answered.get() || server.answered.get() < server.requests.get()) {
            seen = server.requests.get() + server.answered.get();
            long quiet = System.currentTimeMillis() + 300;
            while (System.currentTimeMillis() < quiet) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Runs the main looper until the condition holds: network replies arrive on other threads
     * and are posted to the main thread. Fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
