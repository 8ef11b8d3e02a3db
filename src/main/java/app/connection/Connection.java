package app.connection;

import com.soltenor.service.message.ITokenCallback;

import app.socket.ConnectionConfig;
import base.callback.ConnectionCallback;
import socket.provider.Provider;

/**
 * The long socket connection (app.socket.ConnectionManager). T is what send takes.
 */
public interface Connection<T> {

    void init(ConnectionConfig cfg);

    void registerConnectionCallback(ConnectionCallback cb);

    void connect();

    void disConnect();

    void registerTokenCallback(ITokenCallback cb);

    boolean isConnected();

    void send(T data);

    void addProvider(Provider provider);

    void removeProvider(Provider provider);

    default void setConfig(ConnectionConfig cfg) {
        init(cfg);
    }

    default void setConnectionListener(ConnectionCallback cb) {
        registerConnectionCallback(cb);
    }

    default void setTokenCallback(ITokenCallback cb) {
        registerTokenCallback(cb);
    }

    /**
     * Setting the same provider again keeps one copy of it.
     */
    default void setMessageSendListener(Provider provider) {
        removeProvider(provider);
        addProvider(provider);
    }

    default void setMessageHandler(Provider provider) {
        removeProvider(provider);
        addProvider(provider);
    }
}
