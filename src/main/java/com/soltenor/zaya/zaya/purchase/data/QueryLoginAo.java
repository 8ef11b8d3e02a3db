package com.soltenor.zaya.zaya.purchase.data;

import com.soltenor.zaya.common.user.BaseAo;

public class QueryLoginAo extends BaseAo {
    public String userId;
}
