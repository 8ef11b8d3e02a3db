/*
 * Carries the linked anchor's app id and user id.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class Message2019 implements Serializable {
	/**
	 * 主播appid
	 */
	public String linkAppId;
	/**
	 * 主播id
	 */
	public String linkUserId;

}
