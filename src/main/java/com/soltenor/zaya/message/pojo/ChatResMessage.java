/*
 * Chat message payload with the text, the sender's user and app ids, a start show time, a
 * translation flag and a language tag. Every field is private and is reached only through its
 * getter and setter.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class ChatResMessage implements Serializable {
    /**
     * Stored as a long; this class does not fix its time unit.
     */
    private long startShowTime;
	 private String message;
	 private String senderUserId;
	 private String senderAppId;
	 /**
	  * Stored as an int rather than a boolean, so callers compare it with a number.
	  */
	 private int isTranslate;
	 private String lang;


	public int getIsTranslate() {
		return isTranslate;
	}

	public String getLang() {
		return lang;
	}

	public String getMessage() {
		return message;
	}

	public String getSenderAppId() {
		return senderAppId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public long getStartShowTime() {
		return startShowTime;
	}

	public void setIsTranslate(int isTranslate) {
		this.isTranslate = isTranslate;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSenderAppId(String senderAppId) {
		this.senderAppId = senderAppId;
	}

	public void setSenderUserId(String senderUserId) {
		this.senderUserId = senderUserId;
	}

	public void setStartShowTime(long startShowTime) {
		this.startShowTime = startShowTime;
	}
}
