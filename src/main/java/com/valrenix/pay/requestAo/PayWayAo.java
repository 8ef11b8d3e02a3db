package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Pay-way request whose channel starts as a fixed string unless reassigned.
 */
public class PayWayAo extends BaseAo {
    /**
     * 渠道
     */
    public String channel = "googleplay";
}
