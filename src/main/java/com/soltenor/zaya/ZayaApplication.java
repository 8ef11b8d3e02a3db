/*
 * Process-level setup that runs once per process start. onCreate first sets a default font asset.
 * It then runs initSdks only when the current process name equals packageName or cannot be
 * determined at all, so other named processes skip SDK setup. Lifecycle callbacks are registered
 * in every process and pass each newly created activity to ActivityInitializer. initSdks also
 * writes a random number plus the device language and country to preferences on each main-process
 * start.
 */
package com.soltenor.zaya;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.config.state.AppConfig;
import app.pref.PrefKeys;
import lib.app.core.common.utils.ActivityInitializer;
import app.ui.media.FontManager;
import app.navigation.AppBootstrap;
import app.service.AppManager;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.firebase.analytics.FirebaseAnalytics;

import lib.app.core.common.ActivityStack;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.util.Locale;
import java.util.Random;

public class ZayaApplication extends Application {
    public String packageName = "com.ludo.gameplay";

    /**
     * Of these callbacks only onActivityCreated does anything; the rest are empty.
     */
    public ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityInitializer.init(activity);

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * On API 28 and up the name comes straight from Application. Older versions scan the running
     * processes for this pid. The scan returns null when the activity manager or its list is
     * missing, and an empty string when no entry matches. An empty string fails both checks in
     * onCreate, so SDKs are then not initialised.
     */
    private String currentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo i : am.getRunningAppProcesses()) {
            if (i.pid == myPid) {
                return i.processName;
            }
        }
        return "";
    }

    private void initAdjust() {
        AdjustConfig config = new AdjustConfig(this,
                "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);
    }

    private void initSdks() {
        AppContextHolder.init(this);
        AppBootstrap.getInstance(getApplicationContext()).initServices();
        FirebaseAnalytics.getInstance(this);
        ActivityStack.getInstance().init(this);
        initAdjust();
        AppConfig.application = this;
        // The value ranges from 0 to 99 and is drawn afresh on every qualifying start, so the
        // stored number can change between launches.
        Random r = new Random();
        int a = r.nextInt(100);
        SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.myselfZegoNum, a);
        //多语言参数
        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.myLanguage, Locale.getDefault().getLanguage());
        // Taken from the default locale at startup, for example "en" and "US", and overwritten
        // each time.
        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.myCountry, Locale.getDefault().getCountry());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FontManager.getInstance().setSystemAssetTypeface(this, "fonts/mulish_medium.ttf");
        String processName = currentProcessName();
        if (packageName.equals(processName)) {
            initSdks();
        }
        // A null name fails the equals check above, so this lookup is the only route to initSdks
        // in that case.
        if (currentProcessName() == null) {
            initSdks();
        }
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppManager.getInstance().releaseAgora();
    }

}
