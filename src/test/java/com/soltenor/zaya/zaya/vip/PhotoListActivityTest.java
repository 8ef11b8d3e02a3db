package com.soltenor.zaya.zaya.vip;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.ProfileTesting;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.navigation.Navigator;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The secret photo list opens the full-screen pager at the tapped photo; its back icon closes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void listOpensThePagerAtTheTappedPhoto() {
        ProfileTesting.logIn(backend, "list-1");
        ArrayList<ZayaSecretPicBean> secrets = new ArrayList<>();
        secrets.add(new ZayaSecretPicBean("http://127.0.0.1/p1.jpg"));
        ZayaSecretPicBean video = new ZayaSecretPicBean("http://127.0.0.1/p2.jpg");
        video.videoAddress = "http://127.0.0.1/p2.mp4";
        video.price = 50;
        secrets.add(video);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPhotoList(from, secrets, "Secrets", "zaya", "200001", "not vip", "Priya", "PersonalActivity", "700001");
        PhotoListActivity list = ProfileTesting.next(from, PhotoListActivity.class);
        assertEquals("Secrets", ((TextView) list.findViewById(R.id.tv_center)).getText().toString());

        RecyclerView grid = list.findViewById(R.id.recyclerView);
        View second = ProfileTesting.item(grid, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_play).getVisibility());
        second.performClick();
        SecretPicturePagerActivity pager = ProfileTesting.next(list, SecretPicturePagerActivity.class);

        ViewPager pages = pager.findViewById(R.id.bannerViewPager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        // The priced video stays locked, the free picture shows.
        assertTrue(pages.getChildCount() > 1);
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView unlock = pages.getChildAt(i).findViewById(R.id.tv_unlock);
            assertEquals(unlock.getText().toString().startsWith("50 ") ? View.VISIBLE : View.GONE, unlock.getVisibility());
        }
        // Opened from the list, the pager has no profile to report, and the report icon does nothing.
        pager.findViewById(R.id.iv_z_report).performClick();
        pager.findViewById(R.id.iv_back).performClick();
        assertTrue(pager.isFinishing());
    }
}
