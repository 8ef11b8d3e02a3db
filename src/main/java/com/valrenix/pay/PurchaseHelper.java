/*
 * Finds Google Play purchases the billing client still holds and sends each one to the server for
 * verification. Only after the server accepts a purchase is it finished with the store: in-app
 * items are consumed and subscriptions are acknowledged. A purchase the server rejects is left as
 * it is, so a later call to verifyInAppPurchases or verifySubPurchases finds it again and retries.
 * Each verification step logs a key-value analytics event carrying the purchase token and payload.
 * getCurrentId and getOldOrderInfo read the first subscription that is purchased and acknowledged.
 */
package com.valrenix.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.Logger;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.billing.BillingManager;
import com.valrenix.pay.requestAo.PayloadBean;
import com.valrenix.pay.response.GPTokenAndOrderId;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PurchaseHelper {

    /**
     * 校验商品订单
     *
     * @param purchase
     * @param callback
     */
    private static void verifyInAppPurchase(final Purchase purchase, final PayCallback callback) {
        final String orderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();


        PayloadBean payloadBean = new PayloadBean();
        payloadBean.orderId = orderId;
        payloadBean.appId = AppConfig.getAppId();
        // userId here is userInfo.userId, a different field from the id that
        // PayManager.fetchProductItems sends.
        payloadBean.userId = UserManager.getInstance(AppContextHolder.getContext()).userInfo.userId;
        // This JSON of orderId, appId and userId goes to the server together with the package
        // name, the purchase's first SKU and its token.
        final String payload = new Gson().toJson(payloadBean);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", purchase.getPurchaseToken());
        map.put("payload", payload);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_PaySuccess_bean1", map);
        // Only the first SKU is sent, so a purchase holding several SKUs is verified under its
        // first one.
        PayApi.verifyInAppPurchase(purchase.getPackageName(), payload, purchase.getSkus().get(0), purchase.getPurchaseToken(), new RetrofitCallback() {
            @Override
            public void onSuccess(Object result) {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", purchase.getPurchaseToken());
                map.put("paylod", payload);
                map.put("orderId", orderId);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_SignSuccess_bean_Our", map);
                // Consumed only after the server accepts it, so a failed verification leaves the
                // purchase owned and visible to the next verifyInAppPurchases call; consuming also
                // lets the same item be bought again.
                BillingManager.getInstance().consumePurchases(Arrays.asList(purchase));
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                HashMap<String, String> map = new HashMap<>();
                map.put("token", purchase.getPurchaseToken());
                map.put("error", message);
                map.put("paylod", payload);
                map.put("orderId", orderId);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_bean_Our", map);
                // The callback gets a Throwable that carries the server's message.
                if (callback != null) {
                    callback.onError(new Throwable(message));
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                HashMap<String, String> map = new HashMap<>();
                map.put("token", purchase.getPurchaseToken());
                map.put("error", e.getMessage());
                map.put("paylod", payload);
                map.put("orderId", orderId);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_bean_Our", map);

            }

        });
    }
    /**
     * 补充未确认的商品订单
     *
     * @param callback
     */
    public static void verifyInAppPurchases(PayCallback callback) {
        // Returns without calling the callback when BillingManager has no client yet. Otherwise
        // each purchase in the PURCHASED state is verified separately, so the callback can fire
        // once per purchase; pending purchases are skipped until they complete.
        BillingClient billingClient = BillingManager.getInstance().getBillingClient();
        if (billingClient == null) {
            return;
        }

        List<Purchase> inAppPurchases = billingClient.queryPurchases("inapp").getPurchasesList();
        if (inAppPurchases != null && inAppPurchases.size() > 0) {
            for (int i = 0; i < inAppPurchases.size(); i++) {
                Purchase inAppPurchase = inAppPurchases.get(i);
                if (inAppPurchase.getPurchaseState() == PurchaseState.PURCHASED) {
                    verifyInAppPurchase(inAppPurchase, callback);
                }
            }
        }
    }
    /**
     * 补充未完成的订阅
     */
    public static void verifySubPurchases(PayCallback callback) {
        // Same flow as verifyInAppPurchases, for subscription purchases, with debug logging of
        // each purchase's acknowledged flag and state.
        BillingClient billingClient = BillingManager.getInstance().getBillingClient();
        if (billingClient == null) {
            return;
        }

        List<Purchase> purchaseList = billingClient.queryPurchases("subs").getPurchasesList();
        Logger.d("PayManager", "queryPurchaseSubConsume  " + (purchaseList == null ? 0 : purchaseList.size()));
        if (purchaseList != null && purchaseList.size() > 0) {

            for (int i = 0; i < purchaseList.size(); i++) {
                Purchase subPurchase = purchaseList.get(i);
                Logger.d("PayManager", "purchase isAcknowledged " + subPurchase.isAcknowledged() + " getPurchaseState " + subPurchase.getPurchaseState() + " " + (subPurchase.getPurchaseState() == PurchaseState.PURCHASED));
                // Subscriptions that are already acknowledged are still sent for verification;
                // only the PURCHASED state is checked.
                if (subPurchase.getPurchaseState() == PurchaseState.PURCHASED) {
                    verifySubPurchase(subPurchase, callback);
                }
            }
        }
    }

    /**
     * 获取正在试用或者订阅中的id
     */
    public static String getCurrentId() {
        // Returns the first SKU of the first subscription that is both purchased and acknowledged,
        // or an empty string when there is none.
        BillingClient billingClient = BillingManager.getInstance().getBillingClient();
        List<Purchase> purchaseList = billingClient.queryPurchases("subs").getPurchasesList();
        if (purchaseList != null && purchaseList.size() > 0) {
            for (int i = 0; i < purchaseList.size(); i++) {
                Purchase subPurchase = purchaseList.get(i);
                if (subPurchase.getPurchaseState() == PurchaseState.PURCHASED && subPurchase.isAcknowledged()) {
                    return subPurchase.getSkus().get(0);
                }
            }
        }
        return "";
    }
    /**
     * 获取正在试用或者订阅中的订单信息
     */
    public static GPTokenAndOrderId getOldOrderInfo() {
        BillingClient billingClient = BillingManager.getInstance().getBillingClient();
        List<Purchase> purchaseList = billingClient.queryPurchases("subs").getPurchasesList();
        if (purchaseList != null && purchaseList.size() > 0) {
            for (int i = 0; i < purchaseList.size(); i++) {
                Purchase subPurchase = purchaseList.get(i);
                if (subPurchase.getPurchaseState() == PurchaseState.PURCHASED && subPurchase.isAcknowledged()) {
                    Logger.d("PayManager", "getOldOrdId   "+ subPurchase.getAccountIdentifiers().getObfuscatedAccountId());
                    GPTokenAndOrderId gpTokenAndOrderId = new GPTokenAndOrderId();
                    gpTokenAndOrderId.oldOrdId = subPurchase.getAccountIdentifiers().getObfuscatedAccountId();
                    gpTokenAndOrderId.oldPurchaseToken = subPurchase.getPurchaseToken();
                    return gpTokenAndOrderId;
                }
            }
        }
        return null;
    }
    public static void scanSubPurchases(PayCallback callback) {
        BillingClient billingClient = BillingManager.getInstance().getBillingClient();

        List<Purchase> purchaseList = billingClient.queryPurchases("subs").getPurchasesList();
        if (purchaseList != null && purchaseList.size() > 0) {
            for (int i = 0; i < purchaseList.size(); i++) {
                Purchase subPurchase = purchaseList.get(i);
            }
        }
    }
    /**
     * 校验订阅商品
     */
    private static void verifySubPurchase(final Purchase purchase, PayCallback callback) {
        // The payload is built the same way as for in-app purchases, but the events use the vip
        // names and success leads to acknowledgement instead of consumption.
        final String orderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();

        PayloadBean payloadBean = new PayloadBean();
        payloadBean.orderId = orderId;
        payloadBean.appId = AppConfig.getAppId();
        payloadBean.userId = UserManager.getInstance(AppContextHolder.getContext()).userInfo.userId;
        final String payload = new Gson().toJson(payloadBean);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", purchase.getPurchaseToken());
        map.put("payload", payload);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_PaySuccess_vip1", map);
        PayApi.verifySubPurchase(purchase.getPackageName(), payload, purchase.getSkus().get(0), purchase.getPurchaseToken(), new RetrofitCallback() {
            @Override
            public void onSuccess(Object result) {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", purchase.getPurchaseToken());
                map.put("payload", payload);
                map.put("orderId", orderId);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_SignSuccess_vip_Our", map);
                // Acknowledged rather than consumed, so the subscription stays owned. This happens
                // only after the server accepts it, so a rejection leaves the purchase for the
                // next verifySubPurchases pass.
                BillingManager.getInstance().acknowledgePurchases(Arrays.asList(purchase));
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                HashMap<String, String> map = new HashMap<>();
                map.put("token", purchase.getPurchaseToken());
                map.put("payload", payload);
                map.put("error", message);
                map.put("orderId", orderId);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_vip_Our", map);
                if (callback != null) {
                    callback.onError(new Throwable(message));
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                HashMap<String, String> map = new HashMap<>();
                map.put("token", purchase.getPurchaseToken());
                map.put("payload", payload);
                map.put("error", e.getMessage());
                map.put("orderId", orderId);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_vip_Our", map);
            }
        });
    }


}
