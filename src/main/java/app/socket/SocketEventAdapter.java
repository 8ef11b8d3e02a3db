package app.socket;

import com.dynamicload.framework.app.AppContextHolder;
import com.liulou.live.up.socket.client.sdk.client.ConnectionInfo;
import com.liulou.live.up.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.liulou.live.up.socket.client.sdk.client.connection.IConnectionManager;
import com.soltenor.service.message.ISocketService;
import com.soltenor.zaya.common.user.UserManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ui.media.Logger;

/**
 * Reconnection policy of the socket client: after a failed attempt or a dropped link it connects
 * again, waiting 2 s, 4 s, 8 s ... (at most 60 s) between tries, for as long as a user is logged
 * in. Logout disconnects and clears the token, which ends the retries.
 */
public class SocketEventAdapter extends AbsReconnectionManager {

    private static final long FIRST_DELAY_MS = 2000;
    private static final long MAX_DELAY_MS = 60 * 1000;

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "socket-reconnect");
        t.setDaemon(true);
        return t;
    });
    private long delay = FIRST_DELAY_MS;

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        synchronized (this) {
            delay = FIRST_DELAY_MS;
        }
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        reconnectLater();
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        reconnectLater();
    }

    private synchronized void reconnectLater() {
        if (mDetach || mConnectionManager == null) {
            return;
        }
        final IConnectionManager manager = mConnectionManager;
        Logger.logWarning("OkSocket", "reconnect in " + delay + " ms");
        timer.schedule(() -> {
            if (!mDetach && !manager.isConnect() && UserManager.isLoggedIn(AppContextHolder.getContext())) {
                // Set up again from the stored login, so a retry never authenticates with an earlier user's token.
                ServiceLocator.get(ISocketService.class).initThenAuthSocket();
            }
        }, delay, TimeUnit.MILLISECONDS);
        delay = Math.min(delay * 2, MAX_DELAY_MS);
    }
}
