/*
 * Carries the room number, the live id and a link-card consumption flag stored as a String.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class Message2020 implements Serializable {
	/**
	 * 开播房间号
	 */
	public String cname;
	/**
	 * 用户是否有连麦卡消耗
	 */
	public String linkCardConsumeFlag;
	public String liveId;

}
