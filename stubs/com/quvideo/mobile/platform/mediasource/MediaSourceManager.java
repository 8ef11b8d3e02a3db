// Stand-in for the QuVideo media-source component (reports this install's info; no attribution server can be reached, so the config result is a failure).
package com.quvideo.mobile.platform.mediasource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class MediaSourceManager {
    public static final int RESULT_NO_SERVER = -1;

    private static Context context;
    private static boolean debug;
    private static MediaSourceListener listener;
    private static boolean started;

    private MediaSourceManager() {
    }

    public static synchronized void init(Context ctx, boolean isDebug, MediaSourceListener mediaSourceListener) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        debug = isDebug;
        listener = mediaSourceListener;
    }

    public static synchronized void start() {
        if (context == null || started) {
            return;
        }
        started = true;
        final MediaSourceListener target = listener;
        final MediaSourceAppInfo appInfo = readAppInfo(context);
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appInfo != null) {
                    target.onAppInfo(appInfo);
                }
                target.onConfigResult(RESULT_NO_SERVER, null);
            }
        });
    }

    private static MediaSourceAppInfo readAppInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
            String installer;
            try {
                installer = pm.getInstallerPackageName(ctx.getPackageName());
            } catch (IllegalArgumentException e) {
                installer = null;
            }
            return new MediaSourceAppInfo(info.packageName, info.versionName, installer, info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
