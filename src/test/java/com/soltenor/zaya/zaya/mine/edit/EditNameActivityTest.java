package com.soltenor.zaya.zaya.mine.edit;

import android.app.Activity;
import android.widget.EditText;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.ProfileTesting;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The name screen refuses digits, cuts at 16 characters, closes on an empty name and saves a good one. */
@RunWith(RobolectricTestRunner.class)
public class EditNameActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void nameRulesAndSave() {
        Account account = ProfileTesting.logIn(backend, "name-1");
        String oldName = account.info.nickname;
        EditNameActivity screen = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.et_nickname);
        assertEquals(oldName, input.getText().toString());

        input.setText("Ravi2");
        ProfileTesting.click(screen.findViewById(R.id.tv_save));
        assertEquals("Cannot contain numbers", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        input.setText("Ravindranath Tagore");
        assertEquals("Ravindranath Tag", input.getText().toString());
        ProfileTesting.click(screen.findViewById(R.id.tv_save));
        Backend.await(screen::isFinishing);
        assertEquals("Ravindranath Tag", account.info.nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        EditNameActivity empty = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        ((EditText) empty.findViewById(R.id.et_nickname)).setText("");
        ProfileTesting.click(empty.findViewById(R.id.tv_save));
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertEquals("Ravindranath Tag", account.info.nickname);
    }
}
