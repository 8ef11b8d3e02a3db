/*
 * Status-check request; checkThirdOrderStatus fills every field from the parsed payment result and
 * the stored user.
 */
package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

public class OrderStatusAo extends BaseAo {

    public String userId;

    //三方渠道名
    public String channel;

    public String bizOrderId;

    /**
     * 第三方回调返回的订单id
     */
    public String thirdOrderId;

    /*checksum*/
    public String checkSum;
}
