package socket.provider;

import com.soltenor.service.data.EventBusBaseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import testing.SocketServerRule;

import static org.junit.Assert.assertEquals;
import static testing.Backend.await;

/**
 * A push is read, decrypted with the key of the auth reply, acknowledged, and handled once per msgId.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketHandlerTest {

    @Rule
    public SocketServerRule backend = new SocketServerRule();

    public static class Events {
        public final List<EventBusBaseData> received = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData data) {
            if (data.KEY.equals(EventBusBaseData.anchorStatusUpdate) || data.KEY.equals(EventBusBaseData.message2019)) {
                received.add(data);
            }
        }
    }

    @Test
    public void pushIsAckedEachTimeAndHandledOnce() {
        String userId = backend.quickLogin();
        Events events = new Events();
        EventBus.getDefault().register(events);
        String msgId = UUID.randomUUID().toString();
        String status = "{\"id\":\"7\",\"status\":\"2\",\"appId\":\"zaya\",\"userId\":\"300\"}";
        backend.socket.push(userId, msgId, 2012, status);
        await(() -> events.received.size() == 1);
        // The server sends it again (as when its ack went missing), then another push.
        backend.socket.push(userId, msgId, 2012, status);
        String next = backend.socket.push(userId, 2019, "{\"linkAppId\":\"zaya\",\"linkUserId\":\"300\"}");
        await(() -> backend.socket.acks.contains(next) && events.received.size() >= 2);
        EventBus.getDefault().unregister(events);
        assertEquals(2, Collections.frequency(backend.socket.acks, msgId));
        assertEquals(2, events.received.size());
        assertEquals(EventBusBaseData.anchorStatusUpdate, events.received.get(0).KEY);
        assertEquals("2", events.received.get(0).map.get("status"));
        assertEquals(EventBusBaseData.message2019, events.received.get(1).KEY);
    }
}
