package com.soltenor.zaya.zaya.mine.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.ProfileTesting;
import com.soltenor.zaya.zaya.mine.data.ZayaEventPhotoEdit;
import com.soltenor.zaya.zaya.mine.helper.recyclerview.AnchorImageAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.Account;
import server.ProfileDomain;
import testing.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A secret photo is picked from the gallery, uploaded and saved; the stored file comes back; then it is deleted. */
@RunWith(RobolectricTestRunner.class)
public class EditSecretActivityTest {
    @Rule public Backend backend = new Backend();

    final List<ZayaEventPhotoEdit> posted = new ArrayList<>();

    @Subscribe
    public void onEdit(ZayaEventPhotoEdit edit) {
        posted.add(edit);
    }

    @Test
    public void secretPhotoIsUploadedSavedAndDeleted() throws Exception {
        Account account = ProfileTesting.logIn(backend, "secret-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<ProfileDomain.Pic> secrets = ProfileDomain.of(backend.server.state).secrets(account.info.userId);
        EditSecretActivity screen = Robolectric.buildActivity(EditSecretActivity.class).setup().get();
        Backend.await(() -> screen.secretPics != null && screen.secretPics.size() == 1);

        ProfileTesting.click(ProfileTesting.item(screen.photoRecyclerView, 0));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = ProfileTesting.writeJpeg(ProfileTesting.cacheFile("gallery/secret.jpg"), Color.GREEN);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Backend.await(() -> secrets.size() == 1 && screen.secretPics.get(0).id != null);
        String url = secrets.get(0).url;
        assertEquals(url, screen.secretPics.get(0).url);
        assertTrue(url, url.startsWith(backend.server.baseUrl() + "oss/user/" + account.info.userId + "/"));
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), ProfileTesting.fetch(url));

        ProfileTesting.item(screen.photoRecyclerView, 0).findViewById(R.id.iv_close).performClick();
        Backend.await(() -> secrets.isEmpty() && AnchorImageAdapter.PLACEHOLDER.equals(screen.secretPics.get(0).url));

        EventBus.getDefault().register(this);
        try {
            screen.onBackPressed();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(0, posted.get(0).secrets.size());
        assertTrue(screen.isFinishing());
    }
}
