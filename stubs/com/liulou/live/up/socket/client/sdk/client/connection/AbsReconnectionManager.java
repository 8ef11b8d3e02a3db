// Stand-in for the OkSocket TCP client library (base for reconnection policies; attached to a connection as a listener).
package com.liulou.live.up.socket.client.sdk.client.connection;

import com.liulou.live.up.socket.client.sdk.client.action.SocketActionAdapter;

public abstract class AbsReconnectionManager extends SocketActionAdapter {
    protected volatile IConnectionManager mConnectionManager;
    protected volatile boolean mDetach;

    public synchronized void attach(IConnectionManager manager) {
        if (mConnectionManager != null) {
            detach();
        }
        mDetach = false;
        mConnectionManager = manager;
        manager.registerReceiver(this);
    }

    public synchronized void detach() {
        mDetach = true;
        if (mConnectionManager != null) {
            mConnectionManager.unRegisterReceiver(this);
            mConnectionManager = null;
        }
    }
}
