package testing;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Taps a view as a user would, one tap at a time: ClickUtils drops a tap that comes within 500 ms
 * (wall clock) of the last one, so the guard's last-tap time is cleared first.
 */
public class Clicks {

    public static void tap(View view) {
        try {
            Field last = app.util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
