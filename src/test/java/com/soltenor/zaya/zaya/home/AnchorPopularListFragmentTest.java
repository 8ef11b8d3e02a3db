package com.soltenor.zaya.zaya.home;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.Account;
import server.ApiError;
import server.ApiHandler;
import server.BackendServer;
import server.HomeDomain;
import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.inside;
import static com.soltenor.zaya.zaya.home.HomeTesting.layout;
import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.pullDown;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static com.soltenor.zaya.zaya.home.HomeTesting.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The popular-anchor list (Discover page).
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorPopularListFragmentTest {

    private static final List<String> NAMES = Arrays.asList("Priya", "Maria", "Linh", "Ana", "Aisha", "Sofia");

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    private AnchorPopularListFragment openDiscover() {
        HomeActivity home = startHome(backend);
        // Home loads the app config two seconds after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        backend.settle();
        home.findViewById(R.id.cl_tab_2).performClick();
        Backend.await(() -> shown(home, ViewPageFragment.class) != null);
        return inside(shown(home, ViewPageFragment.class), AnchorPopularListFragment.class);
    }

    @Test
    public void discoverListsTheAnchorsAndAPullReloadsThem() {
        logIn(backend, false);
        AnchorPopularListFragment list = openDiscover();
        Backend.await(() -> list.mData.size() == HomeDomain.of(backend.server.state).anchors.size());
        List<String> shown = texts(list.recyclerView);
        assertTrue(shown.toString(), shown.containsAll(NAMES));

        HomeDomain.of(backend.server.state).anchor("200001").nickName = "Meera";
        pullDown(list.getView().findViewById(R.id.swipeRefresh));
        Backend.await(() -> texts(list.recyclerView).contains("Meera") && !texts(list.recyclerView).contains("Priya"));
    }

    @Test
    public void theProfileTipClosesAloneAndTheAnchorsStay() {
        backend.server.state.config.put("is_show_userinfo_update_tip", "1");
        Account account = logIn(backend, false);
        account.addExp(Account.expForGrade(2));
        account.info.nickname = "Jack";
        RegisterBean bean = UserManager.loadRegisterBean(RuntimeEnvironment.getApplication());
        bean.userInfo.level = account.grade();
        bean.userInfo.nickname = "Jack";
        UserManager.saveRegisterBean(RuntimeEnvironment.getApplication(), bean);
        AnchorPopularListFragment list = openDiscover();
        int anchors = HomeDomain.of(backend.server.state).anchors.size();
        Backend.await(() -> list.mData.size() == anchors + 1);
        List<int[]> removed = new ArrayList<>();
        list.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(new int[]{positionStart, itemCount});
            }
        });
        layout(list.recyclerView.getRootView());
        list.recyclerView.findViewById(R.id.iv_cancel).performClick();

        // The list is told of one row gone: the tip's, third after the header.
        assertEquals(1, removed.size());
        assertArrayEquals(new int[]{list.adapter.getHeaderLayoutCount() + 2, 1}, removed.get(0));
        List<String> shown = texts(list.recyclerView);
        assertEquals(anchors, list.mData.size());
        assertTrue(shown.toString(), shown.containsAll(NAMES));
        assertNull(list.recyclerView.findViewById(R.id.iv_cancel));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        logIn(backend, false);
        HomeDomain.State state = HomeDomain.of(backend.server.state);
        for (int i = 0; i < 30; i++) {
            HomeDomain.Anchor more = new HomeDomain.Anchor();
            more.userId = String.valueOf(300000 + i);
            more.vsId = String.valueOf(800000 + i);
            more.nickName = "More " + i;
            more.regionName = "India";
            more.countryCode = "IN";
            state.anchors.add(more);
        }
        // The first ask for page 2 finds the server down.
        Field handlers = BackendServer.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ApiHandler real = ((Map<String, ApiHandler>) handlers.get(backend.server)).get("getAngleListNew");
        AtomicInteger secondPages = new AtomicInteger();
        backend.server.register("getAngleListNew", request -> {
            if (request.integer("pageNo", 1) == 2 && secondPages.incrementAndGet() == 1) {
                throw new ApiError(ApiError.SERVER_ERROR, "busy");
            }
            return real.handle(request);
        });
        AnchorPopularListFragment list = openDiscover();
        Backend.await(() -> list.mData.size() >= 30);

        // The user scrolls to the end of the list until the rest is there.
        Backend.await(() -> {
            list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
            list.adapter.notifyDataSetChanged();
            layout(list.recyclerView.getRootView());
            return list.mData.size() == state.anchors.size();
        });
        assertEquals(2, secondPages.get());
    }
}
