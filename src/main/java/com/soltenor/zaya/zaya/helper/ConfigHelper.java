package com.soltenor.zaya.zaya.helper;

import com.soltenor.zaya.zaya.purchase.data.ConfigBean;
import com.vivalab.remote.config.RemoteConfigManager;

import java.util.List;

import app.helpers.PayConfig;

/**
 * Server app config (key/value list fetched at Home, kept in pref "AppConfig") and remote config.
 * The list is the one PayConfig holds, so both read the same values.
 */
public class ConfigHelper {

    public static void setConfigs(List<ConfigBean<String>> configs) {
        PayConfig.configs = configs;
    }

    /**
     * Value of key in the server app config, or "" when the key is absent.
     */
    public static String getConfig(String key) {
        return PayConfig.getConfigValue(key);
    }

    public static String getAppConfig(String key) {
        return getConfig(key);
    }

    public static String getConfigValue(String key) {
        return getConfig(key);
    }

    /**
     * Value of key in the remote config (defaults until a fetch succeeds).
     */
    public static String getRemoteConfig(String key) {
        return RemoteConfigManager.getInstance().getString(key);
    }
}
