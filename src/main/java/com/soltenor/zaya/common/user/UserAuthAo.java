/*
 * Authentication and client fields that the BusinessAo constructor fills from the stored login,
 * locale, app config and saved preferences.
 */
package com.soltenor.zaya.common.user;

import java.io.Serializable;

/**
 * 用户登陆 / 用户信息数据结构
 */
public class UserAuthAo implements Serializable {

    public String appId;
    public String language;
    public String region;
    public String userId;
    public String lat;
    public String lng;
    public String device;
    public String token;

}
