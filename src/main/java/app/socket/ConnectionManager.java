/*
 * Keeps one socket connection alive and routes incoming frames to providers. It also relays
 * authentication results to whatever token callback is registered. The singleton registers itself
 * in ServiceLocator when it is built. init() must run before connect(), addProvider() or
 * removeProvider(), because it creates both the client and the provider manager they rely on.
 * Incoming frames pass through SocketHandler, which uses command ids to choose message classes and
 * parsers, and then go into the ProviderDispatcher that wraps the shared DefaultProviderManager.
 */
package app.socket;

import android.util.SparseArray;

import com.soltenor.service.message.AuthStatusCallback;
import com.soltenor.service.message.ITokenCallback;
import com.soltenor.zaya.message.pojo.AcceptedForLianM;
import com.soltenor.zaya.message.pojo.AccountBalanceChanged;
import com.soltenor.zaya.message.pojo.AccountBalanceInsufficient;
import com.soltenor.zaya.message.pojo.AnchorStatus;
import com.soltenor.zaya.message.pojo.AuthResMessage;
import com.soltenor.zaya.message.pojo.ChatResMessage;
import com.soltenor.zaya.message.pojo.ExitChannelMessage;
import com.soltenor.zaya.message.pojo.MatchTimeMessage;
import com.soltenor.zaya.message.pojo.Message2019;
import com.soltenor.zaya.message.pojo.Message2020;
import com.soltenor.zaya.message.pojo.PluseResMessage;
import com.soltenor.zaya.message.pojo.PushMessage;
import com.soltenor.zaya.message.pojo.RejectedForLianM;
import com.soltenor.zaya.message.pojo.RequestForLianM;
import com.soltenor.zaya.message.pojo.SpecialEffectGift;
import com.soltenor.zaya.message.protocol.OrientationMessage;
import com.liulou.live.up.socket.client.sdk.OkSocket;
import com.liulou.live.up.socket.client.sdk.client.ConnectionInfo;
import com.liulou.live.up.socket.client.sdk.client.OkSocketOptions;
import com.liulou.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.liulou.live.up.socket.client.sdk.client.connection.IConnectionManager;
import com.liulou.live.up.socket.core.iocore.interfaces.ISendable;
import com.liulou.live.up.socket.core.utils.SLog;

import base.callback.ConnectionCallback;
import app.ui.media.Logger;
import app.connection.Connection;
import socket.dispatch.BaseDispatcher;
import socket.dispatch.DefaultProviderManager;
import socket.dispatch.ProviderDispatcher;
import socket.provider.BusinessParser;
import socket.provider.OrientationParser;
import socket.provider.Provider;
import socket.provider.PushParser;
import socket.provider.SocketHandler;
import app.protocol.header.HeaderLengthParser;

/**
 *
 * 创建连接管理器，用于维持连接
 */
public class ConnectionManager implements Connection<ISendable> ,AuthStatusCallback {

    private IConnectionManager client;
    private ConnectionConfig config;
    private DefaultProviderManager dispatcher;

    public static class Holder {
        /**
         * Built when Holder is first accessed. At that moment the constructor registers this
         * instance under Connection and AuthStatusCallback.
         */
        private static Connection instance = new ConnectionManager();

        private Holder() {}

        public static Connection getInstance() {
            return instance;
        }
    }

    private ConnectionManager() {
        // register replaces any instance already stored under the same key.
        ServiceLocator.register(Connection.class, this);
        ServiceLocator.register(AuthStatusCallback.class,this);
    }

    private ISocketActionListener buildAdapter(BaseDispatcher dispatcher) {
        // Ids 2457 and 32773 get both a message class here and a parser from createReaderMap. Ids
        // 32769 and 32770 get only a class.
        SocketHandler adapter = new SocketHandler(dispatcher, createReaderMap());
        adapter.registerClass(32769, AuthResMessage.class);
        adapter.registerClass(32770, PluseResMessage.class);
        adapter.registerClass(2457, PushMessage.class);
        adapter.registerClass(32773,OrientationMessage.class);
        return adapter;
    }

    private SparseArray<BusinessParser> createReaderMap() {
        // These keys have to match the ids that buildAdapter registers; 2457 maps to push and
        // 32773 to orientation.
        SparseArray<BusinessParser> support = new SparseArray<>();
        support.put(2457, createPushReader());
        support.put(32773,createOrientationReader());
        return support;
    }

    public static Connection getInstance(){
        return Holder.getInstance();
    }

    /**
     * @param cfg 连接参数
     */
    @Override
    public void init(ConnectionConfig cfg) {
        Logger.logWarning("doInit", "init");
        // The config must be stored before initClient, because the first client creation reads
        // config.ip and config.port.
        this.config = cfg;
        initClient();
        // This runs on every init. A later init with a new cfg updates the dispatcher's config,
        // but the client stays bound to the first ip and port, because initClient skips
        // rebuilding.
        dispatcher.setConfig(cfg);
    }

