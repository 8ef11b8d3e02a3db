package com.soltenor.zaya.zaya.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ludo.gameplay.R;
import com.soltenor.service.zaya.ZayaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


import app.socket.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player screen plays the given video (through the player stand-in) and closes without one. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsTheVideoAndClosesWithoutOne() {
        String url = "http://127.0.0.1/v/clip1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.get(ZayaService.class).goPlayerActivity(from, url);
        Intent started = shadowOf(from).peekNextStartedActivity();
        assertEquals(url, started.getStringExtra("videoUrl"));
        PlayerActivity player = ProfileTesting.next(from, PlayerActivity.class);
        ViewGroup container = player.findViewById(R.id.parent);
        assertEquals(1, container.getChildCount());
        assertFalse(player.isFinishing());

        PlayerActivity empty = Robolectric.buildActivity(PlayerActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("player error", ShadowToast.getTextOfLatestToast());
    }
}
