package app.retrofit;

import android.text.TextUtils;

import com.soltenor.zaya.common.user.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import app.config.state.AppConfig;
import retrofit2.Retrofit;
import sdk.core.SdkClient;

/**
 * Makes the Retrofit services and keeps one of each until clear(). The server address is the
 * override from ServerConfig when one is set, else the host the SDK client was given, else the
 * AppConfig address of the current environment.
 */
public class ServiceFactory {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            if (retrofit == null) {
                retrofit = SdkClient.createRetrofit(getBaseUrl());
            }
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return service.cast(instance);
    }

    /** Drops every service, so the next create() uses the current settings and address. */
    public static synchronized void clear() {
        services.clear();
        retrofit = null;
    }

    public static String getBaseUrl() {
        String url = ServerConfig.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            url = SdkClient.getHost();
        }
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.isTestEnv() ? AppConfig.getQaApiUrl() : AppConfig.getProdApiUrl();
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
