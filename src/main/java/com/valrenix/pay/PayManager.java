/*
 * Holds the app's Google Play billing state as one shared instance. Product configuration comes
 * from the server in two chained requests, and its config ids are handed to BillingManager. Once
 * billing setup succeeds, store SKU details are queried and saved to SharedPreferences as JSON, so
 * a later query that returns nothing can fall back on them. Purchases go through a PaymentClient
 * built in init, with the order data packed into PayParam extras. A separate server flag,
 * paySwitch, is fetched and saved by queryConifig and read through isPaySwitchOn.
 */
package com.valrenix.pay;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.pay.LiveProductItem;
import app.pref.PrefKeys;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.Logger;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.util.SpUtils;
import com.quvideo.xiaoying.vivaiap.identify.IdentifyListener;
import com.quvideo.xiaoying.vivaiap.payment.PayListener;
import com.quvideo.xiaoying.vivaiap.payment.PayParam;
import com.quvideo.xiaoying.vivaiap.payment.PayResult;
import com.quvideo.xiaoying.vivaiap.payment.PayResultListener;
import com.quvideo.xiaoying.vivaiap.payment.Payment;
import com.quvideo.xiaoying.vivaiap.payment.PaymentClient;
import com.quvideo.xiaoying.vivaiap.payment.PaymentFactory;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.billing.BillingManager;
import com.valrenix.pay.billing.ProductIdsProvider;
import com.valrenix.pay.requestAo.PayProductAo;
import core.shared.billing.purchase.callback.PurchaseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    public static String TAG = "PayManager";

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile PayManager instance;
    /**
     * Application context taken in init and later passed to payClient.pay; null until init has
     * run.
     */
    private Context mContext;

    /**
     * 计费客户端
     */
    private PaymentClient payClient;
    /**
     * In-app SKU details from the latest store query, or from the SharedPreferences copy when that
     * query returned null.
     */
    private List<com.android.billingclient.api.SkuDetails> skuList = new ArrayList<>();
    /**
     * Subscription SKU details, filled the same way as skuList from their own preference key.
     */
    private List<com.android.billingclient.api.SkuDetails> subSkuList = new ArrayList<>();
    /**
     * Set only by the billing state listener registered in init: true after a successful setup,
     * false after a failed setup or a disconnect. startPurchase does nothing while it is false.
     */
    private boolean billingReady = false;
    // 产品配置
    private List<LiveProductItem> productItems = new ArrayList<>();
    /**
     * Unlike productItems, this list is never set to null, because init replaces it only with a
     * non-null argument; that is why getSubProductItems copies it without a null check.
     */
    private List<LiveProductItem> subProductItems = new ArrayList<>();
    private PayManager() {
    }

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the product lists, registers their config ids with BillingManager and builds the
     * payment client. productItemsIn is stored as given, even when null, while a null
     * productSubItemsIn keeps the earlier subscription list. The sub ids, however, come from the
     * argument, so a null argument gives BillingManager an empty subscription id list.
     * fetchProductItems and fetchProductItemsAndNotify call this after each successful fetch, so
     * it can run more than once.
     */
    public void init(Context context, List<LiveProductItem> productItemsIn, List<LiveProductItem> productSubItemsIn) {
        // The application context outlives any Activity, so this long-lived singleton does not
        // hold a screen alive.
        mContext = context.getApplicationContext();
        productItems = productItemsIn;
        if (productSubItemsIn != null){
            subProductItems = productSubItemsIn;
        }
        // 获取商品的skuid
        final List<String> inAppIds = new ArrayList<>();
        if (productItems != null && productItems.size() > 0){
            for (LiveProductItem productItem : productItems){
                inAppIds.add(productItem.getConfigId());
            }
        }
        final List<String> subIds = new ArrayList<>();
        if (productSubItemsIn != null && productSubItemsIn.size() > 0){
            for (LiveProductItem productItem : productSubItemsIn){
                subIds.add(productItem.getConfigId());
            }
        }

        // The anonymous provider captures these local lists, so BillingManager reads these
        // snapshots and not later changes to the fields.
        BillingManager.getInstance().init(context,
                new ProductIdsProvider() {
                    @Override
                    public List<String> getInAppSkuIds() {
                        return inAppIds;
                    }

                    @Override
                    public List<String> getSubSkuIds() {
                        Logger.d(TAG, "subIds  " + new Gson().toJson(subIds));
                        return subIds;
                    }
                },
                new BillingManager.BillingStateListener() {
                    @Override
                    public void onSetupFinished(boolean statusOk, String msg) {
                        // SKU details are queried only after a successful setup, since the store
                        // query needs a connected client.
                        if (statusOk) {
                            billingReady = true;
                            querySkuDetails();
                        } else {
                            billingReady = false;
                        }
                    }

                    @Override
                    public void onSetupError() {

                    }

                    @Override
                    public void onDisconnected() {
                        billingReady = false;
                    }
                });
        // payClient is rebuilt on every init call; startPurchase skips the pay call while it is
        // still null.
        initPayment();
    }
    /**
     * Runs two separate store queries, in-app and subscription, under the same rule. A non-null
     * result replaces the in-memory list and is written to SharedPreferences as JSON. A null
     * result falls back to the saved JSON, which replaces the list only when it decodes to at
     * least one entry. An empty but non-null result still overwrites both the list and the saved
     * copy.
     */
    private void querySkuDetails() {

        BillingManager.getInstance().queryInAppSkuDetails(new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                if (skuDetailsList != null) {
                    SpUtils.putString(AppContextHolder.getContext(), PrefKeys.SKU_DETAILS_INAPP, new Gson().toJson(skuDetailsList));
                    skuList = skuDetailsList;
                    Logger.d(PayManager.TAG, "GoodsForInApp is not null");
                } else {
                    String cache = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.SKU_DETAILS_INAPP, "");
                    if (!TextUtils.isEmpty(cache)) {
                        // The TypeToken keeps the List<SkuDetails> element type, which is lost at
                        // runtime, so Gson knows what to rebuild.
                        List<com.android.billingclient.api.SkuDetails> skuDetails = new Gson().fromJson(cache, new TypeToken<List<com.android.billingclient.api.SkuDetails>>() {
                        }.getType());
                        if (skuDetails!= null && skuDetails.size() > 0){
                            skuList = skuDetails;
                        }
                        Logger.d(PayManager.TAG, "GoodsForInApp is null had data");
                    }
                    Logger.d(PayManager.TAG, "GoodsForInApp is null");
                }
            }
        });

        // Same handling as the in-app query above, written under the subscription preference key.
        BillingManager.getInstance().querySubSkuDetails(new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                if (skuDetailsList != null) {
                    SpUtils.putString(AppContextHolder.getContext(), PrefKeys.SKU_DETAILS_SUBS, new Gson().toJson(skuDetailsList));
                    subSkuList = skuDetailsList;
                    Logger.d(PayManager.TAG, "GoodsForSub is not null");
                } else {
                    String cache = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.SKU_DETAILS_SUBS, "");
                    if (!TextUtils.isEmpty(cache)) {
                        List<com.android.billingclient.api.SkuDetails> skuDetails = new Gson().fromJson(cache, new TypeToken<List<com.android.billingclient.api.SkuDetails>>() {
                        }.getType());
                        if (skuDetails!= null && skuDetails.size() > 0){
                            subSkuList = skuDetails;
                        }
                        Logger.d(PayManager.TAG, "GoodsForSub is null had data");
                    }
                    Logger.d(PayManager.TAG, "GoodsForSub is null");
                }

            }
        });

    }

    /**
     * Stays null until a config request succeeds, then becomes an empty string that only marks the
     * fetch as done; its text is never read here.
     */
    public String configCache = null;

    /**
     * Settles paySwitch with at most one network call. After a successful fetch it only re-reads
     * the saved value; before that, a saved "1" is enough to skip the request. The preference
     * default is the current paySwitch as text, so with nothing saved and paySwitch 0 the read
     * gives "0" and the request goes out. A successful reply saves the new value and posts an
     * EventBus event keyed paySwitch.
     */
    public void queryConifig(){
        if (configCache != null) {
            // A saved value other than "1" leaves paySwitch unchanged here, so this path never
            // lowers it from 1.
            if (TextUtils.equals("1", SpUtils.getString(AppContextHolder.getContext(), "payversion_10033", paySwitch + ""))){
                paySwitch = 1;
            }
            return;
        }
        if (TextUtils.equals("1", SpUtils.getString(AppContextHolder.getContext(), "payversion_10033", paySwitch + ""))) {
            paySwitch = 1;
            return;
        }
        PayApi.getPayConfig(new RetrofitCallback<Map<String, Integer>>() {
            @Override
            public void onSuccess(Map<String, Integer> result) {
                if (result != null){
                    configCache = "";
                    paySwitch = result.get("paySwitch");
                    SpUtils.putString(AppContextHolder.getContext(), "payversion_10033", paySwitch + "");
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.paySwitch;
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBusBaseData);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
            }
        });
    }

    /**
     * Starts at 0 until the config is read; isPaySwitchOn treats only 1 as on.
     */
    private Integer paySwitch = 0;
    /**
     * Builds the PaymentClient that startPurchase uses: each payment is created as a
     * BillingPayment for the requested SKU. The identify and pay-result listeners registered here
     * have empty bodies, so results are handled through the PayListener given to each pay call.
     */
    private void initPayment() {
        PaymentFactory payFactory = new PaymentFactory() {
            @Override
            public Payment createPayment(String sku) {
                return new com.valrenix.pay.billing.BillingPayment(sku);
            }
        };
        IdentifyListener indatifyListener = new IdentifyListener() {
            @Override
            public void onIdentifyStart() {

            }

            @Override
            public void onIdentifyFinish() {

            }
        };
        PayResultListener realPayListener = new PayResultListener() {
            @Override
            public void onPayResult(PayResult payResult) {

            }
        };
        payClient = new PaymentClient.Builder(payFactory)
                .setIdentifyListener(indatifyListener)
                .setPayResultListener(realPayListener)
                .build();
    }
    public boolean isBillingReady() {
        return billingReady;
    }
    /**
     * Packs the purchase into a PayParam for the google channel and the chosen SKU, then starts it
     * through payClient. Returns silently, with no callback, when billing is not ready or no SKU
     * is given, and skips the pay call when payClient or payListener is null. The SkuPayload extra
     * is a JSON object with orderId, currency, revenue, appId and userId. Revenue is the store
     * price in micros, so a price of 1.99 gives 1990000.
     */
    public void startPurchase(boolean isSubs, com.android.billingclient.api.SkuDetails selectedSkuDetails, String orderId, String uid, PayListener payListener, String oldPudId, Integer upGrad,String oldPurchaseToken) {
        if (!billingReady || selectedSkuDetails == null) {
            return;
        }
        final PayParam payParam = new PayParam.Builder("google", selectedSkuDetails.getSku())
                .build();
        payParam.getExtra().putBoolean("SkuTypeSubs", isSubs);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("currency", selectedSkuDetails.getPriceCurrencyCode());
            jsonObject.put("revenue", selectedSkuDetails.getPriceAmountMicros());
            jsonObject.put("appId", AppConfig.getAppId());
            jsonObject.put("userId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payParam.getExtra().putString("SkuPayload", jsonObject.toString());
        payParam.getExtra().putString("jsonSkuDetails", selectedSkuDetails.getOriginalJson());
        // Set off here; PurchaseHelper consumes in-app purchases itself, after server
        // verification.
        payParam.getExtra().putBoolean("AutoConsume", false);

        // Replacement extras apply only to subscriptions. subUpGrade is added only when upGrad is
        // non-null, so a null leaves the key absent rather than zero.
        if (isSubs){
            payParam.getExtra().putString("goodsId_to_replace", oldPudId);
            payParam.getExtra().putString("OldSkuPurchaseToken", oldPurchaseToken);
            if(upGrad != null){
                payParam.getExtra().putInt("subUpGrade",upGrad);
            }
        }
        if (payClient != null && payListener != null){
            payClient.pay(mContext, payParam, payListener);
        }
    }
    /**
     * startPurchase for a caller that takes the store's answer as a PurchaseCallback. Like
     * startPurchase, it calls back nothing when billing is not ready or no SKU is given.
     */
    public void launchPurchase(boolean isSubs, com.android.billingclient.api.SkuDetails selectedSkuDetails, String orderId, String uid, final PurchaseCallback purchaseCallback, String oldPudId, Integer upGrad, String oldPurchaseToken) {
        startPurchase(isSubs, selectedSkuDetails, orderId, uid, new PayListener() {
            @Override
            public void onPayResult(PayResult result) {
                if (purchaseCallback != null) {
                    purchaseCallback.onPurchaseResult(result);
                }
            }
        }, oldPudId, upGrad, oldPurchaseToken);
    }
    /**
     * In-app shortcut to startPurchase: because isSubs is false, the empty old id and the null
     * upgrade and token are never read.
     */
    public void purchaseSku(com.android.billingclient.api.SkuDetails selectedSkuDetails, String orderId, String uid, PayListener payListener) {
        startPurchase(false, selectedSkuDetails, orderId, uid, payListener, "",null,null);
    }
    /**
     * Returns a copy so callers can't change the stored list, and an empty list in place of null.
     */
    public List<com.android.billingclient.api.SkuDetails> getSkuList() {
        if (skuList == null){
            return new ArrayList<>();
        }
        List<com.android.billingclient.api.SkuDetails> result = new ArrayList<>(skuList);
        return result;
    }
    public List<com.android.billingclient.api.SkuDetails> getSubSkuList() {
        if (subSkuList == null){
            return new ArrayList<>();
        }
        List<com.android.billingclient.api.SkuDetails> result = new ArrayList<>(subSkuList);
        return result;
    }

    /**
     * productItems can be null because init stores its argument without a check; the copy keeps
     * callers from changing the stored list.
     */
    public List<LiveProductItem> getProductItems(){
        if (productItems == null){
            return new ArrayList<>();
        }
        List<LiveProductItem> result = new ArrayList<>(productItems);
        return result;
    }
    public List<LiveProductItem> getSubProductItems() {
        List<LiveProductItem> result = new ArrayList<>(subProductItems);
        return result;
    }
    /**
     * Same as fetchProductItems with no callback.
     */
    public void requestGetSkuItems(final Context context) {
        fetchProductItems(context, null);
    }
    /**
     * Fetches product configuration in two chained requests. The first gets in-app items (type 0,
     * itemType 1) for the current user. Only after that succeeds does the second get subscription
     * items (type 2, itemType 3). Both results go to init, which registers the SKUs with billing
     * again, and the callback then gets the in-app list. If either request fails, init is not
     * called and the callback is not invoked.
     */
    public void fetchProductItems(final Context context, RetrofitCallback callback) {
        PayProductAo payProductAo = new PayProductAo();
        payProductAo.channel = 0;
        payProductAo.itemType = 1;
        payProductAo.type = 0;
        // Uses userInfo.id from UserManager; the second request sends no user key.
        payProductAo.userPrimaryKey = UserManager.getInstance(context).userInfo.id;
        PayApi.getProductList(payProductAo,
                new RetrofitCallback<List<LiveProductItem>>() {
                    @Override
                    public void onSuccess(final List<LiveProductItem> result) {
                        PayProductAo payProductAo = new PayProductAo();
                        payProductAo.channel = 0;
                        payProductAo.type = 2;
                        payProductAo.itemType = 3;
                        PayApi.getProductList(payProductAo, new RetrofitCallback<List<LiveProductItem>>(){
                            @Override
                            public void onSuccess(List<LiveProductItem> results) {
                                // Reaches init through getInstance, which is the same singleton as
                                // this.
                                PayManager.getInstance().init(context, result, results);
                                if (callback != null){
                                    callback.onSuccess(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
    /**
     * Same two chained requests as fetchProductItems, except that the first sends no user key and
     * the callback receives the subscription list from the second request.
     */
    public void fetchProductItemsAndNotify(final Context context, RetrofitCallback<List<LiveProductItem>> callback) {
        PayProductAo payProductAo = new PayProductAo();
        payProductAo.channel = 0;
        payProductAo.itemType = 1;
        payProductAo.type = 0;
        PayApi.getProductList(payProductAo,
                new RetrofitCallback<List<LiveProductItem>>() {
                    @Override
                    public void onSuccess(final List<LiveProductItem> result) {
                        PayProductAo payProductAo = new PayProductAo();
                        payProductAo.channel = 0;
                        payProductAo.type = 2;
                        payProductAo.itemType = 3;
                        PayApi.getProductList(payProductAo, new RetrofitCallback<List<LiveProductItem>>(){
                            @Override
                            public void onSuccess(List<LiveProductItem> results) {
                                PayManager.getInstance().init(context, result, results);
                                if (callback != null) {
                                    callback.onSuccess(results);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * True only when paySwitch is exactly 1 and UserSession.showMatchGuide is false; 0 and any
     * other value give false. For example, paySwitch 1 with showMatchGuide true gives false.
     */
    public boolean isPaySwitchOn(){
        if(paySwitch == 0){
            return false;
        }
        if(UserSession.showMatchGuide){
            return false;
        }
        if(paySwitch == 1){
            return true;
        }
        return false;
    }

}
