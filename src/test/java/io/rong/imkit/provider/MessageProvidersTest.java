package io.rong.imkit.provider;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ludo.gameplay.R;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.socket.ServiceLocator;
import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.custommessage.GiftMessage;
import io.rong.imkit.rongim.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each message kind is drawn by its provider in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageProvidersTest {

    @Rule
    public Backend backend = new Backend();

    private RegisterBean other;

    private void connect() {
        ImUsers.logIn(backend, "me");
        other = ImUsers.account(backend, "other");
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
    }

    private Message fromOther(MessageContent content) {
        content.setUserInfo(new UserInfo(other.userInfo.userId, other.userInfo.nickname, Uri.parse("http://127.0.0.1/h.jpg")));
        Message message = Message.obtain(other.userInfo.userId, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(other.userInfo.userId);
        RongIMClient.deliverIncoming(message);
        return message;
    }

    private static ConversationActivity open(String targetId) {
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, targetId, "t");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static List<String> rowTexts(ConversationActivity chat) {
        ListView list = chat.findViewById(R.id.rc_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(ImUsers.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void eachKindShowsItsContentInThePrivateChat() {
        connect();
        IRongIMService im = ServiceLocator.get(IRongIMService.class);
        fromOther(TextMessage.obtain("hello there"));
        fromOther(GiftMessage.obtain("Rose", "3", "http://127.0.0.1/gift/rose.png"));
        im.sendTipContent(other.userInfo.userId, "You like each other");
        im.insertLinkMessage(true, other.userInfo.userId, "Call cancelled");
        Message oops = fromOther(TextMessage.obtain("oops"));
        RongIMClient.getInstance().recallMessage(oops, "", null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = rowTexts(open(other.userInfo.userId));
        assertTrue(texts.toString(), texts.contains("hello there"));
        assertTrue(texts.toString(), texts.contains("Sent Rose"));
        assertTrue(texts.toString(), texts.contains("x 3"));
        assertTrue(texts.toString(), texts.contains("You like each other"));
        assertTrue(texts.toString(), texts.contains("Call cancelled"));
        assertTrue(texts.toString(), texts.contains("she recalled a message"));
        assertTrue(texts.toString(), !texts.contains("oops"));
    }

    @Test
    public void customerServiceCardAnswersATappedQuestion() {
        connect();
        IRongIMService im = ServiceLocator.get(IRongIMService.class);
        im.sendSystemMessage();
        ConversationActivity chat = open(IRongIMServiceImp.SYSTEM_TARGET_ID);
        ListView list = chat.findViewById(R.id.rc_list);
        View card = list.getAdapter().getView(0, null, list);
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 1000, card.getMeasuredHeight());
        List<String> texts = ImUsers.texts(card);
        assertTrue(texts.toString(), texts.contains("Team welcome"));
        assertTrue(texts.toString(), texts.contains("How to be"));

        androidx.recyclerview.widget.RecyclerView questions = card.findViewById(R.id.recycleView);
        questions.getChildAt(0).findViewById(R.id.textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The question goes in as the user's text and the answer as the team's.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(ImUsers.texts(list.getAdapter().getView(1, null, list)).contains("How to be"));
        assertTrue(ImUsers.texts(list.getAdapter().getView(2, null, list)).contains("Click profile"));
    }
}
