package app.ui.media;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Brings the screen on and past the lock screen for a screen that must be seen at once (a video
 * or a call).
 */
public class ScreenHelper {

    private static final long WAKE_MILLIS = 10 * 1000L;

    /**
     * Turns the screen on if it is off; the wake lock releases itself after a few seconds.
     */
    @SuppressWarnings("deprecation")
    public static void wakeUp(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null || powerManager.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                activity.getClass().getSimpleName() + ":wakeUp");
        wakeLock.acquire(WAKE_MILLIS);
    }

    /**
     * Shows the activity over the lock screen and asks the system to dismiss a non-secure keyguard.
     */
    public static void unlock(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        }
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(activity, null);
        }
    }
}
