package io.rong.imkit.unuiprovider;

import android.content.Intent;
import android.os.Looper;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config.state.AppState;
import io.agora.openlive.activities.LiveActivity;
import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.custommessage.IMAcceptLinkMessage;
import io.rong.imkit.custommessage.IMRequestLinkMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Call signalling that arrives as IM messages goes to its UnUIProvider; a call request opens the
 * incoming call.
 */
@RunWith(RobolectricTestRunner.class)
public class RongCustomMessageManagerTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void notInACall() {
        AppState.lastRequestLinkTime = 0;
        AppState.lastAcceptLinkTime = 0;
        AppState.isInLive = false;
        AppState.isLiving = false;
    }

    private static String request(String anchorId, String cname, long eventTime) {
        return "{\"uid\":\"" + anchorId + "\",\"userId\":\"" + anchorId + "\",\"appId\":\"zaya\",\"cname\":\"" + cname
                + "\",\"liveId\":\"L-" + cname + "\",\"lianmaiType\":\"1\",\"eventTime\":" + eventTime + "}";
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void connect() {
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
    }

    private static void arrives(String fromId, MessageContent content) {
        Message message = Message.obtain(fromId, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(fromId);
        RongIMClient.deliverIncoming(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAnchorsCallRequestOpensTheIncomingCall() {
        RegisterBean me = ImUsers.logIn(backend, "me");
        RegisterBean anchor = ImUsers.account(backend, "anchor");
        ImUsers.send(backend, anchor, me.userInfo.userId,
                IMRequestLinkMessage.obtain("", request(anchor.userInfo.userId, "room-1", System.currentTimeMillis())));

        connect();
        Intent call = nextStarted();
        assertEquals(LiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("FromLianMai", call.getStringExtra("from"));
        assertEquals(anchor.userInfo.userId, call.getStringExtra("ohterVsId"));
        assertEquals("room-1", AppState.lianMaiChannelName);
    }

    public static class Events {
        final List<EventBusBaseData> seen = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData data) {
            seen.add(data);
        }
    }

    @Test
    public void staleAndRepeatedRequestsAreDroppedAndAnAcceptGoesToTheCall() {
        ImUsers.logIn(backend, "me");
        connect();
        long now = System.currentTimeMillis();
        arrives("200001", IMRequestLinkMessage.obtain("", request("200001", "old", now - 25000)));
        assertNull(nextStarted());
        arrives("200001", IMRequestLinkMessage.obtain("", request("200001", "new", now)));
        assertEquals(LiveActivity.class.getName(), nextStarted().getComponent().getClassName());
        arrives("200002", IMRequestLinkMessage.obtain("", request("200002", "again", now)));
        assertNull(nextStarted());
        assertEquals("new", AppState.lianMaiChannelName);

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            IMAcceptLinkMessage accept = new IMAcceptLinkMessage();
            accept.setExtra("{\"token\":\"rtc-token\",\"uid\":7,\"cname\":\"new\",\"liveId\":\"L-new\"}");
            arrives("200001", accept);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        EventBusBaseData linked = null;
        for (EventBusBaseData data : events.seen) {
            if (EventBusBaseData.LINKEVENT2008.equals(data.KEY)) {
                linked = data;
            }
        }
        assertEquals("new", linked.map.get("channel"));
        assertEquals("rtc-token", linked.map.get("token"));
        assertEquals("7", linked.map.get("uid"));
    }
}
