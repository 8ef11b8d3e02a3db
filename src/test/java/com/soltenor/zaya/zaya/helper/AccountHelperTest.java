package com.soltenor.zaya.zaya.helper;

import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pref.PrefKeys;
import app.util.SpUtils;
import server.Account;
import testing.Backend;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Refreshing the stored user's balance and VIP state from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void refreshStoresTheServersAccountDetail() {
        Account account = LoggedIn.user(backend, "refresh");
        account.detail.gold = 750;
        account.detail.vipStatus = 1;
        account.detail.vipLevel = 2;
        account.detail.vipExpire = "2031-01-01 00:00:00";
        boolean[] told = new boolean[2];
        AccountHelper.queryAccountDetail(() -> told[0] = true);
        ZayaAccountDetailHelper.queryLoginSvip(bean -> told[1] = true);
        Backend.await(() -> told[0] && told[1]);
        UserInfoBean user = UserManager.loadRegisterBean(RuntimeEnvironment.getApplication()).userInfo;
        assertEquals(750, user.gold);
        assertTrue(UserManager.isVip());
        assertEquals("2031-01-01 00:00:00", user.vipExpire);
        assertTrue(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.isLoginSvip, false));
    }
}
