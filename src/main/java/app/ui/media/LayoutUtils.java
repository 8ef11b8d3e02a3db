package app.ui.media;

import android.content.Context;
import android.view.View;

/**
 * Layout direction helpers.
 */
public class LayoutUtils {

    /**
     * True when the app's current configuration lays views out right to left (Arabic, for example).
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
