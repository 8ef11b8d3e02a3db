package app.navigation.push;

/**
 * Holds the one handler that push messages and tokens are forwarded to. Without a handler they are
 * dropped.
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
        return handler;
    }

    public void setHandler(PushHandler handler) {
        this.handler = handler;
    }
}
