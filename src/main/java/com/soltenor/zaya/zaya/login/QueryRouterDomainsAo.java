/*
 * Serializable request for routing domains. Product id and app key default to AppConfig values,
 * while app id and country start unset.
 */
package com.soltenor.zaya.zaya.login;

import app.config.state.AppConfig;

import java.io.Serializable;

public class QueryRouterDomainsAo implements Serializable {

    public String appId;

    public int productId = AppConfig.defaultProductId;

    public String appKey = AppConfig.APP_KEY;

    public String country;
}
