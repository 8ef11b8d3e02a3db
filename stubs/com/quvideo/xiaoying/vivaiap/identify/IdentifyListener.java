// Stand-in for the QuVideo in-app payment SDK (brackets the purchase-identification step of a payment).
package com.quvideo.xiaoying.vivaiap.identify;

public interface IdentifyListener {
    void onIdentifyStart();

    void onIdentifyFinish();
}
