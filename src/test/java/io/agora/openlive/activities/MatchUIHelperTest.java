package io.agora.openlive.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.home.MyPreviewFragment;
import com.soltenor.zaya.zaya.home.RandomFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.agora.openlive.dialog.MatchFailDialog;
import server.Account;
import server.HomeDomain;
import server.LiveDomain;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static io.agora.openlive.LiveTesting.closeAll;
import static io.agora.openlive.LiveTesting.comeBack;
import static io.agora.openlive.LiveTesting.idleFor;
import static io.agora.openlive.LiveTesting.next;
import static io.agora.openlive.LiveTesting.runFor;
import static io.agora.openlive.LiveTesting.runUntil;
import static io.agora.openlive.LiveTesting.shown;
import static io.agora.openlive.LiveTesting.start;
import static org.junit.Assert.assertEquals;

/**
 * The random match, from the match tab to an anchor's channel, its countdown and the after-call page; the
 * limit of empty match requests.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchUIHelperTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void fresh() {
        io.agora.openlive.LiveTesting.freshSession();
    }

    @After
    public void close() {
        closeAll();
    }

    private static MyPreviewFragment preview(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyPreviewFragment && fragment.getView() != null) {
                return (MyPreviewFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void randomMatchConnectsToAnAnchorCountsDownAndEndsOnTheAfterCallPage() {
        Account account = LoggedIn.user(backend, "match");
        HomeActivity home = start(HomeActivity.class, null);
        Backend.await(() -> preview(home) != null);
        // Entering home claims a card while the card count is asked for alongside, so a count read before the claim can
        // land last: once home's start replies are in, the user comes back to home and the count is read again.
        backend.settle();
        comeBack(home);
        Backend.await(() -> UserSession.matchCardNum == 1);

        Clicks.tap(preview(home).getView().findViewById(R.id.svga_match));
        LiveActivity live = start(LiveActivity.class, next(LiveActivity.class));
        // The screen first loads the user it was opened with; the match starts 2 s later (at once on the test clock).
        Backend.await(() -> live.liveController.getPeerUser() != null);
        idleFor(2);
        TextView time = live.findViewById(R.id.match_tv_time_down);
        Backend.await(() -> "00:14".equals(time.getText().toString()));
        LiveDomain.Link link = LiveDomain.of(backend.server.state).lastLinkOf(account.info.userId);
        Backend.await(() -> LiveDomain.CONNECTED.equals(link.state));
        assertEquals(0, account.matchCardNum);
        assertEquals(1, ((android.view.ViewGroup) live.findViewById(R.id.match_left_parent)).getChildCount());

        // The match's 15 free seconds run out.
        idleFor(15);
        Backend.await(() -> next(RandomFinishActivity.class) != null);
        Backend.await(() -> LiveDomain.ENDED.equals(link.state));
    }

    @Test
    public void afterFiveEmptyRequestsTheMatchStopsUntilTheUserTriesAgain() {
        Account account = LoggedIn.user(backend, "match-wait");
        account.matchCardNum = 1;
        for (HomeDomain.Anchor anchor : HomeDomain.of(backend.server.state).anchors) {
            anchor.status = HomeDomain.BUSY;
        }
        LiveActivity screen = start(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("from", "FromRandomMatch").putExtra("ohterVsId", account.info.userId));
        // Nobody is free: the screen asks again every 3 s; the sixth try brings the fail dialog, and asking stops.
        runUntil(() -> shown(MatchFailDialog.class) != null);
        MatchFailDialog failed = shown(MatchFailDialog.class);
        runFor(9);
        assertEquals(6, (int) LiveDomain.of(backend.server.state).matchRequests.get(account.info.userId));

        HomeDomain.of(backend.server.state).anchors.get(1).status = HomeDomain.ONLINE;
        Clicks.tap(failed.findViewById(R.id.tv_match_fail_retry));
        LiveDomain.State live = LiveDomain.of(backend.server.state);
        runUntil(() -> live.lastLinkOf(account.info.userId) != null && LiveDomain.CONNECTED.equals(live.lastLinkOf(account.info.userId).state));
        assertEquals(View.GONE, screen.findViewById(R.id.parent_match).getVisibility());
    }
}
