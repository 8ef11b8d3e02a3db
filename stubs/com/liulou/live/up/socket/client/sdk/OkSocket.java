// Stand-in for the OkSocket TCP client library (entry point: opens a connection manager for an address).
package com.liulou.live.up.socket.client.sdk;

import com.liulou.live.up.socket.client.impl.client.ConnectionManagerImpl;
import com.liulou.live.up.socket.client.sdk.client.ConnectionInfo;
import com.liulou.live.up.socket.client.sdk.client.connection.IConnectionManager;

public class OkSocket {

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManagerImpl(info);
    }
}
