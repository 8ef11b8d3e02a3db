// Stand-in for the QuVideo in-app payment SDK (one payment channel's purchase of one product; it reports exactly one result).
package com.quvideo.xiaoying.vivaiap.payment;

import android.content.Context;

public interface Payment {
    void pay(Context context, PayParam param, PayResultListener resultListener);
}