    private void initClient() {
        // Only the first init, or one made while either field is null, builds a client. Later
        // calls reuse the existing one.
        if (client == null || dispatcher == null) {
            Logger.logWarning("doInit", "doInit");
            SLog.setIsDebug(true);
            OkSocketOptions.Builder builder = new OkSocketOptions.Builder();
            // The pulse interval is 5 * 1000 = 5000 ms. Allowing 50 lost feeds therefore covers 50
            // × 5 s = 250 s of pulses.
            builder.setReconnectionManager(new SocketEventAdapter())
                    .setIOThreadMode(OkSocketOptions.IOThreadMode.DUPLEX)  // 读写分离(两个独立的线程)
                    .setReaderProtocol(new HeaderLengthParser())
                    .setPulseFrequency(5 * 1000)
                    .setPulseFeedLoseTimes(50)
                    .setConnectTimeoutSecond(5);
            client = OkSocket.open(new ConnectionInfo(config.ip, config.port))
                    .option(builder.build());
            // The provider manager is built around the new client. That same manager backs the
            // receiver registered on the next line and the addProvider and removeProvider calls.
            dispatcher = new DefaultProviderManager(client);
            client.registerReceiver(buildAdapter(new ProviderDispatcher(dispatcher)));
        }
    }


    private BusinessParser createOrientationReader() {
        return new OrientationParser();
    }

    private BusinessParser createPushReader() {
        // PushParser chooses a class by sub-type code: 2003 through 2012 and 2019 through 2020 are
        // registered, and 2013 through 2018 are not.
        BusinessParser<PushMessage> support = new PushParser();
        support.registerClass(2003, SpecialEffectGift.class);
        support.registerClass(2004, AccountBalanceChanged.class);
        support.registerClass(2005, ExitChannelMessage.class);
        support.registerClass(2006, RejectedForLianM.class);
        support.registerClass(2007, RequestForLianM.class);
        support.registerClass(2008, AcceptedForLianM.class);
        support.registerClass(2009, AccountBalanceInsufficient.class);
        support.registerClass(2010, MatchTimeMessage.class);
        support.registerClass(2011, ChatResMessage.class);
        support.registerClass(2012, AnchorStatus.class);
        support.registerClass(2019, Message2019.class);
        support.registerClass(2020, Message2020.class);
        return support;
    }

    @Override
    public void registerConnectionCallback(ConnectionCallback cb) {
        // Only one ConnectionCallback is kept; registering another one replaces it.
        ServiceLocator.register(ConnectionCallback.class, cb);
    }

    @Override
    public void connect() {
        connectClient();
    }

    private void connectClient() {
        // This requires a prior init(), because client is still null before then.
        client.connect();
    }

    @Override
    public void disConnect() {
        // If there is no client, or the client is not connected, nothing happens.
        if (client != null && client.isConnect()) {
            client.disconnect();
        }
    }

    @Override
    public void registerTokenCallback(ITokenCallback cb) {
        ServiceLocator.register(ITokenCallback.class, cb);
    }

    @Override
    public boolean isConnected() {
        if (client != null) {
            return client.isConnect();
        }
        return false;
    }

    @Override
    public void send(ISendable data) {
        // Data sent before init() is dropped without notice.
        if (client != null) {
            client.send(data);
        }
    }

    @Override
    public void addProvider(Provider provider) {
        // init() must have run first, because dispatcher is only created inside initClient.
        dispatcher.addProvider(provider);
    }

    @Override
    public void removeProvider(Provider provider) {
        dispatcher.removeProvider(provider);
    }

    @Override
    public void onError(ErrorCode code) {
        // Each auth result is relayed to the ITokenCallback looked up at that moment. If none is
        // registered, the result is ignored.
        ITokenCallback cb = ServiceLocator.getService(ITokenCallback.class);
        if (cb != null){
            cb.onError(code);
        }
    }

    @Override
    public void onSuccess(String token) {
        ITokenCallback cb = ServiceLocator.getService(ITokenCallback.class);
        if (cb != null){
            cb.onSuccess(token);
        }
    }

    @Override
    public void onTokenIncorrect() {
        ITokenCallback cb = ServiceLocator.getService(ITokenCallback.class);
        if (cb != null){
            cb.onTokenIncorrect();
        }
    }

    @Override
    public void onTokenInvalid() {
        // The callback is looked up on each call, so one registered after init still receives
        // later results.
        ITokenCallback cb = ServiceLocator.getService(ITokenCallback.class);
        if (cb != null){
            cb.onTokenInvalid();
        }
    }
}
