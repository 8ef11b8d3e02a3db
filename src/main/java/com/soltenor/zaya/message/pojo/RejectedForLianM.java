/*
 * Notice that a mic-link request ended, with the linked app and user ids, the room number, the
 * live id, a message and a reason code. userRefuse returns true only when reason equals
 * REASON_REFUSE (1); REASON_HANG_UP (2) and any other value give false.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

/**
 * 连麦申请被拒绝
 */
public class RejectedForLianM implements Serializable {
	/**
	 * 结束原因(拒接原因)
	 */
	public static final int REASON_REFUSE = 1;//拒接
	public static final int REASON_HANG_UP = 2;//挂断

	public String linkAppId;// 关联的appid
	public String linkUserId;// 关联的用户uid
	public String cname;// 直播间房间号
	/**
	 * cname and liveId have no accessors, so they are used only through the public fields.
	 */
	public String liveId;
	public String message;//结束原因(拒接原因)
	public int reason;//结束原因值


	public String getLinkAppId() {
		return linkAppId;
	}

	public String getLinkUserId() {
		return linkUserId;
	}

	public String getMessage() {
		return message;
	}

	public int getReason() {
		return reason;
	}

	public void setLinkAppId(String linkAppId) {
		this.linkAppId = linkAppId;
	}

	public void setLinkUserId(String linkUserId) {
		this.linkUserId = linkUserId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	//用户拒绝连麦
	public boolean userRefuse(){
		return reason == REASON_REFUSE;
	}
}
