package com.soltenor.zaya.zaya.home;

import android.view.View;

import com.ludo.gameplay.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashSet;

import server.Account;
import server.HomeDomain;
import testing.Backend;

import static com.soltenor.zaya.zaya.home.HomeTesting.logIn;
import static com.soltenor.zaya.zaya.home.HomeTesting.shown;
import static com.soltenor.zaya.zaya.home.HomeTesting.startHome;
import static com.soltenor.zaya.zaya.home.HomeTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The view-page tab (Discover and Top pages, language filter, friends entry).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPageFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void closeScreens() {
        HomeTesting.closeAll();
    }

    @Test
    public void viewPageShowsItsPagesAndTheFriendsOfTheUser() {
        Account account = logIn(backend, false);
        HomeDomain.of(backend.server.state).sweeties.put(account.info.userId, new LinkedHashSet<>(Arrays.asList("200002")));
        HomeActivity home = startHome(backend);
        home.findViewById(R.id.cl_tab_2).performClick();
        Backend.await(() -> shown(home, ViewPageFragment.class) != null);
        View page = shown(home, ViewPageFragment.class).getView();
        assertTrue(texts(page).containsAll(Arrays.asList("Discover", "Top", "All")));

        View friends = page.findViewById(R.id.iv_friends);
        Backend.await(() -> friends.getVisibility() == View.VISIBLE);
        friends.performClick();
        assertEquals(CpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
