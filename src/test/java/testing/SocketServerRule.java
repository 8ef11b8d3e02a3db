package testing;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.login.LoginActivity;

import org.robolectric.Robolectric;

import server.socket.SocketServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in plus the message-server stand-in on the port SocketServiceImp names (8888), for one test.
 * Use it as {@code @Rule public SocketServerRule backend = new SocketServerRule();} (backend.socket to push).
 */
public class SocketServerRule extends Backend {

    public SocketServer socket;

    @Override
    protected void before() throws Throwable {
        super.before();
        socket = new SocketServer(server.state, 8888).start();
    }

    @Override
    protected void after() {
        socket.stop();
        super.after();
    }

    /** Logs in with the login screen's quick login and waits until the socket is authenticated; returns the userId. */
    public String quickLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_quick_login).performClick();
        // Logged in once the account detail is merged in and the app is entered.
        await(() -> shadowOf(login).getNextStartedActivity() != null);
        String userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
        await(() -> socket.isOnline(userId));
        return userId;
    }
}
