package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Filled by payUpiCallbackTransaction, which copies its four arguments and the device's SDK_INT.
 */
public class UpiCallbackAo extends BaseAo {
    // 商户系统里订单号
    public String orderId;
    //支付回调状态对象
    public String response;
    //获取调取app的信息
    public String uipAppName;
    public String uipAppPageName;
    public int androidVersion;
}
