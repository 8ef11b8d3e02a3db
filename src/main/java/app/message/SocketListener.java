package app.message;

import android.util.Log;

import com.soltenor.zaya.message.protocol.AbsMessage;

import java.util.Collections;
import java.util.List;

import app.receiver.MessageReceiver;
import base.callback.ConnectionCallback;
import socket.provider.Provider;

/**
 * Watches the socket for SocketServiceImp: connection state (as the ConnectionCallback) and the
 * messages the client has written (as a Provider of receivers for AbsMessage types).
 */
public class SocketListener implements ConnectionCallback, Provider {

    private static final String TAG = "OkSocket";

    private volatile boolean connected;
    private volatile long lastSentTime;

    private final List<MessageReceiver> sentReceivers = Collections.<MessageReceiver>singletonList(
            (MessageReceiver<AbsMessage>) message -> {
                lastSentTime = System.currentTimeMillis();
                Log.d(TAG, "sent " + message);
            });

    @Override
    public void onConnectionSuccess() {
        connected = true;
        Log.i(TAG, "socket connected");
    }

    @Override
    public void onConnectionFailed() {
        connected = false;
        Log.w(TAG, "socket connection failed");
    }

    @Override
    public void onDisconnection() {
        connected = false;
        Log.w(TAG, "socket disconnected");
    }

    public boolean isConnected() {
        return connected;
    }

    public long getLastSentTime() {
        return lastSentTime;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public List<MessageReceiver> getReceivers(Class clazz) {
        return AbsMessage.class.isAssignableFrom(clazz) ? sentReceivers : null;
    }
}
