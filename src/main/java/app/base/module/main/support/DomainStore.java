package app.base.module.main.support;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.user.ServerConfig;

import app.util.SpUtils;

/**
 * Domains handed out by the server's router query, stored by type. A new "server" domain becomes
 * the API address (see ServerConfig).
 */
public class DomainStore {

    private static final String KEY_PREFIX = "router_domain_";

    public static void saveDomain(String url, String type) {
        SpUtils.putString(AppContextHolder.getContext(), KEY_PREFIX + type, url);
        if ("server".equals(type)) {
            ServerConfig.init();
        }
    }

    /** The stored domain of that type, or "". */
    public static String getDomain(String type) {
        return SpUtils.getString(AppContextHolder.getContext(), KEY_PREFIX + type, "");
    }
}
