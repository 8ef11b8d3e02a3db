package app.payment.core;

/**
 * Receives one string answer of a query over the owned Play purchases (a SKU id, or
 * GPTokenAndOrderId JSON).
 */
public interface PurchaseCallback {

    void onResult(String result);
}
