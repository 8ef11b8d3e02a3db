package com.soltenor.zaya.zaya.start;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SocketServerRule;

import static testing.Backend.await;

/**
 * A connectivity broadcast with a connected network connects and authenticates the socket of the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {

    @Rule
    public SocketServerRule backend = new SocketServerRule();

    @Test
    public void networkBackConnectsTheSocket() {
        Object data = backend.server.call("login", "user", null, "{\"business\":{\"accessToken\":\"n1\",\"accountType\":25}}").get("data");
        RegisterBean bean = new Gson().fromJson(new Gson().toJson(data), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        new NetWorkStateReceiver().onReceive(AppContextHolder.getContext(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> backend.socket.isOnline(bean.userInfo.userId));
    }
}
