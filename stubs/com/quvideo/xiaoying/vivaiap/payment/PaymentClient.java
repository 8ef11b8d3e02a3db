// Stand-in for the QuVideo in-app payment SDK (routes a payment to the factory's Payment and reports its one result to the caller and the client-wide listener; the Payments given here do the store work, and with the billing stand-in they end unpaid).
package com.quvideo.xiaoying.vivaiap.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quvideo.xiaoying.vivaiap.identify.IdentifyListener;

public class PaymentClient {
    public static final int CODE_NO_PAYMENT = -1;
    public static final int CODE_BUSY = -2;

    private final PaymentFactory factory;
    private final IdentifyListener identifyListener;
    private final PayResultListener payResultListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean paying;

    private PaymentClient(Builder builder) {
        this.factory = builder.factory;
        this.identifyListener = builder.identifyListener;
        this.payResultListener = builder.payResultListener;
    }

    public void pay(Context context, final PayParam param, final PayListener listener) {
        synchronized (this) {
            if (paying) {
                deliver(new PayResult(false, CODE_BUSY, "Another payment is in progress"), listener, false);
                return;
            }
            paying = true;
        }
        Payment payment = factory == null ? null : factory.createPayment(param.getGoodsId());
        if (payment == null) {
            deliver(new PayResult(false, CODE_NO_PAYMENT, "No payment for " + param.getGoodsId()), listener, true);
            return;
        }
        if (identifyListener != null) {
            identifyListener.onIdentifyStart();
        }
        payment.pay(context, param, new PayResultListener() {
            private boolean done;

            @Override
            public void onPayResult(PayResult payResult) {
                synchronized (this) {
                    if (done) {
                        return;
                    }
                    done = true;
                }
                if (identifyListener != null) {
                    identifyListener.onIdentifyFinish();
                }
                deliver(payResult, listener, true);
            }
        });
    }

    public synchronized boolean isPaying() {
        return paying;
    }

    private void deliver(final PayResult result, final PayListener listener, final boolean endsPayment) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (endsPayment) {
                    synchronized (PaymentClient.this) {
                        paying = false;
                    }
                    if (payResultListener != null) {
                        payResultListener.onPayResult(result);
                    }
                }
                if (listener != null) {
                    listener.onPayResult(result);
                }
            }
        });
    }

    public static class Builder {
        private final PaymentFactory factory;
        private IdentifyListener identifyListener;
        private PayResultListener payResultListener;

        public Builder(PaymentFactory factory) {
            this.factory = factory;
        }

        public Builder setIdentifyListener(IdentifyListener identifyListener) {
            this.identifyListener = identifyListener;
            return this;
        }

        public Builder setPayResultListener(PayResultListener payResultListener) {
            this.payResultListener = payResultListener;
            return this;
        }

        public PaymentClient build() {
            return new PaymentClient(this);
        }
    }
}
