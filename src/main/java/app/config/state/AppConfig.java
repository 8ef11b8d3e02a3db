package app.config.state;

import android.app.Application;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;

import app.util.SpUtils;

/**
 * The app's keys and server addresses. Every host comes from res/values/config.xml, the one
 * setting that points the app at its servers.
 */
public class AppConfig {

    public static Application application;
    public static final String APP_KEY = "zaya_app_key";
    public static final String clientId = "zaya_client";
    public static final Integer appVersion = 1;
    public static final int defaultProductId = 1;

    private static final String ENV_KEY = "env_qa";

    public static String getEnvKeyA() {
        return "zaya_a";
    }

    public static String getEnvKeyB() {
        return "zaya";
    }

    public static String getAppId() {
        return getEnvKeyB();
    }

    public static String buildClientId() {
        return clientId;
    }

    public static String getAppName() {
        return "zaya_live";
    }

    public static String getProjectName() {
        return "zaya_gateway_secret";
    }

    public static String getSignKey() {
        return "zaya_sign_key";
    }

    public static String getPlatformType() {
        return "1";
    }

    public static String getSourceType() {
        return "2";
    }

    public static String getStorageKey() {
        return "zaya_im_key";
    }

    /** Agora app id of the test environment. */
    public static String getProdKey() {
        return "zaya_rtc_qa";
    }

    /** Agora app id of production. */
    public static String getProdSecret() {
        return "zaya_rtc_pro";
    }

    public static boolean isRelease() {
        return !isTestEnv();
    }

    public static boolean isQA() {
        return isTestEnv();
    }

    public static boolean isTestEnv() {
        return SpUtils.getInt(AppContextHolder.getContext(), ENV_KEY, 0) == 1;
    }

    /** 1 chooses the test environment, anything else production. */
    public static void saveEnvConfig(int qa) {
        SpUtils.putInt(AppContextHolder.getContext(), ENV_KEY, qa);
    }

    private static String setting(int id) {
        return AppContextHolder.getContext().getString(id);
    }

    public static String getQaApiUrl() {
        return setting(R.string.server_api_url);
    }

    public static String getProdApiUrl() {
        return setting(R.string.server_api_url);
    }

    public static String getQaStatsHost() {
        return setting(R.string.server_socket_host);
    }

    public static String getProdStatsHost() {
        return setting(R.string.server_socket_host);
    }

    public static String getAgreementUrl() {
        return setting(R.string.server_api_url) + "agreement.html";
    }

    public static String getPrivacyUrl() {
        return setting(R.string.server_api_url) + "privacy.html";
    }
}
