package com.soltenor.zaya.zaya.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ludo.gameplay.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static com.soltenor.zaya.zaya.home.HomeTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The messages tab (banners from the server above the conversation list, shown while the pay switch is on).
 */
@RunWith(RobolectricTestRunner.class)
public class MineMessageFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    @Test
    public void messagesTabHoldsTheConversationListAndTheServerBanners() {
        logIn(backend, false);
        backend.paySwitchOn();
        HomeActivity home = startHome(backend);
        home.findViewById(R.id.cl_tab_3).performClick();
        Backend.await(() -> shown(home, MineMessageFragment.class) != null);
        View messages = shown(home, MineMessageFragment.class).getView();
        ViewPager banners = messages.findViewById(R.id.lvp_banner);
        Backend.await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertTrue(texts(messages).contains("No messages yet"));
    }
}
