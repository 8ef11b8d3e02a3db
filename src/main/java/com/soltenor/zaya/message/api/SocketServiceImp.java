/*
 * Connects the app's socket service interface to the shared ConnectionManager singleton. init must
 * run before initThenAuthSocket, because init creates the SocketListener that initThenAuthSocket
 * registers as both the connection and the message-send listener. Without init, that listener is
 * null when it is registered. initThenAuthSocket reads the app id, token and user id from the
 * stored registration data, picks the QA or production host, builds a ConnectionConfig on port
 * 8888 and connects. disConnect and reConnect just forward to the same singleton.
 */
package com.soltenor.zaya.message.api;

import android.content.Context;

import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.message.ISocketService;
import com.soltenor.service.message.ITokenCallback;

import app.socket.ServiceLocator;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.message.MessageHandlerFactory;
import app.message.SocketListener;
import app.socket.ConnectionConfig;
import app.socket.ConnectionManager;
import com.dynamicload.framework.app.AppContextHolder;

import java.io.Serializable;

public class SocketServiceImp implements ISocketService, Serializable {
    /**
     * Created in init and registered on the connection in initThenAuthSocket; it stays null until
     * init is called.
     */
    private SocketListener provider;

    @Override
    public void disConnect() {
       ConnectionManager.getInstance().disConnect();
    }

    @Override
    public void init(Context context) {

        provider = new SocketListener();
    }

    @Override
    public void initThenAuthSocket() {
        String appId =  ServiceLocator.get(IAppInfoService.class).getAppId();
        // The token and the user id come from the stored registration bean, and userInfo must be
        // non-null for the next line to succeed.
        String token = UserManager.loadRegisterBean(AppContextHolder.getContext()).token;
        String userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;

        IAppInfoService appInfoService = ServiceLocator.get(IAppInfoService.class);
        // When isQA is true the test socket host is used, and otherwise the production host; the
        // port is 8888 for both.
        String host = appInfoService.isQA() ? appInfoService.getSocketIpQa() : appInfoService.getSocketIpPro();
        int port = 8888;
        ConnectionConfig connectionConfig = new ConnectionConfig.Builder(host, port)
                .setAppId(appId)
                .setToken(token)
                .setUserId(userId)
                .setAppKey(AppConfig.clientId)
                .build();

        if(connectionConfig == null){
            return;
        }

        // 初始化数据后再传入配置
        ConnectionManager.getInstance().setConfig(connectionConfig);


        // connect is called before the listeners, the token callback and the message handler are
        // set on the singleton.
        ConnectionManager.getInstance().connect();
        //设置连接状态监听。
        ConnectionManager.getInstance().setConnectionListener(provider);
        //设置消息发送状态监听。
        ConnectionManager.getInstance().setMessageSendListener(provider);

        //处理tokenCallback
        ITokenCallback tokenCallback = ServiceLocator.get(ITokenCallback.class);
        // The token callback is looked up through ServiceLocator and handed to the connection, and
        // incoming messages go to a new handler from MessageHandlerFactory.
        ConnectionManager.getInstance().setTokenCallback(tokenCallback);
        ConnectionManager.getInstance().setMessageHandler(MessageHandlerFactory.create());

    }

    @Override
    public void reConnect() {
        ConnectionManager.getInstance().connect();
    }

}
