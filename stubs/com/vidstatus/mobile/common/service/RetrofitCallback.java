// Stand-in for the VidStatus common service callback (receives the outcome of one HTTP call).
package com.vidstatus.mobile.common.service;

public abstract class RetrofitCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onException(Throwable throwable) {
    }

    public void onNoNetWork() {
    }

    public void onFinish() {
    }
}
