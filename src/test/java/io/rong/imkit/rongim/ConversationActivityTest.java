package io.rong.imkit.rongim;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.config.state.AppState;
import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.ImDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The private chat — its header names the other user and their state, a sent text reaches the other user
 * (digits masked), the pay switch sends it as it is, and the customer-service chat stays local while telling the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Rule
    public Backend backend = new Backend();

    private RegisterBean me;

    private void connect() {
        me = ImUsers.logIn(backend, "me");
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
    }

    private static ConversationActivity open(String targetId, String title) {
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, targetId, title);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText(text);
        chat.findViewById(R.id.rc_send_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shownTexts(ConversationActivity chat) {
        ListView list = chat.findViewById(R.id.rc_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(ImUsers.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void sentTextReachesTheOtherUserWithDigitsMasked() {
        connect();
        RegisterBean other = ImUsers.account(backend, "other");
        AppState.cache.put(other.userInfo.userId, "2");
        ConversationActivity chat = open(other.userInfo.userId, other.userInfo.nickname);
        // The header names the other user and shows their state.
        assertEquals(other.userInfo.nickname, ((TextView) chat.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(chat.getString(R.string.metu_offline), ((TextView) chat.findViewById(R.id.tv_state)).getText().toString());
        send(chat, "call me at 98765");

        List<Message> inbox = RongIMClient.getInbox(other.userInfo.userId);
        assertEquals(1, inbox.size());
        assertEquals("call me at *****", ((TextMessage) inbox.get(0).getContent()).getContent());
        assertEquals(me.userInfo.userId, inbox.get(0).getSenderUserId());
        assertEquals(me.userInfo.nickname, inbox.get(0).getContent().getUserInfo().getName());
        assertTrue(shownTexts(chat).contains("call me at *****"));
        // The other user's state is not known to be online, so the server is asked to tell them.
        Backend.await(() -> {
            synchronized (backend.server.state) {
                return ImDomain.of(backend.server.state).notices.size() == 1;
            }
        });
        ImDomain.Notice notice = ImDomain.of(backend.server.state).notices.get(0);
        assertEquals(0, notice.type);
        assertEquals(other.userInfo.userId, notice.targetUserId);
        assertTrue(notice.content, notice.content.contains("call me at *****"));
    }

    @Test
    public void withThePaySwitchOnTextsGoOutAsTheyAreAndGiftsAskForVip() {
        connect();
        backend.paySwitchOn();
        RegisterBean other = ImUsers.account(backend, "other");
        ConversationActivity chat = open(other.userInfo.userId, other.userInfo.nickname);
        send(chat, "hi");

        // The pay switch's path (IPayService.shenhe) sends the text and leaves the server's notice out.
        assertEquals(1, RongIMClient.getInbox(other.userInfo.userId).size());
        backend.settle();
        assertTrue(ImDomain.of(backend.server.state).notices.isEmpty());
        // Gifts are for VIP members; the diamond button is not shown to others.
        chat.findViewById(R.id.iv_gift).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertNotNull(vip);
        assertTrue(vip.isShowing());
        assertEquals(View.GONE, chat.findViewById(R.id.iv_diamond).getVisibility());
    }

    @Test
    public void customerServiceChatKeepsTextsLocalAndTellsTheServer() {
        connect();
        synchronized (backend.server.state) {
            ImDomain.of(backend.server.state).addOfficial("Welcome to the official account", null);
        }
        ConversationActivity chat = open(IRongIMServiceImp.SYSTEM_TARGET_ID, "Team");
        Backend.await(() -> shownTexts(chat).contains("Welcome to the official account"));
        assertEquals(chat.getString(R.string.im_system_name, chat.getString(R.string.app_name)),
                ((TextView) chat.findViewById(R.id.tv_nickname)).getText().toString());

        send(chat, "my order 42 failed");
        List<String> texts = shownTexts(chat);
        assertTrue(texts.toString(), texts.contains("my order 42 failed"));
        assertTrue(texts.toString(), texts.contains(AppContextHolder.getContext().getString(R.string.str_reponse_first)));
        Backend.await(() -> {
            synchronized (backend.server.state) {
                return ImDomain.of(backend.server.state).serviceMessages.size() == 1;
            }
        });
        ImDomain.ServiceMessage told = ImDomain.of(backend.server.state).serviceMessages.get(0);
        assertEquals("my order 42 failed", told.content);
        assertEquals(me.userInfo.userId, told.uid);
    }
}
