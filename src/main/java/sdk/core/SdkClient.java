package sdk.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import sdk.core.callback.SdkCallback;
import sdk.core.config.SdkConfigBuilder;

/**
 * The HTTP client: Retrofit over OkHttp with Gson bodies and RxJava 2 calls, set up from the
 * settings given to init(). Replies whose code is not 200 are reported to the settings' callback.
 */
public class SdkClient {

    private static SdkConfigBuilder config;

    public static SdkConfigBuilder builder() {
        return SdkConfigBuilder.newInstance();
    }

    public static synchronized void init(SdkConfigBuilder builder) {
        config = builder;
    }

    public static synchronized void reset() {
        config = null;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static synchronized SdkConfigBuilder getConfig() {
        return config != null ? config : SdkConfigBuilder.getInstance();
    }

    /** The host chosen by the settings, or null when none was given. */
    public static String getHost() {
        return getConfig().getHost();
    }

    public static Retrofit createRetrofit(String baseUrl) {
        SdkConfigBuilder settings = getConfig();
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(settings.isEnableRetry());
        if (settings.getInterceptor() != null) {
            client.addInterceptor(settings.getInterceptor());
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Tells the settings' callback about a reply the server refused, with its code and message. */
    public static void dispatchError(int code, String message) {
        SdkCallback callback = getConfig().getCallback();
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    public static void dispatchMessage(String message) {
        SdkCallback callback = getConfig().getCallback();
        if (callback != null && message != null) {
            callback.onMessage(message);
        }
    }
}
