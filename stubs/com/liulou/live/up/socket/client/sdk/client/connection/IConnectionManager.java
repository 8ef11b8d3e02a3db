// Stand-in for the OkSocket TCP client library (one client connection).
package com.liulou.live.up.socket.client.sdk.client.connection;

import com.liulou.live.up.socket.client.impl.client.PulseManager;
import com.liulou.live.up.socket.client.sdk.client.ConnectionInfo;
import com.liulou.live.up.socket.client.sdk.client.OkSocketOptions;
import com.liulou.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.liulou.live.up.socket.core.iocore.interfaces.ISendable;

public interface IConnectionManager {
    IConnectionManager option(OkSocketOptions options);

    OkSocketOptions getOption();

    void connect();

    void disconnect();

    void disconnect(Exception e);

    boolean isConnect();

    IConnectionManager send(ISendable sendable);

    IConnectionManager registerReceiver(ISocketActionListener listener);

    IConnectionManager unRegisterReceiver(ISocketActionListener listener);

    PulseManager getPulseManager();

    ConnectionInfo getRemoteConnectionInfo();
}
