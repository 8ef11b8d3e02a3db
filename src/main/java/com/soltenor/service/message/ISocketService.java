/*
 * Declares socket control: init with a Context, disconnect, reconnect, and initThenAuthSocket,
 * whose signature takes no token or callback.
 */
package com.soltenor.service.message;

import android.content.Context;

import lib.base.service.annotation.ImplementedBy;

import java.io.Serializable;

@ImplementedBy("com.soltenor.zaya.message.api.SocketServiceImp")
public interface ISocketService extends Serializable {
    void disConnect();

    void reConnect();
    void init(Context app);

    void initThenAuthSocket();

}
