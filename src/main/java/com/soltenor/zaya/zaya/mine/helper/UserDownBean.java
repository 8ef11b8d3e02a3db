package com.soltenor.zaya.zaya.mine.helper;

import java.io.Serializable;

/**
 * The local record of the signed-in user, written as JSON by HomeActivity.saveUserInfo.
 */
public class UserDownBean implements Serializable {

    public String device;

    public String relatedName;

    public String relatedUserId;

    public String relatedAppId;

    public String relatedId;
}
