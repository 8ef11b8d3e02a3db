package app.util;

/**
 * Drops clicks that come too soon after the last accepted one.
 */
public class ClickUtils {

    private static final int DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the click should be dropped.
     */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(int intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
