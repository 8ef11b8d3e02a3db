/*
 * Order creation request. buyGoodsType takes typeVip (1) or typeDimond (0). payPrice and payWay
 * are boxed, so they can be left null.
 */
package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

public class CreateOrderNewAo extends BaseAo {

    public static final int typeVip = 1;
    public static final int typeDimond = 0;

    public String pmId;
    /**
     * Defaults to 2 unless a caller overwrites it.
     */
    public int bizVersion = 2;

    //个人支付传0，公会后台支付传1
    public int payMode;

    //支付类型
    public int buyGoodsType; //typeVip 购买vip  typeDimond 钻石

    //支付货币
    public String currency;
    public Float payPrice;

    public String goodsUniqueCode;   //商品id

    //付费渠道，
    public String payChannel;
    public String extra;
    public Integer payWay;

    public String pageName;

    public String userId;
    public String channel;
    public int channelType;

    public int androidVersion;

}
