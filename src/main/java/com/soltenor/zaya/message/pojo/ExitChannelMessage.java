/*
 * Tells the client to leave a live room. It carries the room number, the live id, a message and a
 * reason code, and reason holds one of the REASON_ constants 1 to 4.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class ExitChannelMessage implements Serializable {

	//下播原因-- 欠费下播
	public static final int REASON_OWE = 1;
	//下播原因-- 匹配超时
	public static final int REASON_MATCH_OUTTIME = 2;
	//下播原因-- 被其他用户强制下播
	public static final int REASON_OTHER_OUT = 3;
	//下播原因-- 其他用户挂机
	public static final int REASON_OTHER_HANG_UP = 4;


	/**
	 * 直播间房间号
	 */
	public String cname;
	/**
	 * liveId has no accessor, so it is used only through the public field.
	 */
	public String liveId;
	/**
	 * 消息
	 */
	public String message;
	/**
	 * 下播原因
	 */
	public int reason;

	public String getCname() {
		return cname;
	}

	public String getMessage() {
		return message;
	}

	public int getReason() {
		return reason;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}
}
