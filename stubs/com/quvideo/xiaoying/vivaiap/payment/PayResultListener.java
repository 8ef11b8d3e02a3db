// Stand-in for the QuVideo in-app payment SDK (client-wide observer of every payment result).
package com.quvideo.xiaoying.vivaiap.payment;

public interface PayResultListener {
    void onPayResult(PayResult payResult);
}
