/*
 * Process-wide singleton that sets up the app's connections: socket start through a located
 * service, Agora init and teardown with a QA or production app id, and the Retrofit client. The
 * Retrofit setup first resets the client and clears ApiCache, then builds a config from
 * ServerConfig, app-info hosts, the device id stored by saveDeviceId and the package version, and
 * registers a SignatureInterceptor. Its error listener reacts to two gateway status codes by
 * logging out and opening the login screen on the main thread. logout disconnects the socket,
 * blanks the stored user token and clears the saved register data.
 */
package com.soltenor.zaya.zaya.start;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.app.IAppInfoService;
import app.socket.ServiceLocator;
import com.soltenor.service.message.ISocketService;
import com.soltenor.service.rongim.RongIMConstants;
import com.soltenor.zaya.common.user.ServerConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.navigation.Navigator;
import com.dynamicload.framework.app.AppContextHolder;
import com.quvideo.base.util.ChannelUtils;
import app.util.SpUtils;
import com.vivalab.vivalite.retrofit.ApiCache;
import com.vivalab.vivalite.retrofit.RetrofitCallback.ErrorListener;
import com.vivalab.vivalite.retrofit.RetrofitClient;
import com.vivalab.vivalite.retrofit.config.RetrofitConfig;

public class ConnectionManager {

    private static volatile ConnectionManager instance;
    /**
     * Bound to the main looper so the forced logout and login navigation from the error listener
     * run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ConnectionManager() {
    }

    /**
     * Double-checked locking over the volatile field, so every caller gets the same instance.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    public void initThenAuthSocket() {
        ISocketService service = ServiceLocator.getService(ISocketService.class);
        // If no socket service is registered, the call does nothing.
        if (service != null) {
            service.initThenAuthSocket();
        }
    }

    public void initAgora() {
        String appId = "";
        // QA or production Agora app id follows the same ServerConfig.isQA() switch as the HTTP
        // host choice in initRetrofit.
        if (ServerConfig.isQA()) {
            appId = ServiceLocator.getService(IAppInfoService.class).getAgoraAppidQa();
        } else {
            appId = ServiceLocator.getService(IAppInfoService.class).getAgoraAppidPro();
        }

        ServiceLocator.getService(IArgoraService.class).init(AppContextHolder.getContext(), appId);
    }

    public void destroyAgora() {
        ServiceLocator.getService(IArgoraService.class).destroy();
    }

    public void initRetrofit() {
        // Resetting the client and clearing ApiCache first lets initRetrofit be called again to
        // rebuild the client under a changed ServerConfig.
        resetNetwork();
        // 注意这里返回的是isTest？所以取反了.
        boolean isRelease = !ServerConfig.isQA();
        IAppInfoService appInfoService = ServiceLocator.getService(IAppInfoService.class);
        // The device id comes from the preference written by saveDeviceId and is an empty string
        // if saveDeviceId never stored one, so saveDeviceId must run first for the id to appear.
        RetrofitConfig myNetBuilder = RetrofitClient.newConfig()
                .setRelease(isRelease)
                .setDebug(false)
                .setErrorListener(errorListener)
                .setLanguage("en")
                .setLocalLanguage("hi")
                .setChannel(ChannelUtils.getChannel(AppContextHolder.getContext()))
                .setDeviceId(String.valueOf(SpUtils.getString(AppContextHolder.getContext(), "device_id", "")))
                .setQaHost(appInfoService.getHttpIpQa())
                .setProHost(appInfoService.getHttpIpPro())
                .setAppVersion(getVersion());
        // Adds the interceptor that signs each outgoing request with module, timestamp and body.
        RetrofitConfig.getInstance().addInterceptor(new SignatureInterceptor());
        RetrofitClient.init(myNetBuilder);
    }

    public void resetNetwork() {
        RetrofitClient.reset();
        ApiCache.clear();
    }

    private String getVersion() {
        try {
            return AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(),
                    0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package info lookup fails, the version reported to the client is "1".
            return "1";
        }
    }

    private ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onSuccess(String method) {

        }

        @Override
        public void onError(int status, String method) {
            // Only these two status codes force a logout; every other status is ignored.
            if (status == 30010205 || status == 30010204) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Logout runs before the login screen opens, so the socket is down and the
                        // token cleared by then.
                        logout();
                        Navigator.startLogin(AppContextHolder.getContext());
                    }
                });
            }
        }
    };

    public void saveDeviceId() {
        String device_id = "";
        try {
            // Any failure while reading ANDROID_ID leaves device_id empty, which the check below
            // then rejects.
            device_id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty ids, the literal text "null" and one fixed id value are not stored, so any device
        // id saved earlier stays in place.
        if (TextUtils.isEmpty(device_id) || "null".equals(device_id) || "9774d56d682e549c".equals(device_id)) {
            return;
        }
        String key = "device_id";
        SpUtils.putString(AppContextHolder.getContext(), key, device_id);
    }

    public void logout() {
        //disconnect zaya
        ServiceLocator.getService(ISocketService.class).disConnect();
        SpUtils.putString(AppContextHolder.getContext(), RongIMConstants.KEY_USER_TOKEN, "");
        UserManager.clearRegisterBean(AppContextHolder.getContext());
    }

    void connect() {
        Log.d("OkSocket", "connect-----------------------------");
        // disConnect has an empty body, so in effect this only restarts the socket through
        // initThenAuthSocket.
        getInstance().disConnect();
        getInstance().initThenAuthSocket();
    }

    private void disConnect() {
    }

    boolean isConnected() {
        return false;
    }
}
