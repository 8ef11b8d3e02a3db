package io.rong.imkit.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ludo.gameplay.R;
import com.soltenor.service.db.DBService;
import com.soltenor.zaya.SampleActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.socket.ServiceLocator;
import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.rongim.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The incoming-message hook keeps each new sender's name and picture and shows a banner for a
 * message that arrives outside the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMsgHelperTest {

    @Rule
    public Backend backend = new Backend();

    private static void arrives(String fromId, String name, String portrait, String text) {
        TextMessage content = TextMessage.obtain(text);
        content.setUserInfo(new UserInfo(fromId, name, portrait == null ? null : Uri.parse(portrait)));
        Message message = Message.obtain(fromId, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(fromId);
        RongIMClient.deliverIncoming(message);
    }

    private static void connect() {
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
    }

    @Test
    public void aNewSendersNameAndPictureAreKeptOnce() {
        RegisterBean me = ImUsers.logIn(backend, "me");
        RegisterBean other = ImUsers.account(backend, "other");
        ImUsers.send(backend, other, me.userInfo.userId, TextMessage.obtain("hi"));
        connect();

        DBService db = ServiceLocator.get(DBService.class);
        lib.base.service.db.UserInfo row = db.queryUserInfo(other.userInfo.userId);
        assertEquals(other.userInfo.nickname, row.name);
        assertEquals("http://127.0.0.1/head/" + other.userInfo.userId + ".jpg", row.portraitUrl);

        // A later message with another name does not replace the row; a sender without a picture is not stored.
        arrives(other.userInfo.userId, "Renamed", "http://127.0.0.1/new.jpg", "again");
        assertEquals(other.userInfo.nickname, db.queryUserInfo(other.userInfo.userId).name);
        arrives("700009", "No Picture", null, "hello");
        assertNull(db.queryUserInfo("700009"));
    }

    @Test
    public void aMessageOnAnotherScreenShowsABannerThatOpensTheChat() {
        ImUsers.logIn(backend, "me");
        connect();
        SampleActivity screen = Robolectric.buildActivity(SampleActivity.class).setup().get();
        // Messages in the first seconds after connecting are old ones and get no banner.
        arrives("700001", "Priya", "http://127.0.0.1/p.jpg", "are you there?");
        assertNull(screen.getWindow().getDecorView().findViewById(R.id.tv_push_content));

        IRongIMServiceImp.mConnectTime = System.currentTimeMillis() - 7000;
        arrives("700001", "Priya", "http://127.0.0.1/p.jpg", "are you there?");
        View banner = screen.getWindow().getDecorView().findViewById(R.id.tv_push_content);
        assertTrue(ImUsers.texts((View) banner.getParent()).contains("Priya"));
        assertTrue(ImUsers.texts((View) banner.getParent()).contains("are you there?"));
        ((View) banner.getParent().getParent()).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.resolveActivity(screen.getPackageManager()).getClassName());
        assertEquals("700001", open.getData().getQueryParameter("targetId"));
        assertNull(screen.getWindow().getDecorView().findViewById(R.id.tv_push_content));
    }
}
