package com.soltenor.zaya.zaya.mine.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.ProfileTesting;
import com.soltenor.zaya.zaya.mine.helper.adapter.CoverAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import server.Account;
import server.ProfileDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An album cover is taken with the camera, uploaded and stored, then deleted after a long press. */
@RunWith(RobolectricTestRunner.class)
public class EditAlbumActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void coverIsAddedAndDeleted() throws Exception {
        Account account = ProfileTesting.logIn(backend, "album-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        List<ProfileDomain.Pic> covers = ProfileDomain.of(backend.server.state).covers(account.info.userId);
        EditAlbumActivity album = Robolectric.buildActivity(EditAlbumActivity.class).setup().get();
        Backend.await(() -> album.covers != null && album.covers.size() == 1);
        assertEquals(CoverAdapter.defaultUrl, album.covers.get(0).url);

        ProfileTesting.click(ProfileTesting.item(album.recyclerView, 0));
        ShadowActivity.IntentForResult capture = shadowOf(album).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ProfileTesting.writeJpeg(new File(output.getPath()), Color.BLUE);
        shadowOf(album).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        Backend.await(() -> covers.size() == 1 && album.covers.get(0).id != null);
        assertEquals(covers.get(0).id, album.covers.get(0).id);
        assertEquals(covers.get(0).url, album.covers.get(0).url);
        assertNotNull(ProfileTesting.fetch(covers.get(0).url));

        ProfileTesting.item(album.recyclerView, 0).findViewById(R.id.iv_avatar).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_delete).performClick();
        Backend.await(() -> covers.isEmpty() && CoverAdapter.defaultUrl.equals(album.covers.get(0).url));
    }
}
