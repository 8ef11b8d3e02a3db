package com.valrenix.pay.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.ui.media.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the process-wide Play BillingClient: connects it, looks up product details for the ids the
 * provider gives, runs one purchase flow at a time, and consumes or acknowledges purchases once the
 * server has accepted them.
 */
public class BillingManager {
    private static final String TAG = "BillingManager";

    private static volatile BillingManager instance;

    private BillingClient billingClient;
    private ProductIdsProvider productIdsProvider;
    private BillingStateListener stateListener;
    /**
     * The purchase flow waiting for its result. Play reports one flow at a time, so a new launch
     * replaces an unanswered one.
     */
    private PurchasesUpdatedListener pendingPurchaseListener;

    /**
     * Connection state of the billing client.
     */
    public interface BillingStateListener {
        void onSetupFinished(boolean statusOk, String msg);

        void onSetupError();

        void onDisconnected();
    }

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the latest provider and listener and (re)connects. The client is built once and reused;
     * the connection answer goes to the listener given last.
     */
    public void init(Context context, ProductIdsProvider provider, BillingStateListener listener) {
        productIdsProvider = provider;
        stateListener = listener;
        try {
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(context.getApplicationContext())
                        .setListener(new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                                PurchasesUpdatedListener target = pendingPurchaseListener;
                                pendingPurchaseListener = null;
                                if (target != null) {
                                    target.onPurchasesUpdated(billingResult, purchases);
                                } else {
                                    Logger.d(TAG, "purchase update with no flow waiting: " + billingResult);
                                }
                            }
                        })
                        .enablePendingPurchases()
                        .build();
            }
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (stateListener != null) {
                        stateListener.onSetupFinished(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK,
                                billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (stateListener != null) {
                        stateListener.onDisconnected();
                    }
                }
            });
        } catch (Exception e) {
            Logger.logError("billing setup failed", e);
            if (stateListener != null) {
                stateListener.onSetupError();
            }
        }
    }

    /**
     * Null until init has run.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    public void queryInAppSkuDetails(SkuDetailsResponseListener listener) {
        querySkuDetails(BillingClient.SkuType.INAPP,
                productIdsProvider == null ? null : productIdsProvider.getInAppSkuIds(), listener);
    }

    public void querySubSkuDetails(SkuDetailsResponseListener listener) {
        querySkuDetails(BillingClient.SkuType.SUBS,
                productIdsProvider == null ? null : productIdsProvider.getSubSkuIds(), listener);
    }

    /**
     * Without a client the listener gets SERVICE_DISCONNECTED and a null list, as Play answers a
     * query on a closed connection.
     */
    private void querySkuDetails(String skuType, List<String> skuIds, SkuDetailsResponseListener listener) {
        if (billingClient == null) {
            listener.onSkuDetailsResponse(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                    .setDebugMessage("Billing client is not set up.").build(), null);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuIds == null ? new ArrayList<String>() : skuIds)
                .setType(skuType)
                .build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * Starts Play's purchase flow. The flow's result goes to listener; when the launch itself fails
     * the returned result says why and the listener is not called.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params, PurchasesUpdatedListener listener) {
        if (billingClient == null) {
            return BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                    .setDebugMessage("Billing client is not set up.").build();
        }
        pendingPurchaseListener = listener;
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && pendingPurchaseListener == listener) {
            pendingPurchaseListener = null;
        }
        return result;
    }

    /**
     * Consumes purchased one-time products so they can be bought again.
     */
    public void consumePurchases(List<Purchase> purchases) {
        if (billingClient == null || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            Logger.d(TAG, "consume " + purchaseToken + " -> " + billingResult);
                        }
                    });
        }
    }

    /**
     * Acknowledges purchased subscriptions that are not acknowledged yet; they stay owned.
     */
    public void acknowledgePurchases(List<Purchase> purchases) {
        if (billingClient == null || purchases == null) {
            return;
        }
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) {
                continue;
            }
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Logger.d(TAG, "acknowledge " + purchase.getPurchaseToken() + " -> " + billingResult);
                        }
                    });
        }
    }
}
