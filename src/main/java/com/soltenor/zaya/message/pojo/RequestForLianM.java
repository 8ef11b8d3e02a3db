/*
 * Invitation to link mics with an anchor. It carries the anchor's ids, a uid string, the room
 * number, the stream type, the live id and an event timestamp, and only appId and userId have
 * accessors.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

/**
 * 连麦邀请
 */
public class RequestForLianM implements Serializable {
    public String uid;
    /**
     * 主播appid
     */
    public String appId;
    /**
     * 主播id
     */
    public String userId;
    /**
     * 消息时间戳
     */
    public long eventTime;
    public String cname;
    /**
     * 连麦类型
     */
    public String lianmaiType = "1";
    public int streamType;
    /**
     * 直播间id
     */
    public String liveId;
    /**
     * Kept as a String, like the field of the same name in AcceptedForLianM.
     */
    public String linkFreeTimeMills;

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
