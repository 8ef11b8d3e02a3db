package lib.app.core.common.utils;

import android.app.Activity;

import lib.app.core.common.ActivityStack;

/**
 * Per-activity setup run from the application's onActivityCreated.
 */
public class ActivityInitializer {

    public static void init(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }
}
