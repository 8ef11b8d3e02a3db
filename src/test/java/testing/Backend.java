package testing;

import android.net.Uri;
import android.os.Looper;

import com.ludo.gameplay.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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
    }

    @Override
    protected void after() {
        server.stop();
        // The tests share one JVM: leave none of this test's screens, socket or chats behind.
        lib.app.core.common.ActivityStack.getInstance().clearAll();
        app.socket.ServiceLocator.get(com.soltenor.service.message.ISocketService.class).disConnect();
        io.rong.imlib.RongIMClient.reset();
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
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
