/*
 * Brings up the app's storage, services and libraries in one place, as a single shared instance
 * created with a Context. init runs a fixed sequence: MMKV storage, then the IM, database and
 * socket services from ServiceLocator, then device id, Retrofit and Agora through
 * ConnectionManager, then user-behavior tracking, remote config and the Fresco image pipeline.
 * Only after all of that does it set the static mainProcess flag, by comparing the current process
 * name with ludoPackageName. reset repeats only the network, tracking, remote config and IM steps.
 * Remote config reports failure to LoginManager whenever Play services are unavailable or the
 * fetch fails.
 */
package com.soltenor.zaya.zaya;

import com.ludo.gameplay.R;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;

import com.soltenor.service.db.DBService;
import app.socket.ServiceLocator;
import com.soltenor.service.message.ISocketService;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.Logger;
import com.soltenor.zaya.zaya.login.LoginManager;
import com.soltenor.zaya.zaya.remote.RemoteConfigURLServiceImpl;
import com.soltenor.zaya.zaya.start.ConnectionManager;
import com.dynamicload.framework.app.AppContextHolder;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.quvideo.mobile.platform.mediasource.MediaSourceAppInfo;
import com.quvideo.mobile.platform.mediasource.MediaSourceConfig;
import com.quvideo.mobile.platform.mediasource.MediaSourceListener;
import com.quvideo.mobile.platform.mediasource.MediaSourceManager;
import app.util.SpUtils;
import com.tencent.mmkv.MMKV;
import com.vivalab.remote.config.FetchCompleteListener;
import com.vivalab.remote.config.RemoteConfigManager;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorConfig;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class AppInitializer {
    /**
     * The suppression covers keeping a Context in a static field; the Context passed on the first
     * getInstance call is held for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppInitializer instance = null;
    /**
     * Cast to Application in initRemoteConfig, so it must be an Application instance or that cast
     * throws ClassCastException.
     */
    private Context mContext;
    /**
     * False until init finds the process name equal to ludoPackageName; no shown code sets it back
     * to false.
     */
    public static boolean mainProcess ;

    private AppInitializer(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking: volatile makes other threads see a fully constructed instance, and
     * once one exists the context argument is ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Every step runs again on each call; for example, initFresco registers one more
     * ComponentCallbacks2 on the context every time.
     */
    public void init() {
        MMKV.initialize(mContext);
        ServiceLocator.getService(IRongIMService.class).init(mContext);
        ServiceLocator.getService(DBService.class).init(mContext);
        ServiceLocator.getService(ISocketService.class).init(mContext);
        ConnectionManager.getInstance().saveDeviceId();
        ConnectionManager.getInstance().initRetrofit();
        ConnectionManager.getInstance().initAgora();
        initUserBehavior();
        initRemoteConfig();
        initFresco();
        // 判断当前进程是否是主进程
        if (ludoPackageName.equals(getProcessName())) {
            mainProcess = true;
        }
    }

    /**
     * On API 28 and above the name comes from Application.getProcessName; below that it scans the
     * running processes for this pid, returning null if the ActivityManager or its list is
     * unavailable and "" if no entry matches.
     */
    private String getProcessName(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            return processName;
        }

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

        if (runningApps == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }

        return "";
    }

    /**
     * Leaves MMKV, the database and socket services, the device id, Fresco and mainProcess as they
     * are. The IM service is cleared before it is re-initialised so it starts from an empty state.
     */
    public void reset() {
        ConnectionManager.getInstance().initRetrofit();
        ConnectionManager.getInstance().initAgora();
        initUserBehavior();
        initRemoteConfig();
        ServiceLocator.getService(IRongIMService.class).clear();
        ServiceLocator.getService(IRongIMService.class).init(mContext);
    }

    /**
     * Builds a registry that collects trimmables, forwards system memory callbacks to them,
     * registers one trimmable that clears Fresco's memory caches, and then initializes Fresco with
     * that registry and a 20 MB disk cache.
     */
    private void initFresco() {
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        // Copy-on-write lets the memory callbacks iterate this list while entries are added or
        // removed, without ConcurrentModificationException.
        final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.add(trimmable);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.remove(trimmable);
            }
        };
        mContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                MemoryTrimType type;
                // Levels 40 (BACKGROUND) and above, such as 60 or 80, map to background. Levels
                // from 10 (RUNNING_LOW) up to but not including 20 (UI_HIDDEN), such as 15, map to
                // foreground. Others, such as 5 or 20, return without trimming.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    type = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
                } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                        && level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    type = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
                } else {
                    return;
                }
                for (MemoryTrimmable trimmable : trimmables) {
                    trimmable.trim(type);
                }
            }

            @Override
            public void onLowMemory() {
                // Every low-memory signal is treated as the foreground case.
                for (MemoryTrimmable trimmable : trimmables) {
                    trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }
        });
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                // The check compares ratios, not enum identities, so any trim type whose ratio
                // matches one of these three also clears the memory caches.
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // Disk images go under cacheDir/caches/<app_name> and are capped at 20 MB, however little
        // disk space is free.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(mContext)
                .setBaseDirectoryPath(new File(mContext.getCacheDir() + "/caches"))
                .setBaseDirectoryName(mContext.getString(R.string.app_name))
                .setMaxCacheSize(20 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(20 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .setMaxCacheSize(20 * ByteConstants.MB)
                .build();

        // RGB_565 stores 2 bytes per pixel with no alpha channel, half of ARGB_8888. Every request
        // is logged through RequestLoggingListener.
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(mContext)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .experiment()
                .setWebpSupportEnabled(true)
                .setRequestListeners(requestListeners)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .build();

        Fresco.initialize(mContext, imagePipelineConfig);
    }

    private void initRemoteConfig() {
        // Any result other than SUCCESS, for example Play services missing or out of date, takes
        // the failure path below.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        Logger.log("initRemoteConfig", " initRemoteConfig code  " + code);
        if (code == ConnectionResult.SUCCESS) {
            FirebaseApp.initializeApp(mContext);
            // Defaults are set after init and before fetch, so values read before the fetch
            // completes come from the XML defaults.
            RemoteConfigManager.getInstance().init((Application) mContext, false);
            RemoteConfigManager.getInstance().setDefaults(R.xml.remote_config_defaults);
            RemoteConfigManager.getInstance().fetch(new FetchCompleteListener() {
                @Override
                public void onFetchComplete(boolean success) {
                    Logger.log("initRemoteConfig", "onFetchComplete: b = " + success);
                    if (success) {
                        Logger.log("initRemoteConfig", " onFetchComplete   " + success);
                        // Each successful fetch creates a new cached pool, so loadUrls runs off
                        // the thread that delivers the callback.
                        Executors.newCachedThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                fetchRemoteConfig();
                            }
                        });
                    } else {
                        //容错处理
                        LoginManager.onRemoteConfigFailed(null);
                    }
                }
            });
        } else {
            //容错处理
            LoginManager.onRemoteConfigFailed(null);
        }
    }

    private void fetchRemoteConfig() {
        // Exceptions are only printed here; unlike the fetch failures above, they do not notify
        // LoginManager.
        try {
            new RemoteConfigURLServiceImpl().loadUrls();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMediaSource() {
        // Every listener callback is empty, so config results, messages and app info from
        // MediaSourceManager are discarded.
        MediaSourceManager.init(mContext, false, new MediaSourceListener() {
            @Override
            public void onConfigResult(int responseCode, MediaSourceConfig mediaSourceConfig) {

            }

            @Override
            public void onMessage(String msg, HashMap<String, String> header) {

            }

            @Override
            public void onAppInfo(MediaSourceAppInfo appInfo) {

            }
        });
        MediaSourceManager.start();
    }

    public boolean isNotLoggedIn() {
        // True when UserManager reports no logged-in user for mContext.
        return !UserManager.isLoggedIn(mContext);
    }

    private void initUserBehavior(){
        // The Application comes from AppContextHolder, not mContext. Debug is off, and the
        // provider never intercepts events.
        UserBehaviorManager.get().init((Application)AppContextHolder.getContext().getApplicationContext(), new UserBehaviorConfig().setDebug(false).setProvider(new UserBehaviorConfig.DynamicConfigProvider() {
            @Override
            public boolean isCache(String eventId) {
                // Events are cached while no "device_id" string is stored in SpUtils, and are not
                // cached once one exists.
                return SpUtils.getString(AppContextHolder.getContext(), "device_id", null) == null;
            }

            @Override
            public boolean isIntercept(String eventId) {
                return false;
            }
        }));
    }

    /**
     * init compares the current process name with this value to decide mainProcess.
     */
    public static final String ludoPackageName = "com.ludo.gameplay";
    public static final String zayaliteProcessName = "com.entertainment.Zayalite";

}
