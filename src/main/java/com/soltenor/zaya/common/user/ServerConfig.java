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

    /**
     * Called after the stored addresses change: the HTTP client is rebuilt on its next request, so
     * that request goes to the address getServerUrl gives then.
     */
    public static void init() {
        ServiceFactory.clear();
    }

    /** The replacing address, or null when the configured one stands. */
    public static String getServerUrl() {
        String url = SpUtils.getString(AppContextHolder.getContext(), REMOTE_CONFIG_URL_KEY, "");
        if (TextUtils.isEmpty(url)) {
            url = DomainStore.getDomain("server");
        }
        return TextUtils.isEmpty(url) ? null : url;
    }

    public static boolean isQA() {
        return AppConfig.isQA();
    }

    public static String getGatewayAppSecret() {
        return AppConfig.getProjectName();
    }
}
