/*
 * Last step of the VIP order chain: it takes the stored-token JSON, works out the upgrade mode and
 * old order details, and starts the subscription on the dialog through PayDialog.startSubscribe.
 */
package com.valrenix.pay;

import android.text.TextUtils;

import com.valrenix.pay.response.GPTokenAndOrderId;

import app.ui.media.JsonUtil;
import app.payment.core.PurchaseCallback;

public class TokenCallback implements PurchaseCallback {
    public final ExtraCallback extraCallback;
    public final String currentId;
    public TokenCallback(ExtraCallback extraCallback, String currentId) {
        this.extraCallback = extraCallback;
        this.currentId = currentId;
    }
    @Override
    public void onResult(String json) {
        Integer subUpGrade = extraCallback.extra.subUpGrade;
        // When the current id equals this order's config id, the upgrade mode is set to 2;
        // otherwise the value from the order extra is kept.
        if (TextUtils.equals(currentId, extraCallback.orderCallback.configId)) {
            subUpGrade = 2;
        }

        String oldOrdId = "";
        String oldPurchaseToken = "";
        // Null JSON, or JSON that parses to null, leaves both old values as empty strings.
        if (json != null) {
            GPTokenAndOrderId gpTokenAndOrderId = JsonUtil.fromJson(json, GPTokenAndOrderId.class);
            if (gpTokenAndOrderId != null) {
                oldOrdId = gpTokenAndOrderId.oldOrdId;
                oldPurchaseToken = gpTokenAndOrderId.oldPurchaseToken;
            }
        }
        PayDialog.startSubscribe(extraCallback.orderCallback.payDialog, extraCallback.orderCallback.sku, extraCallback.order.orderId, extraCallback.orderCallback.userInfo.userId, oldOrdId, subUpGrade, oldPurchaseToken);
    }
}
