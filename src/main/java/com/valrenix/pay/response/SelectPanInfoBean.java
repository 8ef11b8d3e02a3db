package com.valrenix.pay.response;

import java.io.Serializable;

/**
 * Serializable record of a user's identity details. Every field is a String, including gmtCreate
 * and gmtModify, so timestamps are not parsed here.
 */
public class SelectPanInfoBean implements Serializable {

    public String id;
    public String userId;
    public String phoneNumber;
    public String email;
    public String cname;
    public String currency;
    public String citizenIdNo;
    public String districtCode;
    public String status;
    public String gmtCreate;
    public String gmtModify;
    public String appId;
}
