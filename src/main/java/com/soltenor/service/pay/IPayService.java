/*
 * Declares the purchase flow: loading product and subscription lists, showing the pay dialog for a
 * chosen LiveProductItem, confirming UPI and third-party orders, and reading payment switches and
 * configuration.
 */
package com.soltenor.service.pay;

import android.content.Context;

import lib.base.service.annotation.ImplementedBy;

import java.io.Serializable;
import java.util.List;

@ImplementedBy("com.valrenix.pay.api.PayServiceImp")
public interface IPayService extends Serializable {
    /**
     * Interface fields are implicitly public static final; buyVip and buyDimonds are the values
     * for the buyVip parameter of showPayDialog.
     */
    int buyVip = 1;
    int buyDimonds = 0;
    int requestCode = 999;

    List<LiveProductItem> getProductItems();

    List<LiveProductItem> getSubProductItems();

    List getSkuList();
    void  showPayDialog(Context ctx, LiveProductItem liveProductItem, int buyVip, String fbEvent, String googleEvent, String value, String currency, int goodId);
    /**
     * Same as the overload above but without a currency argument.
     */
    void  showPayDialog(Context ctx, LiveProductItem liveProductItem, int buyVip, String fbEvent, String googleEvent, String value, int goodId);
    public void requestGetSkuItems(Context ctx);
    public void requestGetSkuItems(Context ctx,Object activity);
    public void requestGetSubItems(Context ctx, Object activity);

    public void payUpiCallbackTransaction(final String orderId, final String transactionId, final String amount, final String txnId);

    public void checkThirdOrderStatus(String orderId);

    public void queryConifig();
    void queryPayWay();

    boolean shenhe();

    boolean isPaySwitch();

    boolean usePayOld();
    void  addSignBuy();

    void  versionAuditSwitch(final Object activity);
}
