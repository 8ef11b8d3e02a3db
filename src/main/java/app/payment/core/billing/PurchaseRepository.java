package app.payment.core.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.valrenix.pay.billing.BillingManager;

import java.util.List;

/**
 * Access to the Play billing client for purchase queries, and the place verified purchases are
 * reported to. A purchase reported here has been accepted by the server, so one-time products are
 * consumed (they can be bought again) and subscriptions are acknowledged (they stay owned).
 */
public class PurchaseRepository {

    private static volatile PurchaseRepository instance;

    private PurchaseRepository() {
    }

    public static PurchaseRepository getInstance() {
        if (instance == null) {
            synchronized (PurchaseRepository.class) {
                if (instance == null) {
                    instance = new PurchaseRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Null until billing has been set up (PayManager.init).
     */
    public BillingClient getBillingClient() {
        return BillingManager.getInstance().getBillingClient();
    }

    public void reportPurchases(List<Purchase> purchases) {
        BillingManager.getInstance().consumePurchases(purchases);
    }

    public void reportVipPurchases(List<Purchase> purchases) {
        BillingManager.getInstance().acknowledgePurchases(purchases);
    }
}
