/*
 * Base request fields, each copied from AppConfig whenever an instance is created.
 */
package com.soltenor.zaya.common.user;

import app.config.state.AppConfig;

import java.io.Serializable;

public class BaseAo implements Serializable {

	public String appId = AppConfig.getEnvKeyB();
	public Integer productId = AppConfig.appVersion;
	public String appKey = AppConfig.clientId;
}
