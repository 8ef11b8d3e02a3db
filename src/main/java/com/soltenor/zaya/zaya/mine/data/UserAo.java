package com.soltenor.zaya.zaya.mine.data;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Login request: accountType says how accessToken was obtained.
 */
public class UserAo extends BaseAo {
    public String sign;
    public int accountType;
    public String accessToken;
    public String accountId;
    public boolean undeleteAccount;
    public String device;
}
