package com.soltenor.zaya.zaya.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.CommonWebPage;
import com.soltenor.zaya.zaya.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.state.AppConfig;
import server.Account;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About → Settings → Delete account: the server deletes the account, the app logs out and opens login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void deletingTheAccountLogsOut() {
        Account account = ProfileTesting.logIn(backend, "delete-1");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ProfileTesting.click(about.findViewById(R.id.rl_setting));
        SettingActivity settings = ProfileTesting.next(about, SettingActivity.class);
        ProfileTesting.click(settings.findViewById(R.id.rl_deleteaccount));
        DeleteAccountActivity delete = ProfileTesting.next(settings, DeleteAccountActivity.class);

        ProfileTesting.click(delete.findViewById(R.id.tv_delete_account));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(account.deleted);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.await(delete::isFinishing);
        assertTrue(account.deleted);
        assertFalse(UserManager.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyRowOpensThePrivacyPolicy() {
        ProfileTesting.logIn(backend, "privacy-1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ProfileTesting.click(settings.findViewById(R.id.rl_user_privacy));
        CommonWebPage page = ProfileTesting.next(settings, CommonWebPage.class);
        assertEquals(AppConfig.getPrivacyUrl(), page.getIntent().getStringExtra("webview_url"));
    }
}
