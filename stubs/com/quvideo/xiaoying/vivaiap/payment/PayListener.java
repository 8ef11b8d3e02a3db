// Stand-in for the QuVideo in-app payment SDK (per-call answer of PaymentClient.pay).
package com.quvideo.xiaoying.vivaiap.payment;

public interface PayListener {
    void onPayResult(PayResult result);
}
