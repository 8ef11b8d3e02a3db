package com.soltenor.zaya.zaya.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import testing.Backend;
import testing.Clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account / password login on the alternate login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @Rule
    public Backend backend = new Backend();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static AccountLoginActivity logIn(String account, String password) {
        AccountLoginActivity screen = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        Clicks.tap(screen.findViewById(R.id.ll_login));
        return screen;
    }

    @Test
    public void accountLoginGoesHomeWithTheAccount() {
        logIn("amy@example.com", "secret");
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        Account account = backend.server.state.accountsByUserId.values().iterator().next();
        RegisterBean stored = UserManager.loadRegisterBean(RuntimeEnvironment.getApplication());
        assertEquals(account.token, stored.token);
        assertEquals("amy@example.com", stored.userInfo.email);
    }

    @Test
    public void wrongPasswordIsRefusedAndADeletedAccountIsRestoredOnRequest() {
        backend.server.call("loginAccount", "user", "v.u.loginAccount",
                "{\"business\":{\"accountType\":10,\"accountId\":\"amy\",\"accessToken\":\"secret\"}}");
        Account account = backend.server.state.accountsByUserId.values().iterator().next();

        AccountLoginActivity screen = logIn("amy", "guess");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(UserManager.isLoggedIn(screen));

        backend.server.state.delete(account);
        logIn("amy", "secret");
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        Clicks.tap(hint.findViewById(R.id.dialog_button_start));
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertFalse(account.deleted);
        assertEquals(account.token, UserManager.loadRegisterBean(screen).token);
    }
}
