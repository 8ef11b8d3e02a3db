package com.soltenor.zaya.zaya.home;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;

import org.junit.After;

import app.config.state.AppState;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.inside;
import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static com.soltenor.zaya.zaya.home.HomeTesting.tapRow;
import static com.soltenor.zaya.zaya.home.HomeTesting.texts;
import static com.soltenor.zaya.zaya.home.HomeTesting.up;
import static com.soltenor.zaya.zaya.home.HomeTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star-anchor list (Top page).
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorStarFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    @Test
    public void topListsTheStarAnchorsAndOpensTheTappedOne() {
        logIn(backend, false);
        HomeActivity home = startHome(backend);
        home.findViewById(R.id.cl_tab_2).performClick();
        Backend.await(() -> shown(home, ViewPageFragment.class) != null);
        ViewPageFragment page = shown(home, ViewPageFragment.class);
        up(withText(page.getView(), "Top"), v -> v instanceof TabLayout.TabView).performClick();
        AnchorStarFragment star = inside(page, AnchorStarFragment.class);
        Backend.await(() -> star.mData1 != null && star.mData1.size() == 3);
        List<String> shown = texts(star.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Priya", "Linh", "Aisha")));
        assertFalse(shown.contains("Maria"));

        tapRow(star.getView(), "Linh", R.id.ll_parent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewPagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("200003", new Gson().fromJson(started.getStringExtra("nowItem"), QueryStatusListBean.class).userId);
        assertEquals("AnchorStarFragment", AppState.statusFrom);
    }
}
