/*
 * Product query request. It clears the inherited productId and appKey after BaseAo's constructor
 * runs, and bizVersion defaults to 3.
 */
package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;

public class PayProductAo extends BaseAo {
    { productId = null; appKey = null; }

    public int bizVersion = 3;

    //个人支付传0，公会后台支付传1
    public Integer type;

    //指定获取哪个渠道下的道具
    public Integer channel;

    //具体的id
    public String configId;
    /**
     * Evaluated when the object is built; a null register bean or userInfo throws
     * NullPointerException during construction.
     */
    public Long userPrimaryKey = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.id;
    //    item_type ： 0 = 钻石，1 = 会员
    public Integer itemType;
}
