// Stand-in for Google Play Billing (no Play Store here: connects, owns nothing and every purchase flow ends cancelled; tests may register products and owned purchases).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<SkuDetails> testProducts = new ArrayList<>();
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

    /** Test hook: the products the store knows; none unless a test registers them. */
    public static synchronized void setTestProducts(List<SkuDetails> products) {
        testProducts.clear();
        if (products != null) {
            testProducts.addAll(products);
        }
    }

    /** Test hook: the purchases the user owns for a SKU type; none unless a test registers them. */
    public static synchronized void setTestPurchases(String skuType, List<Purchase> purchases) {
        if (purchases == null) {
            testPurchases.remove(skuType);
        } else {
            testPurchases.put(skuType, new ArrayList<>(purchases));
        }
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectionState = DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    public synchronized boolean isReady() {
        return connectionState == CONNECTED;
    }

    public void startConnection(final BillingClientStateListener listener) {
        synchronized (this) {
            if (connectionState == CONNECTED) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
                    }
                });
                return;
            }
            connectionState = CONNECTING;
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (BillingClient.this) {
                    if (connectionState != CONNECTING) {
                        return;
                    }
                    connectionState = CONNECTED;
                }
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public synchronized void endConnection() {
        connectionState = CLOSED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(disconnected(), null);
                }
            });
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails details : testProducts) {
                if (params.getSkuType().equals(details.getType()) && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        if (activity == null || params == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "An activity and flow params are required.");
        }
        boolean known;
        synchronized (BillingClient.class) {
            known = testProducts.contains(params.getSkuDetails());
        }
        if (!known) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "The item is not available for purchase.");
        }
        // No store UI can be shown here: the flow ends as if the user closed it.
        post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), ownedCopy(skuType));
    }

    public void queryPurchasesAsync(final String skuType, final PurchasesResponseListener listener) {
        final boolean ready = isReady();
        final List<Purchase> owned = ready ? ownedCopy(skuType) : Collections.<Purchase>emptyList();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(ready ? result(BillingResponseCode.OK, "") : disconnected(), owned);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult answer;
        if (!isReady()) {
            answer = disconnected();
        } else {
            answer = replaceOwned(params.getPurchaseToken(), false)
                    ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token.");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(answer);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult answer;
        if (!isReady()) {
            answer = disconnected();
        } else {
            answer = replaceOwned(params.getPurchaseToken(), true)
                    ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token.");
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(answer, params.getPurchaseToken());
            }
        });
    }

    private static synchronized List<Purchase> ownedCopy(String skuType) {
        List<Purchase> owned = testPurchases.get(skuType);
        return owned == null ? new ArrayList<Purchase>() : new ArrayList<>(owned);
    }

    /** Acknowledges (or, when consuming, removes) the owned purchase with this token. */
    private static synchronized boolean replaceOwned(String token, boolean consume) {
        for (List<Purchase> owned : testPurchases.values()) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase purchase = owned.get(i);
                if (purchase.getPurchaseToken().equals(token)) {
                    if (consume) {
                        owned.remove(i);
                    } else {
                        owned.set(i, purchase.withAcknowledged());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }
}
