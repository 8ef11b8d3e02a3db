package com.soltenor.zaya.zaya.mine;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.WelcomeActivity;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.mine.edit.EditUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Account;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, reached from the app's start by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void mineTabShowsTheUserAndRefreshesFromTheServer() {
        Account account = ProfileTesting.logIn(backend, "mine-1");
        account.addExp(350);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        HomeActivity home = ProfileTesting.next(welcome, HomeActivity.class);
        // Home's start requests are answered first, as a user waits for them: the pay config's reply sets the tabs up again.
        backend.settle();

        home.findViewById(R.id.cl_tab_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = home.findViewById(R.id.view_edit).getRootView();
        assertEquals(account.info.nickname, ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("ID: " + account.info.id, ((TextView) mine.findViewById(R.id.tv_id)).getText().toString());

        // queryUserInfo and queryLevel answer; the level (grade 2 at 350 exp) is stored and its icon shows.
        Backend.await(() -> mine.findViewById(R.id.iv_level).getVisibility() == View.VISIBLE);
        assertEquals(2, UserManager.loadRegisterBean(home).userInfo.level);

        ProfileTesting.click(mine.findViewById(R.id.view_edit));
        ProfileTesting.next(home, EditUserInfoActivity.class);
    }
}
