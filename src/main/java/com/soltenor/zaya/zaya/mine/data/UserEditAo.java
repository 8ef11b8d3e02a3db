package com.soltenor.zaya.zaya.mine.data;

import com.soltenor.zaya.common.user.BaseAo;

public class UserEditAo extends BaseAo {
    public String userId;
    public String nickname;
    public String headImg;
    public String birthday;
    public int sex;
    public String lang;
    public String extendInfo;
}
