/*
 * Holds the parameters received when a mic-link request is accepted. These are the room token, the
 * room number, the stream and room types, the audio resource, and the other party's profile,
 * including gold, role, sex, age, city and nickname. It is a plain serializable bean whose public
 * fields can be read directly, and getters and setters cover only part of them.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

/**
 * 连麦时使用的参数
 */
public class AcceptedForLianM implements Serializable {
	/**
	 * 当前直播间的token
	 */
	public String token;
	/**
	 * 用户id
	 */
	public int uid;

	/**
	 * 用户APPid
	 */
	public String appId;
	/**
	 * 用户id
	 */
	public String userId;
	/**
	 * 直播间房间号
	 */
	public String cname;
	/**
	 * 房间流类型
	 */
	public int streamType;
	/**
	 * 房间类型
	 */
	public int roomType;
	/**
	 * 音频资源
	 */
	public String resource;
	/**
	 * 主播头像
	 */
	public String headImg;
	/**
	 * liveId, linkFreeTimeMills and otherUid have no getter or setter, so they are read and
	 * written only through the public fields.
	 */
	public String liveId;
	/**
	 * Gold is a long, so large balances fit without int overflow.
	 */
	public long gold;
	public int role;
	public int sex;
	public int likeNum;
	public int age;
	public String city;
	public String nickname;
	/**
	 * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
	 */
	public String linkFreeTimeMills;
	public String otherUid;

	public int getAge() {
		return age;
	}

	public String getAppId() {
		return appId;
	}

	public String getCity() {
		return city;
	}

	public String getCname() {
		return cname;
	}

	public long getGold() {
		return gold;
	}

	public String getHeadImg() {
		return headImg;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public String getNickname() {
		return nickname;
	}

	public String getResource() {
		return resource;
	}

	public int getRole() {
		return role;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getSex() {
		return sex;
	}

	public int getStreamType() {
		return streamType;
	}

	public String getToken() {
		return token;
	}

	/**
	 * uid is an int, while userId is a separate String field.
	 */
	public int getUid() {
		return uid;
	}

	public String getUserId() {
		return userId;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
