package com.soltenor.zaya.zaya.mine.helper;

import app.retrofit.ServiceFactory;

/**
 * Addresses of the web pages, served by the API server.
 */
public class HostConfig {

    /** The SVIP page; UrlBuilder adds the query. */
    public static String getHost() {
        return ServiceFactory.getBaseUrl() + "h5/svip";
    }

    /** The rank page, ready for "name=value" parameters to be appended. */
    public static String getBaseHost() {
        return ServiceFactory.getBaseUrl() + "h5/rank?";
    }
}
