/*
 * Reads a JSON string stored under one fixed remote-config key and uses its "isOpen" flag to
 * decide whether a remote base API URL is active. When open, the "baseApi_default" value is
 * written to shared preferences under "Firebase_remote_config_url"; when closed, that preference
 * is set to an empty string, and in both cases ServerConfig.init() runs after the write. init()
 * and fetchRemoteConfig() both run the same load. A nested singleton bean parses the same key on
 * its own but expects "OPEN" rather than "true" as its enabled value.
 */
package com.soltenor.zaya.zaya.remote;

import com.soltenor.service.IRemoteConfigService;
import app.ui.media.Logger;
import com.soltenor.zaya.common.user.ServerConfig;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;
import com.vivalab.remote.config.RemoteConfigManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigURLServiceImpl implements IRemoteConfigService {

    private static final String TAG = "URLServiceImpl";
    /**
     * Raw "isOpen" text from the last config that parsed; if a later config fails to parse, this
     * keeps its previous value.
     */
    private String isOpen = "false";

    @Override
    public void init() {
        loadRemoteConfig();
    }

    /**
     * Called once a remote-config fetch has brought new values.
     */
    public void fetchRemoteConfig() {
        loadRemoteConfig();
    }

    public void loadRemoteConfig() {

        //1.获取配置json
        String checkConfigJson = RemoteConfigManager.getInstance().getString("RELEASE_REMOTE_HOST_CONFIG_V_1_1_63");
        Logger.log("initRemoteConfig", " key   " + "RELEASE_REMOTE_HOST_CONFIG_V_1_1_63");
        Logger.log("initRemoteConfig", " checkConfigJson   " + checkConfigJson);

        //2.Json. Bean
        JSONObject jsonObject = null;
        try {
            // Text that is not a JSON object throws here and leaves jsonObject null, so nothing is
            // written and the stored URL keeps whatever the last good config set.
            jsonObject = new JSONObject(checkConfigJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //3.是否打开 校验
        if (jsonObject != null) {
            try {
                // optString yields an empty string when the key is missing, which isOpen() reads
                // as closed.
                isOpen = jsonObject.optString("isOpen");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (isOpen()) {
                    // An open config without "baseApi_default" leaves the stored URL as it was,
                    // yet ServerConfig.init() still runs.
                    if (jsonObject.has("baseApi_default")) {
                        String key = "Firebase_remote_config_url";
                        String cacheUrl = jsonObject.optString("baseApi_default");
                        SpUtils.putString(AppContextHolder.getContext(), key, cacheUrl);
                    }
                    // Called after the preference write in both branches, so ServerConfig.init()
                    // runs with the value just stored.
                    ServerConfig.init();
                } else {
                    String key = "Firebase_remote_config_url";
                    // A closed config blanks the stored URL rather than removing the key.
                    SpUtils.putString(AppContextHolder.getContext(), key, "");
                    ServerConfig.init();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (isOpen()) {
                    jsonObject.optString("sApi");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public boolean isOpen() {
        // The comparison ignores case, so "true" or "TRUE" opens it, while "yes", "1" or an empty
        // string do not.
        return "true".equalsIgnoreCase(isOpen);
    }


    /**
     * Lazily built singleton holding only the "isOpen" text from the same config key; it writes
     * nothing to preferences and needs a different value to count as open.
     */
    public static class RemoteConfigApiBean implements Serializable {
        /**
         * Kept only when the config fails to parse; a config that parses but has no "isOpen" key
         * overwrites this with an empty string.
         */
        private String isOpen = "FALSE";

        static volatile RemoteConfigApiBean defaultInstance;

        private RemoteConfigApiBean() {
        }

        /**
         * Double-checked locking on the volatile field, so the config is parsed on the first call
         * and later calls return the same instance.
         */
        public static RemoteConfigApiBean getInstance() {
            if (defaultInstance == null) {
                synchronized (RemoteConfigApiBean.class) {
                    if (defaultInstance == null) {
                        // init() assigns defaultInstance itself after parsing the config.
                        init();
                    }
                    if (defaultInstance == null) {
                        defaultInstance = new RemoteConfigApiBean();
                    }
                }
            }
            return defaultInstance;
        }

        /**
         * Parses into a fresh local instance and publishes it to defaultInstance only at the end,
         * after "isOpen" has been read.
         */
        private static void init() {
            //1.获取配置json
            String checkConfigJson = RemoteConfigManager.getInstance().getString("RELEASE_REMOTE_HOST_CONFIG_V_1_1_63");

            Logger.v(TAG, "====== configJson start ====== ");
            Logger.v(TAG, "====== configJson: " + checkConfigJson);
            Logger.v(TAG, "====== configJson end ======== ");

            RemoteConfigApiBean instance = new RemoteConfigApiBean();
            //2.Json. Bean
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(checkConfigJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //3.是否打开 校验
            if (jsonObject != null) {
                try {
                    instance.isOpen = jsonObject.optString("isOpen");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            defaultInstance = instance;
            Logger.v(TAG, "====== defaultInstance value ======= ");
            Logger.v(TAG, defaultInstance.toString());
        }

        public boolean isOpen() {
            // Only "OPEN" in any case counts here, so a config with "isOpen":"true" turns the
            // outer service on but leaves this bean closed.
            return "OPEN".equalsIgnoreCase(isOpen);
        }

        @Override
        public String toString() {
            return "RemoteConfigApiBean{" +
                    "isOpen='" + isOpen + '\'' +
                    '}';
        }
    }

}
