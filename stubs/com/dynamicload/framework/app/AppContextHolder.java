// Stand-in for the dynamicload framework's context holder: keeps the application context for the whole process.
package com.dynamicload.framework.app;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }
}
