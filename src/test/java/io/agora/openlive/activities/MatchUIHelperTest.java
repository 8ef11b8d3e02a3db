package io.agora.openlive.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.home.MyPreviewFragment;
import com.soltenor.zaya.zaya.home.RandomFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.pref.PrefKeys;
import app.util.SpUtils;
import server.Account;
import server.LiveDomain;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J59: the random match, from the match tab to the anchor's channel, its countdown and the after-call page.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchUIHelperTest {

    @Rule
    public Backend backend = new Backend();

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void permissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        UserSession.matchCardNum = 0;
        UserSession.dailyMatchCount = 0;
    }

    @After
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).get().finish();
            started.get(i).pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static Intent next(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static MyPreviewFragment preview(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyPreviewFragment && fragment.getView() != null) {
                return (MyPreviewFragment) fragment;
            }
        }
        return null;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void randomMatchConnectsToAnAnchorCountsDownAndEndsOnTheAfterCallPage() {
        Account account = LoggedIn.user(backend, "match");
        HomeActivity home = start(HomeActivity.class, null);
        Backend.await(() -> preview(home) != null && UserSession.matchCardNum == 1);

        Clicks.tap(preview(home).getView().findViewById(R.id.svga_match));
        LiveActivity live = start(LiveActivity.class, next(LiveActivity.class));
        idleFor(2);
        TextView time = live.findViewById(R.id.match_tv_time_down);
        Backend.await(() -> "00:14".equals(time.getText().toString()));

        LiveDomain.Link link = LiveDomain.of(backend.server.state).lastLinkOf(account.info.userId);
        assertEquals(LiveDomain.CONNECTED, link.state);
        assertEquals(0, account.matchCardNum);
        assertEquals(View.VISIBLE, live.findViewById(R.id.match_left_parent).getVisibility());

        idleFor(14);
        Backend.await(() -> next(RandomFinishActivity.class) != null);
        Backend.await(() -> LiveDomain.ENDED.equals(link.state));
    }
}
