// Stand-in for the QuVideo in-app payment SDK (outcome of one payment: success flag, store response code, message).
package com.quvideo.xiaoying.vivaiap.payment;

public class PayResult {
    private final boolean success;
    private final int code;
    private final String message;

    public PayResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PayResult{success=" + success + ", code=" + code + ", message=" + message + "}";
    }
}
