package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.HomeDomain;
import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.inside;
import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.pullDown;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static com.soltenor.zaya.zaya.home.HomeTesting.texts;
import static org.junit.Assert.assertTrue;

/**
 * The popular-anchor list (Discover page).
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorPopularListFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    @Test
    public void discoverListsTheAnchorsAndAPullReloadsThem() {
        logIn(backend, false);
        HomeActivity home = startHome(backend);
        home.findViewById(R.id.cl_tab_2).performClick();
        Backend.await(() -> shown(home, ViewPageFragment.class) != null);
        AnchorPopularListFragment list = inside(shown(home, ViewPageFragment.class), AnchorPopularListFragment.class);
        Backend.await(() -> list.mData.size() == HomeDomain.of(backend.server.state).anchors.size());
        List<String> shown = texts(list.recyclerView);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Priya", "Maria", "Linh", "Ana", "Aisha", "Sofia")));

        HomeDomain.of(backend.server.state).anchor("200001").nickName = "Meera";
        pullDown(list.getView().findViewById(R.id.swipeRefresh));
        Backend.await(() -> texts(list.recyclerView).contains("Meera") && !texts(list.recyclerView).contains("Priya"));
    }
}
