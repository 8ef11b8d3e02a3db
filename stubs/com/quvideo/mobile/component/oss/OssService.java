// Stand-in for the QuVideo OSS component (keeps the application and event listener it was set up with).
package com.quvideo.mobile.component.oss;

import android.app.Application;

import com.quvideo.mobile.component.oss.listener.OssEventListener;

public class OssService {
    private static Application application;
    private static OssEventListener eventListener;

    private OssService() {
    }

    public static synchronized void init(Application app, OssEventListener listener) {
        application = app;
        eventListener = listener;
    }

    public static synchronized boolean isInited() {
        return application != null;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    public static synchronized OssEventListener getEventListener() {
        return eventListener;
    }
}
