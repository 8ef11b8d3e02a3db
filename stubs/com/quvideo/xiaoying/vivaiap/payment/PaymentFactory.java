// Stand-in for the QuVideo in-app payment SDK (makes the Payment for a product id).
package com.quvideo.xiaoying.vivaiap.payment;

public interface PaymentFactory {
    Payment createPayment(String sku);
}
