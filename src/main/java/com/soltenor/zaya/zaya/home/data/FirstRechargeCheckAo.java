package com.soltenor.zaya.zaya.home.data;

import com.soltenor.zaya.common.user.BaseAo;

public class FirstRechargeCheckAo extends BaseAo {
    public String userId;
}
