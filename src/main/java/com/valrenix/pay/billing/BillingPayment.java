package com.valrenix.pay.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.quvideo.xiaoying.vivaiap.payment.PayParam;
import com.quvideo.xiaoying.vivaiap.payment.PayResult;
import com.quvideo.xiaoying.vivaiap.payment.PayResultListener;
import com.quvideo.xiaoying.vivaiap.payment.Payment;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import lib.app.core.common.ActivityStack;

/**
 * Google Play payment of one SKU. It reads what PayManager.startPurchase put in the PayParam extra
 * (SkuTypeSubs, SkuPayload, jsonSkuDetails, AutoConsume, OldSkuPurchaseToken, subUpGrade), runs
 * Play's purchase flow and reports Play's answer: success only when Play lists a purchased item of
 * this SKU. The order id of the payload is stored as the purchase's account and profile ids, which
 * PayUtils reads back when it verifies or replaces the purchase.
 */
public class BillingPayment implements Payment {
    private final String sku;

    public BillingPayment(String sku) {
        this.sku = sku;
    }

    @Override
    public void pay(Context context, PayParam param, final PayResultListener resultListener) {
        Bundle extra = param.getExtra();
        final boolean isSubs = extra.getBoolean("SkuTypeSubs", false);
        final boolean autoConsume = extra.getBoolean("AutoConsume", false);

        SkuDetails skuDetails;
        try {
            skuDetails = new SkuDetails(extra.getString("jsonSkuDetails"));
        } catch (Exception e) {
            resultListener.onPayResult(new PayResult(false, BillingClient.BillingResponseCode.DEVELOPER_ERROR, "No product details for " + sku));
            return;
        }
        String orderId = null;
        String payload = extra.getString("SkuPayload");
        if (!TextUtils.isEmpty(payload)) {
            try {
                orderId = new JSONObject(payload).optString("orderId", null);
            } catch (Exception ignored) {
            }
        }
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            resultListener.onPayResult(new PayResult(false, BillingClient.BillingResponseCode.DEVELOPER_ERROR, "No activity to show the purchase flow"));
            return;
        }

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        if (!TextUtils.isEmpty(orderId)) {
            builder.setObfuscatedAccountId(orderId).setObfuscatedProfileId(orderId);
        }
        String oldPurchaseToken = extra.getString("OldSkuPurchaseToken");
        if (isSubs && !TextUtils.isEmpty(oldPurchaseToken)) {
            // subUpGrade, when the order gives one, is the replacement mode for the old subscription.
            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(oldPurchaseToken)
                    .setReplaceSkusProrationMode(extra.getInt("subUpGrade", BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION))
                    .build());
        }

        BillingResult launch = BillingManager.getInstance().launchBillingFlow(activity, builder.build(), new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    resultListener.onPayResult(new PayResult(false, billingResult.getResponseCode(), billingResult.getDebugMessage()));
                    return;
                }
                Purchase bought = null;
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getSkus().contains(sku)) {
                            bought = purchase;
                            break;
                        }
                    }
                }
                if (bought == null) {
                    resultListener.onPayResult(new PayResult(false, BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Play reported no purchase of " + sku));
                    return;
                }
                if (bought.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    resultListener.onPayResult(new PayResult(false, billingResult.getResponseCode(), "The purchase of " + sku + " is pending"));
                    return;
                }
                if (autoConsume) {
                    if (isSubs) {
                        BillingManager.getInstance().acknowledgePurchases(Collections.singletonList(bought));
                    } else {
                        BillingManager.getInstance().consumePurchases(Collections.singletonList(bought));
                    }
                }
                resultListener.onPayResult(new PayResult(true, billingResult.getResponseCode(), bought.getOrderId()));
            }
        });
        if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            resultListener.onPayResult(new PayResult(false, launch.getResponseCode(), launch.getDebugMessage()));
        }
    }
}
