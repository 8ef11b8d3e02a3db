package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Request carrying a user's identity fields; every field is a String and may be left null.
 */
public class UserInfoBankcardParamAo extends BaseAo {

    public String id;
    public String userId;
    public String email;
    public String cname;
    public String citizenIdNo;
}
