package com.valrenix.pay.requestAo;

import java.io.Serializable;

/**
 * Serializable holder of user, order and app ids, with no behavior.
 */
public class PayloadBean implements Serializable {
    public String userId;
    public String orderId;     // 订单号
    public String appId;
}
