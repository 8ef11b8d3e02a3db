package com.soltenor.zaya.zaya.mine.helper;

import android.text.TextUtils;

/**
 * Makes a page address ready for "name=value&" parameters to be appended to it.
 */
public class UrlBuilder {

    public static String build(String host) {
        if (TextUtils.isEmpty(host)) {
            return "?";
        }
        if (host.endsWith("?") || host.endsWith("&")) {
            return host;
        }
        return host + (host.contains("?") ? "&" : "?");
    }
}
