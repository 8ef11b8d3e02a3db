/*
 * Lazily created singleton that sets up and tears down the app's socket connection, Agora voice
 * service and network SDK. Each service is looked up through ServiceLocator, and the context comes
 * from AppContextHolder. initSdk resets the SDK and clears ServiceFactory before building a new
 * config, which attaches the shared sdkCallback and a NetworkLogInterceptor. When the SDK reports
 * either of two error codes, the callback posts a logout and a jump to the login screen onto the
 * main thread.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.message.ISocketService;

import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.navigation.Navigator;

import app.socket.ServiceLocator;
import app.pref.PrefKeys;
import com.dynamicload.framework.app.AppContextHolder;
import toolkit.device.DeviceInfo;
import app.util.SpUtils;
import app.retrofit.ServiceFactory;
import sdk.core.SdkClient;
import sdk.core.callback.SdkCallback;
import sdk.core.config.SdkConfigBuilder;

public class AppManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AppManager instance;

    /**
     * Bound to the main Looper, so posted work runs on the UI thread whatever thread the SDK
     * callback arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    private String getVersionName() {
        // Returned when the package lookup throws.
        String versionName = "1";
        try {
            versionName = AppContextHolder.getContext().getPackageManager()
                    .getPackageInfo(AppContextHolder.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void init() {
        // getInstance returns this same singleton. Release runs before the socket is initialised
        // and authenticated.
        getInstance().release();
        getInstance().initSocket();
    }

    public void releaseAgora() {
        IArgoraService argoraService = ServiceLocator.getService(IArgoraService.class);
        argoraService.destroy();
    }

    /**
     * Uses the QA Agora app id in the test environment, and the production id otherwise.
     */
    public void initAgora() {
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        String appId = AppConfig.isTestEnv() ? appInfoService.getAgoraAppidQa() : appInfoService.getAgoraAppidPro();
        ServiceLocator.getService(IArgoraService.class).init(AppContextHolder.getContext(), appId);
    }

    public void destroyAgora() {
        releaseAgora();
    }

    public boolean isTestEnv() {
        return false;
    }

    public void initSdk() {
        // Reset first, so a repeated init drops the previous SDK state and clears ServiceFactory
        // before the new config is applied.
        resetSdk();

        // Debug mode is on for every build that AppConfig does not report as release.
        boolean isDebug = !AppConfig.isRelease();

        IAppInfoService appService = ServiceLocator.getService(IAppInfoService.class);

        // The device id is the value saveDeviceId stores, or an empty string if it has stored
        // none. Both QA and production hosts are passed, along with the installed version name.
        SdkConfigBuilder builder = SdkClient.builder()
                .setDebug(isDebug)
                .setEnableRetry(false)
                .setCallback(sdkCallback)
                .setLanguage("en")
                .setRegion("hi")
                .setDeviceInfo(DeviceInfo.getDeviceInfo(AppContextHolder.getContext()))
                .setDeviceId(String.valueOf(SpUtils.getString(AppContextHolder.getContext(), "device_id", "")))
                .setQaHost(appService.getHttpIpQa())
                .setProdHost(appService.getHttpIpPro())
                .setAppVersion(getVersionName());

        // The interceptor is set through SdkConfigBuilder.getInstance() rather than on the local
        // builder chain above.
        SdkConfigBuilder.getInstance().setInterceptor(new NetworkLogInterceptor());

        SdkClient.init(builder);
    }

    public void initSocket() {
        ISocketService service = ServiceLocator.getService(ISocketService.class);
        // initSocket does nothing when no socket service is registered.
        if (service != null) {
            service.initThenAuthSocket();
        }
    }

    public void saveDeviceId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The id is stored only when it is non-empty, is not the text "null", and is not the one
        // fixed value excluded here. Otherwise any previously stored id stays.
        if (!TextUtils.isEmpty(androidId) && !"null".equals(androidId) && !"9774d56d682e549c".equals(androidId)) {
            SpUtils.putString(AppContextHolder.getContext(), "device_id", androidId);
        }
    }

    public SdkCallback sdkCallback = new SdkCallback() {
        @Override
        public void onError(int code, String message) {
            // Only these two codes force a logout; every other error is ignored. The work is
            // posted to the main handler, so logout and opening the login screen run on the UI
            // thread.
            if (code == 30010205 || code == 30010204) {
                getHandler(AppManager.this).post(new Runnable() {
                    @Override
                    public void run() {
                        AppManager.this.logout();
                        Navigator.openLogin(AppContextHolder.getContext());
                    }
                });
            }
        }

        @Override
        public void onMessage(String message) {

        }
    };

    /**
     * Static accessor that the anonymous callback uses to reach this instance's main-thread
     * handler.
     */
    public static Handler getHandler(AppManager appManager) {
        return appManager.mainHandler;
    }

    public void resetSdk() {
        SdkClient.reset();
        ServiceFactory.clear();
    }

    /**
     * Disconnects the socket first, then blanks the stored token and clears the registered user
     * data.
     */
    public void logout() {
        ISocketService socketService = ServiceLocator.getService(ISocketService.class);
        socketService.disConnect();

        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.TOKEN_KEY, "");
        UserManager.clearRegisterBean(AppContextHolder.getContext());
    }

    private void release() {
    }

    public void connect() {
        // Disconnect runs before initSocket, so a reconnect starts from a disconnected state.
        disConnect();
        initSocket();
    }

    public void disConnect() {
    }

    public boolean isConnected() {
        return false;
    }

}
