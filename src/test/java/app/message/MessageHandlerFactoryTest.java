package app.message;

import android.content.Intent;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.message.pojo.ChatResMessage;
import com.soltenor.zaya.message.pojo.MatchTimeMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.config.state.AppState;
import io.agora.openlive.activities.LiveActivity;
import testing.SocketServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Backend.await;

/**
 * Each push kind (msgType 2003-2012, 2019, 2020) reaches the app's receiver: an EventBus event, or the live screen
 * for a call request (2007).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerFactoryTest {

    @Rule
    public SocketServerRule backend = new SocketServerRule();

    public static class Events {
        public final List<String> received = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData data) {
            received.add(data.KEY);
        }

        @Subscribe
        public void on(MatchTimeMessage message) {
            received.add("MatchTime " + message.getCountDown());
        }

        @Subscribe
        public void on(ChatResMessage message) {
            received.add("Chat " + message.getMessage());
        }
    }

    private Intent liveStarted;

    private boolean liveStarted() {
        Intent next;
        while (liveStarted == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (LiveActivity.class.getName().equals(next.getComponent().getClassName())) {
                liveStarted = next;
            }
        }
        return liveStarted != null;
    }

    @Test
    public void everyPushKindReachesItsReceiver() {
        String userId = backend.quickLogin();
        // As in a fresh process: no call going on, no link event handled in the last seconds.
        AppState.isLiving = AppState.isInLive = false;
        AppState.lastExitRoomTime = AppState.lastRejectedLinkTime = AppState.lastAcceptLinkTime = AppState.lastRequestLinkTime = 0;
        Events events = new Events();
        EventBus.getDefault().register(events);
        backend.socket.push(userId, 2003, "{\"goodsId\":5,\"goodsName\":\"rose\",\"goodsNum\":1,\"senderUserId\":\"300\"}");
        backend.socket.push(userId, 2004, "{\"userGold\":120,\"userVigor\":3}");
        backend.socket.push(userId, 2005, "{\"cname\":\"c1\",\"liveId\":\"l1\",\"reason\":1}");
        backend.socket.push(userId, 2006, "{\"linkAppId\":\"zaya\",\"linkUserId\":\"300\",\"cname\":\"c1\",\"reason\":2}");
        backend.socket.push(userId, 2007, "{\"uid\":\"v300\",\"appId\":\"zaya\",\"userId\":\"300\",\"eventTime\":"
                + System.currentTimeMillis() + ",\"cname\":\"c2\",\"lianmaiType\":\"1\",\"streamType\":0,\"liveId\":\"l2\"}");
        backend.socket.push(userId, 2008, "{\"token\":\"rtc\",\"uid\":300,\"appId\":\"zaya\",\"userId\":\"300\",\"cname\":\"c3\"}");
        backend.socket.push(userId, 2009, "{\"countDown\":30,\"userGold\":5}");
        backend.socket.push(userId, 2010, "{\"msgType\":1,\"countDown\":10}");
        backend.socket.push(userId, 2011, "{\"message\":\"hi\",\"senderUserId\":\"300\"}");
        backend.socket.push(userId, 2012, "{\"id\":\"7\",\"status\":\"1\",\"appId\":\"zaya\",\"userId\":\"300\"}");
        backend.socket.push(userId, 2019, "{\"linkAppId\":\"zaya\",\"linkUserId\":\"300\"}");
        backend.socket.push(userId, 2020, "{\"cname\":\"c4\",\"linkCardConsumeFlag\":1,\"liveId\":\"l4\"}");
        List<String> expected = Arrays.asList(EventBusBaseData.SpecialEffectGift, EventBusBaseData.AccountBalanceChanged,
                EventBusBaseData.ExitChannelMessage2005, EventBusBaseData.RejectedForLianM2006, EventBusBaseData.LINKEVENT2008,
                EventBusBaseData.AccountBalanceInsufficient, "MatchTime 10", "Chat hi", EventBusBaseData.anchorStatusUpdate,
                EventBusBaseData.message2019, EventBusBaseData.message2020);
        await(() -> events.received.containsAll(expected) && liveStarted());
        EventBus.getDefault().unregister(events);
        for (String kind : expected) {
            assertEquals(kind, 1, Collections.frequency(events.received, kind));
        }
        assertEquals("1", liveStarted.getStringExtra("lianmaiType"));
    }
}
