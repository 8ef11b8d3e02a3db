package com.soltenor.zaya.common.user;

import android.text.TextUtils;

import com.dynamicload.framework.app.AppContextHolder;

import app.base.module.main.support.DomainStore;
import app.config.state.AppConfig;
import app.retrofit.ServiceFactory;
import app.util.SpUtils;

/**
 * The API server address that replaces the configured one: the remote-config URL stored under
 * "Firebase_remote_config_url" when set, else the "server" domain from the router query.
 */
public class ServerConfig {

    private static final String REMOTE_CONFIG_URL_KEY = "Firebase_remote_config_url";

    private static String serverUrl;
    private static boolean loaded;

    /** Reads the stored addresses again; the HTTP client uses the result from its next request. */
    public static synchronized void init() {
        String url = SpUtils.getString(AppContextHolder.getContext(), REMOTE_CONFIG_URL_KEY, "");
        if (TextUtils.isEmpty(url)) {
            url = DomainStore.getDomain("server");
        }
        serverUrl = TextUtils.isEmpty(url) ? null : url;
        loaded = true;
        ServiceFactory.clear();
    }

    /** The replacing address, or null when the configured one stands. */
    public static synchronized String getServerUrl() {
        if (!loaded) {
            init();
        }
        return serverUrl;
    }

    public static boolean isQA() {
        return AppConfig.isQA();
    }

    public static String getGatewayAppSecret() {
        return AppConfig.getProjectName();
    }
}
