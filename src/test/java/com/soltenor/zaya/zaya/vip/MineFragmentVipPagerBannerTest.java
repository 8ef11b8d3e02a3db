package com.soltenor.zaya.zaya.vip;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.mine.MineFragment;
import com.soltenor.zaya.zaya.mine.ProfileTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's VIP banner shows its five pages in a loop, one every five seconds. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentVipPagerBannerTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void bannerTurnsItsPagesInALoop() {
        ProfileTesting.logIn(backend, "banner-1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        MineFragmentVipPagerBanner banner = mine.viewPagerTip;
        TextView number = banner.findViewById(R.id.tv_number);
        TextView title = null;
        ViewGroup frame = (ViewGroup) number.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getId() == R.id.tv_tip) {
                title = (TextView) frame.getChildAt(i);
            }
        }
        ViewPager pager = banner.findViewById(R.id.bannerViewPager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("1/5", number.getText().toString());
        assertEquals(host.getString(R.string.str_vip_banner_text_1a), title.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("2/5", number.getText().toString());
        assertEquals(host.getString(R.string.str_vip_banner_text_2a), title.getText().toString());

        // After the last page the loop scrolls on to its copy of the first page and swaps in the first page itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1/5", number.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2/5", number.getText().toString());
    }
}
