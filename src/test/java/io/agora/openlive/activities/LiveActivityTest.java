package io.agora.openlive.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.dialog.ZayaLiveDiamondsDialog;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.mine.PersonalActivity;
import com.soltenor.zaya.zaya.purchase.PurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.config.state.AppState;
import app.navigation.Navigator;
import io.agora.openlive.LiveTesting;
import io.agora.rtc2.internal.RtcNetwork;
import server.Account;
import server.LiveDomain;
import testing.Backend;
import testing.Clicks;
import testing.SocketServerRule;

import static io.agora.openlive.LiveTesting.closeAll;
import static io.agora.openlive.LiveTesting.destroy;
import static io.agora.openlive.LiveTesting.next;
import static io.agora.openlive.LiveTesting.runFor;
import static io.agora.openlive.LiveTesting.runUntil;
import static io.agora.openlive.LiveTesting.shown;
import static io.agora.openlive.LiveTesting.start;
import static io.agora.openlive.LiveTesting.vip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-to-one call screen: an outgoing call, an incoming one, the anchor's video call, the
 * balance during a call and what follows its end, against the backend and message-server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Rule
    public SocketServerRule backend = new SocketServerRule();

    private LiveDomain.State calls;

    @Before
    public void fresh() {
        LiveTesting.freshSession();
        calls = LiveDomain.of(backend.server.state);
    }

    @After
    public void close() {
        closeAll();
    }

    /** Logs in with the login screen; quickLogin waits until it has taken in the account and entered the app. */
    private String logIn() {
        return backend.quickLogin();
    }

    /** From the anchor's page (opened as the popular list does), the user taps call; the call screen opens. */
    private LiveActivity callFromAnchorPage(String anchorUserId) {
        Activity from = start(Activity.class, null);
        Navigator.openPersonalPage(from, anchorUserId, false, "zaya", "pupularfragment");
        PersonalActivity page = start(PersonalActivity.class, next(PersonalActivity.class));
        Backend.await(() -> ((TextView) page.findViewById(R.id.tv_name)).getText().length() > 0);
        Clicks.tap(page.findViewById(R.id.iv_call_me_bg));
        ShadowActivity.IntentForResult[] call = new ShadowActivity.IntentForResult[1];
        Backend.await(() -> (call[0] = shadowOf(page).getNextStartedActivityForResult()) != null && call[0].intent.getComponent() != null
                && LiveActivity.class.getName().equals(call[0].intent.getComponent().getClassName()));
        next(LiveActivity.class);
        return start(LiveActivity.class, call[0].intent);
    }

    private LiveDomain.Link connected(String userId) {
        Backend.await(() -> calls.lastLinkOf(userId) != null && LiveDomain.CONNECTED.equals(calls.lastLinkOf(userId).state));
        return calls.lastLinkOf(userId);
    }

    @Test
    public void outgoingCallIsAnsweredConnectsIsChargedAndHungUp() {
        String userId = logIn();
        Account me = vip(backend.server.state, 1000);
        LiveActivity live = callFromAnchorPage("200001");

        LiveDomain.Link link = connected(userId);
        assertEquals(880, me.detail.gold);
        Backend.await(() -> ((ViewGroup) live.findViewById(R.id.fragmentLayout)).getChildCount() == 1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_gift).getVisibility());

        Clicks.tap(live.findViewById(R.id.live_onetoone_lianmai_cut_center_bottom));
        assertTrue(live.isFinishing());
        Backend.await(() -> LiveDomain.ENDED.equals(link.state));
        assertEquals("hangup", link.endReason);
        assertTrue(RtcNetwork.members(link.cname).isEmpty());
    }

    @Test
    public void incomingCallCanBeRefusedAndTheNextOneAccepted() {
        String userId = logIn();
        Account me = vip(backend.server.state, 1000);
        LiveDomain.Link refused = LiveDomain.anchorCalls(backend.server.state, "200002", userId);
        LiveActivity ringing = start(LiveActivity.class, awaitNext());
        View reject = ringing.findViewById(R.id.live_onetoone_lianmai_cut);
        Backend.await(() -> reject.getVisibility() == View.VISIBLE);
        Clicks.tap(reject);
        assertTrue(ringing.isFinishing());
        Backend.await(() -> LiveDomain.REFUSED.equals(refused.state));

        // The app takes one call request per 2 s.
        AppState.lastRequestLinkTime = 0;
        LiveDomain.Link accepted = LiveDomain.anchorCalls(backend.server.state, "200002", userId);
        LiveActivity answered = start(LiveActivity.class, awaitNext());
        View accept = answered.findViewById(R.id.live_onetoone_lianmai_accept);
        Backend.await(() -> accept.getVisibility() == View.VISIBLE);
        Clicks.tap(accept);
        assertEquals(accepted, connected(userId));
        assertEquals(800, me.detail.gold);
        Backend.await(() -> ((ViewGroup) answered.findViewById(R.id.fragmentLayout)).getChildCount() == 1);
    }

    private static Intent awaitNext() {
        Intent[] intent = new Intent[1];
        Backend.await(() -> (intent[0] = next(LiveActivity.class)) != null);
        return intent[0];
    }

    @Test
    public void callWithoutCoinsOpensTheRechargeDialogAndTheAnchorsVideoCallFollows() {
        backend.server.state.config.put("robotACallFromStatusAndSelfCall", "100");
        String userId = logIn();
        vip(backend.server.state, 0);
        start(HomeActivity.class, null);
        runUntil(() -> "100".equals(ConfigHelper.getAppConfig("robotACallFromStatusAndSelfCall")));
        LiveActivity live = callFromAnchorPage("200001");

        // Three seconds into the calling, the charge check sends the VIP without gold to recharge.
        runUntil(() -> shown(ZayaLiveDiamondsDialog.class) != null);
        assertNull(calls.lastLinkOf(userId));
        shown(ZayaLiveDiamondsDialog.class).dismiss();
        runFor(1);
        assertTrue(live.isFinishing());
        destroy(live);

        // Ten seconds after the call screen closed, the anchor's video call comes in; the user declines it.
        Intent[] robot = new Intent[1];
        runUntil(() -> (robot[0] = next(LiveActivity.class)) != null);
        assertEquals("FromRobotCall", robot[0].getStringExtra("from"));
        LiveActivity video = start(LiveActivity.class, robot[0]);
        View decline = video.findViewById(R.id.live_onetoone_lianmai_cut);
        Backend.await(() -> decline.getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.video_parent)).getChildCount());
        Clicks.tap(decline);
        assertTrue(video.isFinishing());
    }

    @Test
    public void balancePushesDuringTheCallShowAndLeadToTheTopUp() {
        String userId = logIn();
        Account me = vip(backend.server.state, 120);
        LiveActivity live = callFromAnchorPage("200001");

        connected(userId);
        assertEquals(0, me.detail.gold);
        View topUp = live.findViewById(R.id.tv_content2);
        Backend.await(() -> topUp.getVisibility() == View.VISIBLE);
        Clicks.tap(topUp);
        assertNotNull(next(PurchaseActivity.class));
    }

    @Test
    public void callOnALinkCardShowsItsFreeMinuteAndAfterTheAnchorHangsUpOffersGold() {
        String userId = logIn();
        Account me = vip(backend.server.state, 100);
        me.linkCardNum = 1;
        // As the app learns it at home (queryMatchCardNum).
        UserSession.linkCardNum = 1;
        LiveActivity live = callFromAnchorPage("200001");

        LiveDomain.Link link = connected(userId);
        TextView free = live.findViewById(R.id.tv_free_time_num);
        Backend.await(() -> "60s".equals(free.getText().toString()));
        runFor(1);
        assertEquals("59s", free.getText().toString());
        assertEquals(0, me.linkCardNum);
        assertEquals(100, me.detail.gold);

        LiveDomain.anchorHangsUp(backend.server.state, link);
        Backend.await(live::isFinishing);
        destroy(live);
        runFor(1);
        assertNotNull(shown(ZayaLiveDiamondsDialog.class));
    }
}
