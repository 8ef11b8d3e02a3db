package lib.app.core.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.media.ScreenUtils;

/**
 * Draws activities under a transparent status bar.
 */
public class StatusBarHelper {

    public static void applyTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Keeps the content below the status bar by padding the content frame with its height.
     */
    public static void applyStatusPadding(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
    }
}
