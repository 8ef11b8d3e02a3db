/*
 * Room and user details for a live room, with role constants 0 to 6 that classify the role field.
 * isRobot compares role with ROLE_ROBOT (4), and isGirl treats a sex of 0 as female.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

/**
 * 房间信息
 */
public class RoomInfo implements Serializable {
    /**
     * The role constants are private, so outside code can test for the robot role only through
     * isRobot.
     */
    private static final int ROLE_NORMAL = 0; // 正常用户

    private static final int ROLE_TEST = 1; // 测试用户

    private static final int ROLE_ADMIN = 2;//管理员
    private static final int ROLE_ANCHOR = 3;//主播
	//4.机器人
    private static final int ROLE_ROBOT = 4;
	//5.运营人员
	private static final int ROLE_OPERATOR = 5;
	//6.家族
	private static final int ROLE_FAMILY = 6;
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
     * 音频资源
     */
    public String resource;
    /**
     * 主播头像
     */
    public String headImg;

    public long gold;//金币
    public int role;//角色
    public int sex;//性别
    public int likeNum;//点赞数
    public int age;
    public String city;
    public String nickname;

    public boolean showLayer;

    /**
     * A new instance has sex 0, so isGirl returns true until sex is set to another value.
     */
    public boolean isGirl() {
        return sex == 0;
    }

    public boolean isRobot() {
        return role == ROLE_ROBOT;
    }

}
