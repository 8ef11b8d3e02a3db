package com.soltenor.zaya.zaya.mine.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.mine.ProfileTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import server.Account;
import server.ProfileDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit-profile hub; its avatar is taken with the camera (takephoto), cropped in the app's native graphics, uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditUserInfoActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void hubShowsTheProfileAndSavesATakenAvatar() throws Exception {
        Account account = ProfileTesting.logIn(backend, "hub-1");
        ProfileDomain.Pic cover = new ProfileDomain.Pic();
        cover.id = "c1";
        cover.url = "http://x/c1.jpg";
        ProfileDomain.of(backend.server.state).covers(account.info.userId).add(cover);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        EditUserInfoActivity hub = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals(account.info.nickname, ((TextView) hub.findViewById(R.id.tv_nickname)).getText().toString());
        Backend.await(() -> "1".equals(((TextView) hub.findViewById(R.id.tv_album)).getText().toString()));
        // The secret photos come in a reply of their own.
        Backend.await(() -> "0".equals(((TextView) hub.findViewById(R.id.tv_secret)).getText().toString()));

        ProfileTesting.click(hub.findViewById(R.id.iv_avatar));
        ShadowActivity.IntentForResult capture = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ProfileTesting.writeJpeg(new File(output.getPath()), Color.RED);
        shadowOf(hub).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        Backend.await(() -> account.info.headImg.contains("/oss/"));
        assertTrue(account.info.headImg, account.info.headImg.startsWith(backend.server.baseUrl() + "oss/user/" + account.info.userId + "/headimg_"));
        byte[] stored = ProfileTesting.fetch(account.info.headImg);
        assertNotNull(stored);
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
        Backend.await(() -> shadowOf(hub).getResultCode() == Activity.RESULT_OK);
        assertEquals(account.info.headImg, UserManager.loadRegisterBean(hub).userInfo.headImg);
    }
}
