/*
 * Holds the ordered providers used by the dispatcher, and wires in the built-in receivers that
 * drive the connection handshake. On a successful connection it sends an auth message built from
 * the config. On a successful auth response it stores the session key in AbsMessage.sEncryKey,
 * which SocketHandler uses to decrypt, and starts the pulse; pulse responses then feed the pulse
 * manager. Outcomes are reported through callbacks looked up in ServiceLocator, each skipped when
 * absent. setConfig must run before the connection succeeds, because both handshake steps read the
 * config.
 */
package socket.dispatch;

import com.soltenor.service.message.AuthStatusCallback;
import com.soltenor.zaya.message.pojo.AuthResMessage;
import com.soltenor.zaya.message.pojo.PluseResMessage;
import com.soltenor.zaya.message.pojo.SocketConnectMessage;
import com.soltenor.zaya.message.protocol.AbsMessage;
import com.soltenor.zaya.message.protocol.AuthMessage;
import com.soltenor.zaya.message.protocol.PluseMessage;
import com.liulou.live.up.socket.client.sdk.client.connection.IConnectionManager;

import app.socket.ConnectionConfig;
import app.socket.ServiceLocator;
import app.ui.media.Logger;
import base.callback.ConnectionCallback;
import app.receiver.MessageReceiver;
import socket.provider.Provider;
import socket.provider.ProviderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultProviderManager implements ProviderManager {

    /**
     * Copy-on-write, so providers can be added or removed while a dispatch is iterating; the
     * running loop keeps its snapshot.
     */
    private List<Provider> providers = new CopyOnWriteArrayList<>();
    private ConnectionConfig config;
    private IConnectionManager connectionManager;

    private MessageReceiver<SocketConnectMessage> socketConnectReceiver = new MessageReceiver<SocketConnectMessage>() {

        @Override
        public void receive(SocketConnectMessage message) {
            // Looked up on each event, so a callback registered later is still found; null means
            // no callback is notified.
            ConnectionCallback callback = ServiceLocator.getService(ConnectionCallback.class);
            switch (message.getAction()) {
                case "action_connection_success":
                    if (callback != null) {
                        callback.onConnectionSuccess();
                    }

                    // The app-level callback hears of the connection before the auth message goes
                    // out, and the auth reply arrives later through authResReceiver.
                    AuthMessage authMesage = new AuthMessage(config.getAppId(),
                            config.getUserId(), config.getToken(), config.getAppKey());

                    connectionManager.send(authMesage);
                    Logger.logWarning("parseObject", "auth message sent");
                    break;
                case "action_connection_failed":
                    Logger.logWarning("OkSocket", "conection fail");

                    if (callback != null) {
                        callback.onConnectionFailed();
                    }
                    break;
                case "action_disconnection":
                    Logger.logWarning("OkSocket", "disconnection");

                    if (callback != null) {
                        callback.onDisconnection();
                    }
                    break;
            }
        }
    };

    private MessageReceiver<AuthResMessage> authResReceiver = new MessageReceiver<AuthResMessage>() {
        @Override
        public void receive(AuthResMessage authResMessage) {
            if (authResMessage.isAuthed()) {
                // Static and shared: SocketHandler.decrypt reads this key for every encrypted
                // packet after auth.
                AbsMessage.sEncryKey = authResMessage.getEncryKey();

                // The pulse message is installed before pulsing starts.
                connectionManager.getPulseManager().setPulseSendable(new PluseMessage(config.getAppId(),
                        config.getUserId(), config.getAppKey()));
                connectionManager.getPulseManager().pulse();

                AuthStatusCallback authCallback = ServiceLocator.getService(AuthStatusCallback.class);
                if (authCallback != null) {
                    authCallback.onSuccess(config.getToken());
                }
            } else {
                AuthStatusCallback authCallback = ServiceLocator.getService(AuthStatusCallback.class);
                if (authCallback != null) {
                    // Only codes 2 and 5 reach a callback; any other failure code is neither
                    // logged nor reported.
                    if (authResMessage.getCode() == 2) {
                        Logger.logWarning("parseObject", " token invalid");
                        authCallback.onTokenIncorrect();
                    } else if (authResMessage.getCode() == 5) {
                        Logger.logWarning("parseObject", " token invalid");
                        authCallback.onTokenInvalid();
                    }

                } else {
                    Logger.logWarning("parseObject", "callback null");
                }
            }
        }
    };

    private MessageReceiver<PluseResMessage> pulseResReceiver = new MessageReceiver<PluseResMessage>() {
        @Override
        public void receive(PluseResMessage pluseResMessage) {
            connectionManager.getPulseManager().feed();
        }
    };

    public DefaultProviderManager(IConnectionManager manager) {
        this.connectionManager = manager;
        // The default provider starts as the only entry; providers added later are placed ahead of
        // it.
        providers.add(new DefaultProvider());
    }

    @Override
    public void removeProvider(Provider provider) {
        providers.remove(provider);
    }

    @Override
    public void addProvider(Provider provider) {
        // Inserted at index 0, so the most recently added provider is consulted first and the
        // default provider last.
        providers.add(0, provider);
    }

    @Override
    public List<Provider> getProviders() {
        // Returns the live list, so changes made through it affect the manager.
        return providers;
    }


    /**
     * Returns the list stored for clazz, creating and storing an empty one on first use; e.g. an
     * empty map asked for SocketConnectMessage.class gets a new list under that key, and a second
     * call returns that same list.
     */
    public List<MessageReceiver> getOrCreateReceivers(Map<Class, List<MessageReceiver>> receiversByClass, Class clazz) {
        List<MessageReceiver> receiverList = receiversByClass.get(clazz);
        if (receiverList == null) {
            receiverList = new ArrayList<>();
            receiversByClass.put(clazz, receiverList);
        }

        return receiverList;
    }

    public void setConfig(ConnectionConfig config) {
        this.config = config;
    }

    /**
     * Non-static inner class, since it registers the outer manager's receiver fields.
     */
    public class DefaultProvider implements Provider {

        public Map<Class, List<MessageReceiver>> receiversByClass;

        public DefaultProvider() {
            receiversByClass = new HashMap<>();
            getOrCreateReceivers(receiversByClass, SocketConnectMessage.class).add(socketConnectReceiver);
            getOrCreateReceivers(receiversByClass, AuthResMessage.class).add(authResReceiver);
            getOrCreateReceivers(receiversByClass, PluseResMessage.class).add(pulseResReceiver);
        }

        @Override
        public List<MessageReceiver> getReceivers(Class clazz) {
            // Null for unregistered classes, which the dispatcher logs and skips.
            return receiversByClass.get(clazz);
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

}
