/*
 * Two flags, bind and svip, both false by default.
 */
package com.soltenor.zaya.common.user;

import java.io.Serializable;

public class UserLoginSvipBean implements Serializable {
    public boolean bind;
    public boolean svip;


}
