package app.navigation.push;

/**
 * Holds the one handler that push messages and tokens are forwarded to; until another is set it is
 * a NotificationPushHandler.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private volatile PushHandler handler;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public PushHandler getHandler() {
        if (handler == null) {
            handler = new NotificationPushHandler();
        }
        return handler;
    }

    public void setHandler(PushHandler handler) {
        this.handler = handler;
    }
}
