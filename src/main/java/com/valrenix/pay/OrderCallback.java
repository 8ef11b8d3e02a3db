/*
 * Receives the server-created order for a PayDialog and decides what happens next. If the extra
 * JSON carries a UPI value or a third-party pay URL, the order goes to
 * PayHelper.handleOrderResponse. Otherwise VIP orders fetch extra data through ExtraCallback
 * before subscribing, and all other orders start a one-time purchase. The fields hold what the
 * dialog knew when it created the order.
 */
package com.valrenix.pay;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.google.gson.Gson;
import com.valrenix.pay.requestAo.CreateOrderNewAo;
import com.valrenix.pay.response.Order;
import com.valrenix.pay.response.OrderResponseExtra;

import app.ui.dialog.LoadingDialog;

public class OrderCallback implements PayHelper.OrderCreateListener {
    public final PayDialog payDialog;
    public final String configId;
    public final SkuDetails sku;
    public final UserInfoBean userInfo;

    public OrderCallback(PayDialog payDialog, String configId, SkuDetails sku, UserInfoBean userInfo) {
        this.payDialog = payDialog;
        this.configId = configId;
        this.sku = sku;
        this.userInfo = userInfo;
    }
    @Override
    public void onOrderCreated(CreateOrderNewAo createOrderAo, Order order) {
        try {
            // The loading dialog is hidden first, and any exception from hiding it is ignored so
            // that routing still runs.
            LoadingDialog.getInstance(payDialog.getContext()).hide();
        } catch (Exception error) {
        }
        String extra = order.getExtra();
        // A null or empty extra string gives a null extraResponse, which skips the redirect branch
        // below.
        OrderResponseExtra extraResponse = new Gson().fromJson(extra, OrderResponseExtra.class);

        if (extraResponse != null && (!TextUtils.isEmpty(extraResponse.upi) || !TextUtils.isEmpty(extraResponse.thirdPayUrl))) {
            PayHelper.handleOrderResponse(payDialog, PayDialog.getHostContext(payDialog), order);
            return;
        }

        // With no order id nothing more runs: no purchase starts and the dialog stays open.
        if (TextUtils.isEmpty(order.orderId)) {
            return;
        }
        if (PayHelper.isVipBuyType(payDialog.buyType)) {
            PayUtils.requestExtra(new ExtraCallback(this, extraResponse, order));
        } else {
            PayDialog.startPurchase(payDialog,sku, order.orderId, userInfo.userId, configId);
        }
    }
}
