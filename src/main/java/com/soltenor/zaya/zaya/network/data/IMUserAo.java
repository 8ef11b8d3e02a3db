package com.soltenor.zaya.zaya.network.data;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * The user an IM token is asked for.
 */
public class IMUserAo extends BaseAo {
    public String userId;
    public String token;
    public String headImg;
    public String nickName;
}
