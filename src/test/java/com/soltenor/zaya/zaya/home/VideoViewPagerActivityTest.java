package com.soltenor.zaya.zaya.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ludo.gameplay.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.config.state.AppState;
import app.pref.PrefKeys;
import app.util.SpUtils;
import server.HomeDomain;
import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.inside;
import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static com.soltenor.zaya.zaya.home.HomeTesting.tapRow;
import static com.soltenor.zaya.zaya.home.HomeTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor video pager opened from the anchor list; its first-use guide.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPagerActivityTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    /** From home, taps the anchor in the Discover list and opens the screen that the tap starts. */
    private VideoViewPagerActivity tapAnchor(String name) {
        HomeActivity home = startHome(backend);
        home.findViewById(R.id.cl_tab_2).performClick();
        Backend.await(() -> shown(home, ViewPageFragment.class) != null);
        AnchorPopularListFragment list = inside(shown(home, ViewPageFragment.class), AnchorPopularListFragment.class);
        Backend.await(() -> withText(list.recyclerView, name, R.id.ll_parent) != null);
        tapRow(list.recyclerView, name, R.id.ll_parent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewPagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("AnchorPopularAdapter", AppState.statusFrom);
        return HomeTesting.start(VideoViewPagerActivity.class, started);
    }

    @Test
    public void tappedAnchorIsShownAndHerStatusVideoPlays() {
        logIn(backend, false);
        HomeDomain.Anchor maria = HomeDomain.of(backend.server.state).anchor("200002");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.server.baseUrl() + maria.clips.get(0)[1]),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoViewPagerActivity pager = tapAnchor("Maria");
        View screen = pager.getWindow().getDecorView();
        Backend.await(() -> withText(screen, "Maria") != null);
        assertNotNull(withText(screen, maria.description));
        Application app = RuntimeEnvironment.getApplication();
        Backend.await(() -> SpUtils.getString(app, PrefKeys.hadClickVideoState, "").contains(maria.userId));
    }

    @Test
    public void vipWithAFreeCardSeesTheFreeCallAndItsGuideOnce() {
        logIn(backend, true).linkCardNum = 1;
        VideoViewPagerActivity pager = tapAnchor("Sofia");
        View screen = pager.getWindow().getDecorView();
        Backend.await(() -> withText(screen, "Sofia") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View guide = screen.findViewById(R.id.svga_popular);
        assertNotNull(guide);
        View call = screen.findViewById(R.id.iv_call_me_bg);
        assertEquals(View.INVISIBLE, call.getVisibility());
        assertTrue(SpUtils.getBoolean(pager, PrefKeys.showStatusGuideView, false));

        ((View) guide.getParent()).performClick();
        assertNull(screen.findViewById(R.id.svga_popular));
        assertEquals(View.VISIBLE, call.getVisibility());
        // Sofia's price is within the free card's: the call button offers the free call.
        assertEquals(pager.getDrawable(R.drawable.iv_new_free_call).getConstantState(),
                ((ImageView) call).getDrawable().getConstantState());
    }
}
