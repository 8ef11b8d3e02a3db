package com.soltenor.zaya.zaya.helper;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pref.PrefKeys;
import app.util.SpUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import server.ImDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The IM login — Home connects the logged-in user to the IM with the token the backend issued.
 */
@RunWith(RobolectricTestRunner.class)
public class ZayaIMRongHelperTest {

    @Rule
    public Backend backend = new Backend();

    private RegisterBean logIn() {
        Object data = backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accessToken\":\"im-user\",\"accountType\":1}}").get("data");
        RegisterBean bean = new Gson().fromJson(new Gson().toJson(data), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        return bean;
    }

    private static String storedToken() {
        return SpUtils.getString(AppContextHolder.getContext(), PrefKeys.imTokenKey, "");
    }

    @Test
    public void homeConnectsTheUserWithTheIssuedToken() {
        RegisterBean user = logIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
        assertEquals(user.userInfo.userId, RongIM.getInstance().getCurrentUserId());
        synchronized (backend.server.state) {
            assertEquals(ImDomain.of(backend.server.state).imTokens.get(user.userInfo.userId), storedToken());
        }
    }

    @Test
    public void aTokenTheServerDoesNotKnowIsDroppedAndTheNextConnectFetchesOne() {
        RegisterBean user = logIn();
        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.imTokenKey, "from-an-old-server");
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> storedToken().isEmpty());
        assertEquals(ConnectionStatus.TOKEN_INCORRECT, RongIM.getInstance().getCurrentConnectionStatus());

        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
        assertEquals(user.userInfo.userId, RongIM.getInstance().getCurrentUserId());
    }
}
