package sdk.core.config;

import okhttp3.Interceptor;
import sdk.core.callback.SdkCallback;

/**
 * Settings of the HTTP client. One instance is current: SdkClient.builder() starts a new one and
 * getInstance() returns it, so setters called through either reach the same settings.
 */
public class SdkConfigBuilder {

    private static SdkConfigBuilder instance;

    private boolean debug;
    private boolean enableRetry;
    private SdkCallback callback;
    private String language;
    private String region;
    private String deviceInfo;
    private String deviceId;
    private String qaHost;
    private String prodHost;
    private String appVersion;
    private Interceptor interceptor;

    public static synchronized SdkConfigBuilder getInstance() {
        if (instance == null) {
            instance = new SdkConfigBuilder();
        }
        return instance;
    }

    /** Replaces the current settings with empty ones. */
    public static synchronized SdkConfigBuilder newInstance() {
        instance = new SdkConfigBuilder();
        return instance;
    }

    public SdkConfigBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SdkConfigBuilder setEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
        return this;
    }

    public SdkConfigBuilder setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public SdkConfigBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public SdkConfigBuilder setRegion(String region) {
        this.region = region;
        return this;
    }

    public SdkConfigBuilder setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public SdkConfigBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SdkConfigBuilder setQaHost(String qaHost) {
        this.qaHost = qaHost;
        return this;
    }

    public SdkConfigBuilder setProdHost(String prodHost) {
        this.prodHost = prodHost;
        return this;
    }

    public SdkConfigBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SdkConfigBuilder setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    public SdkCallback getCallback() {
        return callback;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The QA host in debug builds, the production host otherwise. */
    public String getHost() {
        return debug ? qaHost : prodHost;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
