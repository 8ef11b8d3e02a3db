/*
 * Verifies Google Play purchases with the app's server, and re-runs that verification for
 * purchases Play still lists. Each verify method builds a JSON payload from the purchase's profile
 * identifier, a config value and the registered user id, and logs it to analytics. It then submits
 * the payload with the package name, first SKU and token. When the server accepts, the purchase
 * goes to PurchaseRepository before the caller's callback runs. Each of the four query methods
 * takes the shared BillingClient from PurchaseRepository and returns silently when it is null. The
 * public order-check wrappers only forward to them.
 */
package com.valrenix.pay;

import androidx.annotation.NonNull;

import app.analytics.UserBehaviorTracker;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.Logger;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.google.gson.Gson;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.requestAo.PayloadBean;
import com.valrenix.pay.response.GPTokenAndOrderId;

import com.dynamicload.framework.app.AppContextHolder;
import com.valrenix.pay.PayApi;
import com.valrenix.pay.PayCallback;
import app.payment.core.PurchaseCallback;
import app.payment.core.billing.PurchaseRepository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PayUtils {

    /**
     * Entry point for one-time products; the work finishes asynchronously, so the callback fires
     * after this method has returned.
     */
    public static void verifyInAppPurchase(Purchase purchase, PayCallback callback) {
        doVerifyInApp(purchase, callback);
    }

    /**
     * Entry point for subscriptions; it differs from the in-app path only in the verify endpoint,
     * the analytics event names and the repository report call.
     */
    public static void verifySubPurchase(Purchase purchase, PayCallback callback) {
        doVerifySub(purchase, callback);
    }

    private static void doVerifyInApp(Purchase purchase, PayCallback callback) {
        // The profile identifier set when the purchase was launched becomes the payload's orderId
        // and is repeated in every result event, tying the Play purchase to the server-side order.
        String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        PayloadBean payloadBean = new PayloadBean();
        payloadBean.orderId = obfuscatedAccountId;
        payloadBean.appId = AppConfig.getEnvKeyB();
        // The user id comes from the registration stored on the device at the time of this call.
        UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        payloadBean.userId = userInfoBean.userId;
        // The same JSON string goes to the server and into each result event, so both record an
        // identical payload.
        String payload = new Gson().toJson(payloadBean);
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("token", purchase.getPurchaseToken());
        reportParams.put("payload", payload);
        // Logged before the request, so a purchase whose verification never completes still leaves
        // an event carrying its token.
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_PaySuccess_bean1", reportParams);
        // Only the first SKU of the purchase is sent to the server.
        PayApi.submitInAppVerify(purchase.getPackageName(), payload, purchase.getSkus().get(0), purchase.getPurchaseToken(), new RetrofitCallback() {
            @Override
            public void onSuccess(Object data) {
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("token", purchase.getPurchaseToken());
                reportParams.put("paylod", payload);
                reportParams.put("orderId", obfuscatedAccountId);
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_SignSuccess_bean_Our", reportParams);
                // The repository receives the purchase only after the server has accepted it, and
                // before the caller is notified.
                PurchaseRepository.getInstance().reportPurchases(Arrays.asList(purchase));
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Calling super keeps RetrofitCallback's default error handling alongside the
                // event and the caller's callback.
                super.onError(code, msg);
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("token", purchase.getPurchaseToken());
                reportParams.put("error", msg);
                reportParams.put("paylod", payload);
                reportParams.put("orderId", obfuscatedAccountId);
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_bean_Our", reportParams);

                if (callback != null) {
                    // The server message becomes the Throwable's message; the numeric code reaches
                    // only super.
                    callback.onError(new Throwable(msg));
                }
            }

            @Override
            public void onException(Throwable e) {
                // Network or parsing failures land here and are recorded with the exception
                // message as the error field.
                super.onException(e);
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("token", purchase.getPurchaseToken());
                reportParams.put("error", e.getMessage());
                reportParams.put("paylod", payload);
                reportParams.put("orderId", obfuscatedAccountId);
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_bean_Our", reportParams);
            }
        });

    }

    private static void doVerifySub(Purchase purchase, PayCallback callback) {
        String obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        PayloadBean payloadBean = new PayloadBean();
        payloadBean.orderId = obfuscatedAccountId;
        payloadBean.appId = AppConfig.getEnvKeyB();
        UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        payloadBean.userId = userInfoBean.userId;
        String payload = new Gson().toJson(payloadBean);
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("token", purchase.getPurchaseToken());
        reportParams.put("payload", payload);
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_PaySuccess_vip1", reportParams);
        // Same sequence as doVerifyInApp, but against the subscription verify endpoint.
        PayApi.submitSubVerify(purchase.getPackageName(), payload, purchase.getSkus().get(0), purchase.getPurchaseToken(), new RetrofitCallback() {
            @Override
            public void onSuccess(Object data) {
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("token", purchase.getPurchaseToken());
                reportParams.put("payload", payload);
                reportParams.put("orderId", obfuscatedAccountId);
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_SignSuccess_vip_Our", reportParams);
                // Subscriptions are reported through reportVipPurchases rather than
                // reportPurchases.
                PurchaseRepository.getInstance().reportVipPurchases(Arrays.asList(purchase));
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("token", purchase.getPurchaseToken());
                reportParams.put("payload", payload);
                reportParams.put("error", msg);
                reportParams.put("orderId", obfuscatedAccountId);
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_vip_Our", reportParams);

                if (callback != null) {
                    callback.onError(new Throwable(msg));
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("token", purchase.getPurchaseToken());
                reportParams.put("payload", payload);
                reportParams.put("error", e.getMessage());
                reportParams.put("orderId", obfuscatedAccountId);
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_GP_SignFali_vip_Our", reportParams);
            }
        });
    }


    /**
     * Order check after Play answers an in-app purchase: every purchased in-app item Play still
     * lists is verified by the server (and consumed once accepted).
     */
    public static void checkInAppOrder(PayCallback callback) {
        // Runs the same query as querySignBuy; both go straight to restoreInAppPurchases.
        restoreInAppPurchases(callback);
    }

    /**
     * Order check after Play answers a subscription: every purchased subscription is verified.
     */
    public static void checkSubscribeOrder(PayCallback callback) {
        // Runs the same query as querySignSwitch; both go straight to restoreSubPurchases.
        restoreSubPurchases(callback);
    }

    /**
     * Sends in-app purchases that are still unconsumed (bought but not yet accepted) for
     * verification again.
     */
    public static void querySignBuy(PayCallback callback) {
        restoreInAppPurchases(callback);
    }

    /**
     * Sends owned subscriptions for verification again.
     */
    public static void querySignSwitch(PayCallback callback) {
        restoreSubPurchases(callback);
    }

    /**
     * The SKU of the subscription the user owns now ("" when none), for a VIP order.
     */
    public static void requestExtra(PurchaseCallback callback) {
        // The result arrives through the callback after Play answers, not as a return value.
        queryOwnedSkus(callback);
    }

    /**
     * The old order id and purchase token of the owned subscription (GPTokenAndOrderId JSON, or
     * null when none), so a new subscription can replace it.
     */
    public static void requestToken(PurchaseCallback callback) {
        // The result arrives asynchronously through the callback; see queryLatestSubOrder for when
        // it is null.
        queryLatestSubOrder(callback);
    }

    /**
     * Queries Play for subscriptions and reports the first SKU of each one that is both purchased
     * and acknowledged.
     */
    public static void queryOwnedSkus(PurchaseCallback callback) {
        BillingClient billingClient = PurchaseRepository.getInstance().getBillingClient();
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                // An empty list yields "". With two acknowledged subscriptions the callback runs
                // twice, once per SKU. A non-empty list holding only pending or unacknowledged
                // purchases produces no call at all.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                purchase.isAcknowledged()) {
                            if (callback != null) {
                                callback.onResult(purchase.getSkus().get(0));
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                }
            }
        });
    }

    /**
     * For each purchased, acknowledged subscription, returns its account identifier and token as
     * GPTokenAndOrderId JSON, so a new subscription can name the one it replaces.
     */
    public static void queryLatestSubOrder(PurchaseCallback callback) {
        BillingClient billingClient = PurchaseRepository.getInstance().getBillingClient();
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                purchase.isAcknowledged()) {
                            Logger.logWarning("PayManager", "getOldOrdId   " + purchase.getAccountIdentifiers().getObfuscatedAccountId() + " PurchaseToken " + purchase.getPurchaseToken());
                            GPTokenAndOrderId gpTokenAndOrderId = new GPTokenAndOrderId();
                            // oldOrdId takes the account identifier, whereas the verify payload's
                            // orderId takes the profile identifier.
                            gpTokenAndOrderId.oldOrdId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                            gpTokenAndOrderId.oldPurchaseToken = purchase.getPurchaseToken();
                            if (callback != null) {
                                callback.onResult(new Gson().toJson(gpTokenAndOrderId));
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        // Here an empty list gives null rather than "", so a caller parsing the
                        // JSON has to check for null first.
                        callback.onResult(null);
                    }
                }
            }
        });
    }


    /**
     * Re-verifies the user's purchased in-app items.
     */
    public static void restoreInAppPurchases(PayCallback callback) {
        // Returns without calling the callback when no BillingClient is available yet.
        BillingClient billingClient = PurchaseRepository.getInstance().getBillingClient();
        if (billingClient == null){
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                // Every matching purchase starts its own verify request, so the callback can fire
                // once per item, in whatever order the server replies.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        // Pending items are skipped. Acknowledgement is not checked, so an item
                        // Play still lists after an earlier acceptance is submitted again.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            verifyInAppPurchase(purchase, callback);
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-verifies the user's purchased subscriptions.
     */
    public static void restoreSubPurchases(PayCallback callback) {
        BillingClient billingClient = PurchaseRepository.getInstance().getBillingClient();
        if (billingClient == null){
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        // Logs every returned subscription, including those the state check skips,
                        // so a restore that verifies nothing can be traced.
                        Logger.logWarning("PayManager", "purchase isAcknowledged " + purchase.isAcknowledged() + " getPurchaseState " + purchase.getPurchaseState() + " " + (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED));
                        // Unlike the two subscription queries above, this one includes
                        // unacknowledged subscriptions, so ones not yet accepted get verified too.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            verifySubPurchase(purchase, callback);
                        }
                    }
                }
            }
        });
    }
}
