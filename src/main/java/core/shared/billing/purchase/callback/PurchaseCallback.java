package core.shared.billing.purchase.callback;

import com.quvideo.xiaoying.vivaiap.payment.PayResult;

/**
 * Receives the store's answer to one purchase started through PayManager.launchPurchase.
 */
public interface PurchaseCallback {

    void onPurchaseResult(PayResult result);
}
