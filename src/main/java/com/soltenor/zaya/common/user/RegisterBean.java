/*
 * Login result read by BusinessAo for token and user id; the fixed serialVersionUID keeps
 * serialized copies compatible.
 */
package com.soltenor.zaya.common.user;

import java.io.Serializable;

public class RegisterBean implements Serializable {

    private static final long serialVersionUID = -2813777415540258396L;
    public UserInfoBean userInfo;
    public String token;
    public int outRole;
    
}
