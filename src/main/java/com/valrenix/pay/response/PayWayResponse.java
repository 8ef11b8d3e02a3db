package com.valrenix.pay.response;

import java.io.Serializable;

/**
 * PayAdapter toggles isSelect. presentRate is a fraction, so 0.1 shows as "10% off".
 */
public class PayWayResponse implements Serializable {
    //支付渠道  或者支持的转账商品icon
    public String icon;
    //支付渠道 用于获取order使用
    public String payChannel;
    //支付渠道类型
    public int payType;

    //是否选中
    public boolean isSelect;

    //优惠比率
    public float presentRate;
}
