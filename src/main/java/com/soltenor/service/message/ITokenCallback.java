/*
 * Declares the same four outcomes as AuthStatusCallback under the same names and reuses its
 * ErrorCode, so one implementation can forward each call unchanged.
 */
package com.soltenor.service.message;

import lib.base.service.annotation.ImplementedBy;

import java.io.Serializable;

@ImplementedBy("com.soltenor.zaya.zaya.message.ZayaTokenCallbackImpl")
public interface ITokenCallback extends Serializable {
    void onSuccess(String token);

    void onError(AuthStatusCallback.ErrorCode errorCode);

    void onTokenInvalid();

    void onTokenIncorrect();
}
