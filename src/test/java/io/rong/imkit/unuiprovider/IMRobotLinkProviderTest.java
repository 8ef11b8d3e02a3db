package io.rong.imkit.unuiprovider;

import android.content.Intent;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.rongim.RongImState;
import com.soltenor.zaya.SampleActivity;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config.state.AppState;
import io.agora.openlive.activities.LiveActivity;
import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.custommessage.IMRobotLinkMessage;
import io.rong.imkit.custommessage.LoginSVIPMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A robot's call message opens the robot call; the SVIP notice goes to the login flow.
 */
@RunWith(RobolectricTestRunner.class)
public class IMRobotLinkProviderTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void connectedUserOnAScreen() {
        AppState.isLiving = false;
        AppState.isInLive = false;
        ImUsers.logIn(backend, "me");
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
        Robolectric.buildActivity(SampleActivity.class).setup();
    }

    private static void arrives(MessageContent content) {
        Message message = Message.obtain("700001", Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId("700001");
        RongIMClient.deliverIncoming(message);
    }

    private static IMRobotLinkMessage robotCall(String msgId) {
        IMRobotLinkMessage call = new IMRobotLinkMessage();
        call.setExtra("{\"msgId\":\"" + msgId + "\",\"angleUserId\":\"200001\",\"privateVideoUrl\":\"http://127.0.0.1/v.mp4\","
                + "\"robotType\":\"greet\",\"extendType\":\"3\"}");
        return call;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void robotCallMessageOpensTheRobotCallOnceTheConnectionHasSettled() {
        // Messages in the first seconds after connecting are left over from before and are ignored.
        arrives(robotCall("m-1"));
        assertNull(nextStarted());

        // Seven seconds later (the service's connect time is what the provider measures from).
        IRongIMServiceImp.mConnectTime = System.currentTimeMillis() - 7000;
        arrives(robotCall("m-2"));
        Intent call = nextStarted();
        assertEquals(LiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("FromRobotCall", call.getStringExtra("from"));
        assertEquals("700001", call.getStringExtra("ohterVsId"));
        assertEquals("http://127.0.0.1/v.mp4", call.getStringExtra("vedioUrl"));
        assertEquals("m-2", call.getStringExtra("msgId"));
        assertEquals("greet", RongImState.robotType);
        assertEquals("greet_3", RongImState.getMessageIdPrefix() + RongImState.extendType);
    }

    public static class Events {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData data) {
            keys.add(data.KEY);
        }
    }

    @Test
    public void svipNoticeIsPostedToTheLoginFlow() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            arrives(new LoginSVIPMessage());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertTrue(events.keys.contains(EventBusBaseData.getLoginSvipMSg));
    }
}
