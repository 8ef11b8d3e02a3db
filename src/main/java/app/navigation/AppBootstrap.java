/*
 * Starts the app's process-wide services in one fixed order and records whether the current
 * process is the gameplay process. getInstance creates a single instance lazily, and that instance
 * keeps the Context from the first call for every later init step. initServices runs the full
 * startup: MMKV storage, the located services, SDK setup, user-behavior tracking, remote config,
 * the Fresco image pipeline and deep links, and then the process check. reinitServices repeats
 * only part of this. It leaves out storage, the database, socket, Fresco and deep links, and it
 * clears the IM service before initialising it again.
 */
package app.navigation;

import com.ludo.gameplay.R;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.db.DBService;
import com.soltenor.service.message.ISocketService;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.zaya.login.PhoneInfoUtils;
import com.soltenor.zaya.zaya.remote.RemoteConfigURLServiceImpl;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.tencent.mmkv.MMKV;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorConfig;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.user.UserManager;
import app.sdk.deeplink.DeepLinkInfo;
import app.sdk.deeplink.DeepLinkListener;
import app.sdk.deeplink.DeepLinkManager;
import app.sdk.deeplink.TodoInfo;
import com.vivalab.remote.config.FetchCompleteListener;
import com.vivalab.remote.config.RemoteConfigManager;
import app.util.SpUtils;
import app.service.AppManager;
import app.ui.media.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppBootstrap {
    /**
     * Process names compared with getProcessName(); this class checks only GAMEPLAY_PROCESS.
     */
    public static final String MAIN_PROCESS = "com.entertainment.Zayalite";
    public static final String GAMEPLAY_PROCESS = "com.ludo.gameplay";
    /**
     * initServices sets this to true when running in the gameplay process; nothing here sets it
     * back to false.
     */
    public static boolean gameProcess = false;
    @SuppressLint("StaticFieldLeak")
    private static volatile AppBootstrap instance;
    private Context context;


    private AppBootstrap(Context context) {
        this.context = context;
    }

    /**
     * The outer null test keeps later calls cheap. The second test, inside the lock, stops two
     * threads that both saw null from each building an instance. The context passed on later calls
     * is ignored, so the first caller decides which Context every init method uses.
     */
    public static AppBootstrap getInstance(Context context) {
        if (instance == null) {
            synchronized (AppBootstrap.class) {
                if (instance == null) {
                    instance = new AppBootstrap(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the Fresco config with a fixed-size disk cache, RGB_565 bitmaps, downsampling and a
     * custom memory-trim registry driven by system memory callbacks, then calls Fresco.initialize.
     */
    private void initImagePipeline() {
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());
        // Copy-on-write list, so the trim callbacks can iterate while trimmables are added or
        // removed on other threads without a ConcurrentModificationException.
        final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();
        // The registry only collects trimmables; the component callbacks below decide when to call
        // them.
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
        // Turns Android memory callbacks into Fresco trim types for every registered trimmable.
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                MemoryTrimType type;
                // Levels at or above TRIM_MEMORY_BACKGROUND (40), such as MODERATE (60) and
                // COMPLETE (80), map to the background type. RUNNING_LOW (10) and RUNNING_CRITICAL
                // (15) lie below UI_HIDDEN (20) and map to the foreground type. RUNNING_MODERATE
                // (5) and UI_HIDDEN return without trimming.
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
                // onLowMemory always uses the foreground type, which the trimmable registered
                // below treats as a reason to clear the memory caches.
                for (MemoryTrimmable trimmable : trimmables) {
                    trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }
        });
        // Compares suggested trim ratios instead of enum identity, so any trim type whose ratio
        // matches one of the three listed types clears the pipeline's memory caches, and every
        // other type is ignored.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                ) {
                    // Looks the pipeline up only when a trim happens, which relies on
                    // Fresco.initialize at the end of this method having already run.
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });
        // 20971520 bytes = 20 × 1024 × 1024, which is 20 MiB. It is used for the normal, low and
        // very-low disk-space limits, so the cache cap stays the same however little disk space is
        // free.
        final int MAX_DISK_CAHCE_SIZE = 20971520;


        // Files go under <cacheDir>/caches/<app_name>, so clearing the app's cache directory
        // removes them.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(context.getCacheDir() + "/caches"))
                .setBaseDirectoryName(context.getString(R.string.app_name))
                //set the max disk space to prevent the app disk overflow
                .setMaxCacheSize(MAX_DISK_CAHCE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CAHCE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CAHCE_SIZE)
                .setMaxCacheSize(MAX_DISK_CAHCE_SIZE)
                .build();
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888 and drops alpha, which
        // halves the memory of decoded bitmaps.
        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(context)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .experiment().setWebpSupportEnabled(true)
                .setRequestListeners(listeners)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .build();
        Fresco.initialize(context, config);
    }

    /**
     * Every listener callback is empty, so deep links are started but nothing in this class acts
     * on them.
     */
    private void initDeepLinks() {
        DeepLinkManager.init(context, false, new DeepLinkListener() {
            @Override
            public void onEvent(String eventId, HashMap<String, String> paramsMap) {
            }

            @Override
            public void onTodo(int type, TodoInfo todoInfo) {

            }

            @Override
            public void onDeepLink(DeepLinkInfo deepLinkInfo) {
            }
        });
        DeepLinkManager.start();
    }

    /**
     * Firebase and remote config are set up only when Google Play services report SUCCESS. On any
     * other result, and also when the fetch reports failure, router domains are fetched with a
     * null argument instead. The cast to Application throws ClassCastException unless getInstance
     * first received the Application.
     */
    private void initRemoteConfig() {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        Logger.logWarning("initRemoteConfig", " initRemoteConfig code  " +code);
        if (code == ConnectionResult.SUCCESS) {
            FirebaseApp.initializeApp(context);

            RemoteConfigManager.getInstance().init((Application) context, false);
            // Defaults are set before fetch, so values read without a successful fetch come from
            // the XML resource.
            RemoteConfigManager.getInstance().setDefaults(R.xml.remote_config_defaults);
            RemoteConfigManager.getInstance().fetch(new FetchCompleteListener() {
                @Override
                public void onFetchComplete(boolean b) {
                    Logger.logWarning("initRemoteConfig", "onFetchComplete: b = " + b);
                    if (b) {
                        Logger.logWarning("initRemoteConfig", " onFetchComplete   " + b);
                        // On success, the remote config URL is loaded off the callback thread, on
                        // a cached pool created for this fetch.
                        ExecutorService executorService = Executors.newCachedThreadPool();
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                AppBootstrap.fetchRemoteConfigFrom(AppBootstrap.this);
                            }
                        });
                    } else {
                        PhoneInfoUtils.fetchRouterDomains(null);
                    }
                }
            });
        } else {
            PhoneInfoUtils.fetchRouterDomains(null);
        }
    }

    /**
     * Static route that lets the anonymous Runnable call the private fetchRemoteConfigUrl on the
     * outer instance.
     */
    public static void fetchRemoteConfigFrom(AppBootstrap appBootstrap) {
        appBootstrap.fetchRemoteConfigUrl();
    }

    /**
     * isCache returns true while shared preferences hold no device_id value, so events stay cached
     * until one is stored. isIntercept never blocks an event.
     */
    private void initUserBehavior() {
        UserBehaviorConfig userBehaviorConfig = new UserBehaviorConfig().setDebug(false).setProvider(
                new UserBehaviorConfig.DynamicConfigProvider() {
                    @Override
                    public boolean isCache(String eventId) {
                        String deviceId = SpUtils.getString(AppContextHolder.getContext(),
                                "device_id", null);
                        return deviceId == null;
                    }

                    @Override
                    public boolean isIntercept(String eventId) {
                        return false;
                    }
                });
        UserBehaviorManager.get().init((Application) AppContextHolder.getContext().getApplicationContext(),
                userBehaviorConfig);
    }

    /**
     * Any exception from loading is caught and printed, so a remote-config failure never escapes
     * the worker thread.
     */
    private void fetchRemoteConfigUrl() {
        try {
            RemoteConfigURLServiceImpl remoteConfigURLService;
            remoteConfigURLService = new RemoteConfigURLServiceImpl();
            remoteConfigURLService.loadRemoteConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every step in sequence on the calling thread. gameProcess is set only after all init
     * steps have returned, so code that reads it during those steps still sees false.
     */
    public void initServices() {
        MMKV.initialize(context);
        ServiceLocator.get(IRongIMService.class).init(context);
        ServiceLocator.get(DBService.class).init(context);
        ServiceLocator.get(ISocketService.class).init(context);
        AppManager.getInstance().saveDeviceId();
        AppManager.getInstance().initSdk();
        ServiceLocator.get(IArgoraService.class).initAgora(AppContextHolder.getContext(), null);
        initUserBehavior();
        initRemoteConfig();
        initImagePipeline();
        initDeepLinks();
        if (GAMEPLAY_PROCESS.equals(getProcessName())) {
            gameProcess = true;
        }
    }

    /**
     * On API 28 and later this asks Application directly; earlier versions scan the running
     * processes for this pid. It returns null when the ActivityManager or its process list is
     * missing, and an empty string when no entry matches. Either result fails the equals check in
     * initServices.
     */
    private String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null || am.getRunningAppProcesses() == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }

            return "";
        }
    }

    /**
     * True only while UserManager reports no logged-in user for the stored context.
     */
    public boolean isNotRestricted() {
        return !UserManager.isLoggedIn(context);
    }


    /**
     * Repeats the SDK, IArgoraService, user-behavior and remote-config setup. It leaves MMKV, the
     * database, socket, Fresco and deep links as they are. The IM service is cleared before init,
     * so its previous state is dropped first.
     */
    public void reinitServices() {
        AppManager.getInstance().initSdk();
        ServiceLocator.get(IArgoraService.class).initAgora(AppContextHolder.getContext(), null);
        initUserBehavior();
        initRemoteConfig();
        ServiceLocator.get(IRongIMService.class).clear();
        ServiceLocator.get(IRongIMService.class).init(context);
    }
}
