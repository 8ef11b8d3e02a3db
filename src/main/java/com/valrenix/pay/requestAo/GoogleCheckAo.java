/*
 * Verification request. Its instance initializer runs after the BaseAo constructor, so the
 * inherited productId and appKey start null whatever the base class set.
 */
package com.valrenix.pay.requestAo;

import com.soltenor.zaya.common.user.BaseAo;

public class GoogleCheckAo extends BaseAo {

    {
        productId = null;
        appKey = null;
    }

    /***
     *  订单签名。
     */
    public String sign;
    /***
     *  谷歌凭据
     */
    public String receipt;

    public String packageName;
    public String payProductId;
    public String extra;
    public String payToken;
    public String subscriptionId;
}
