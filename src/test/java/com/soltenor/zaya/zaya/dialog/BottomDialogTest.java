package com.soltenor.zaya.zaya.dialog;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.mine.ProfileTesting;
import com.soltenor.zaya.zaya.mine.edit.EditUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nickname sheet of the edit-profile hub; a saved name is kept by the server and shown after a new login. */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {
    @Rule public Backend backend = new Backend();

    private static BottomDialog openSheet(EditUserInfoActivity hub) {
        ProfileTesting.click(hub.findViewById(R.id.rel_nickname));
        shadowOf(Looper.getMainLooper()).idle();
        return (BottomDialog) hub.getSupportFragmentManager().findFragmentByTag("Pay Using");
    }

    @Test
    public void newNicknameIsSavedOnTheServerAndShownInTheHub() {
        Account account = ProfileTesting.logIn(backend, "sheet-1");
        EditUserInfoActivity hub = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();

        BottomDialog sheet = openSheet(hub);
        View view = sheet.getView();
        ((EditText) view.findViewById(R.id.et_nickname)).setText("Meera");
        assertEquals("5/16", ((TextView) view.findViewById(R.id.tv_limit)).getText().toString());
        view.findViewById(R.id.tv_submit).performClick();

        Backend.await(() -> "Meera".equals(account.info.nickname));
        Backend.await(() -> "Meera".equals(((TextView) hub.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals("Meera", UserManager.loadRegisterBean(hub).userInfo.nickname);
        assertFalse(sheet.isAdded());

        ProfileTesting.logIn(backend, "sheet-1");
        EditUserInfoActivity reopened = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals("Meera", ((TextView) reopened.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void unchangedNameSendsNothingAndAFailedAvatarUploadKeepsTheOldName() {
        Account account = ProfileTesting.logIn(backend, "sheet-2");
        account.info.headImg = null;
        ProfileTesting.logIn(backend, "sheet-2");
        String name = account.info.nickname;
        EditUserInfoActivity hub = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();

        BottomDialog sheet = openSheet(hub);
        sheet.getView().findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());

        // No avatar yet: the empty local path cannot be uploaded, so no edit is sent.
        sheet = openSheet(hub);
        ((EditText) sheet.getView().findViewById(R.id.et_nickname)).setText("Ravi");
        sheet.getView().findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(hub.getString(R.string.str_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(name, account.info.nickname);
        assertNull(account.info.headImg);
        assertTrue(sheet.isAdded());
    }
}
