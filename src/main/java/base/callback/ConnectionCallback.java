package base.callback;

/**
 * State of the long socket connection, told to the one callback registered with
 * ServiceLocator (ConnectionManager.registerConnectionCallback).
 */
public interface ConnectionCallback {

    void onConnectionSuccess();

    void onConnectionFailed();

    void onDisconnection();
}
