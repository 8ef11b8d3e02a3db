/*
 * Second step of the VIP order chain: it keeps the order callback, the parsed order extra and the
 * order, and on the extra result requests the token, handing the current id on to TokenCallback.
 */
package com.valrenix.pay;

import com.valrenix.pay.response.Order;
import com.valrenix.pay.response.OrderResponseExtra;

import app.payment.core.PurchaseCallback;

public class ExtraCallback implements PurchaseCallback {
    public final OrderCallback orderCallback;
    public final OrderResponseExtra extra;
    public final Order order;

    public ExtraCallback(OrderCallback orderCallback, OrderResponseExtra extra, Order order) {
        this.orderCallback = orderCallback;
        this.extra = extra;
        this.order = order;
    }
    @Override
    public void onResult(String currentId) {
        PayUtils.requestToken(new TokenCallback(this, currentId));
    }
}
