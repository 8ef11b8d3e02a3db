package com.valrenix.pay;

/**
 * Outcome of a purchase check: the server's answer, or why it failed.
 */
public interface PayCallback {

    void onSuccess(Object data);

    void onError(Throwable error);
}
