package com.soltenor.zaya.zaya.mine.edit;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.ProfileTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Account;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bio screen; a saved bio is kept by the server and shown again after a new login. */
@RunWith(RobolectricTestRunner.class)
public class EditBioActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void bioIsSavedOnTheServerAndShownAfterReopening() {
        Account account = ProfileTesting.logIn(backend, "bio-1");
        EditBioActivity bio = Robolectric.buildActivity(EditBioActivity.class).setup().get();
        assertEquals("0/32", ((TextView) bio.findViewById(R.id.tv_limit_about_me)).getText().toString());

        EditText text = bio.findViewById(R.id.et_aboutme);
        text.setText("Loves old songs and long walks by the sea!");
        assertEquals(32, text.getText().length());
        text.setText("Loves old songs");
        ProfileTesting.click(bio.findViewById(R.id.tv_save));
        Backend.await(bio::isFinishing);
        assertEquals("Loves old songs", account.info.extendInfo);
        assertEquals(Activity.RESULT_OK, shadowOf(bio).getResultCode());

        ProfileTesting.logIn(backend, "bio-1");
        EditBioActivity again = Robolectric.buildActivity(EditBioActivity.class).setup().get();
        assertEquals("Loves old songs", ((EditText) again.findViewById(R.id.et_aboutme)).getText().toString());
        assertEquals("15/32", ((TextView) again.findViewById(R.id.tv_limit_about_me)).getText().toString());
    }

    @Test
    public void anEmptyBioIsNotSaved() {
        Account account = ProfileTesting.logIn(backend, "bio-2");
        EditBioActivity bio = Robolectric.buildActivity(EditBioActivity.class).setup().get();
        EditText text = bio.findViewById(R.id.et_aboutme);
        text.setText("x");
        text.setText("");
        ProfileTesting.click(bio.findViewById(R.id.tv_save));
        assertFalse(bio.isFinishing());
        assertNull(account.info.extendInfo);
        assertTrue(bio.findViewById(R.id.tv_save).getAlpha() < 1f);
    }
}
