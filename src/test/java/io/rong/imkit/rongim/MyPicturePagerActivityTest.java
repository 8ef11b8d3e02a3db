package io.rong.imkit.rongim;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture in the chat opens the picture viewer; a tap closes it; without a picture it goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPicturePagerActivityTest {

    @Rule
    public Backend backend = new Backend();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pictureInTheChatOpensTheViewerAndATapClosesIt() {
        ImUsers.logIn(backend, "me");
        RegisterBean other = ImUsers.account(backend, "other");
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
        ImageMessage picture = ImageMessage.obtain(null, null);
        picture.setRemoteUri(Uri.parse("http://127.0.0.1/pic/1.jpg"));
        Message message = Message.obtain(other.userInfo.userId, Conversation.ConversationType.PRIVATE, picture);
        message.setSenderUserId(other.userInfo.userId);
        RongIMClient.deliverIncoming(message);

        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE,
                other.userInfo.userId, other.userInfo.nickname);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.rc_list);
        View row = list.getAdapter().getView(0, null, list);
        ((MessageListAdapter.ViewHolder) row.getTag()).contentView.performClick();

        Intent open = nextStarted();
        assertEquals(MyPicturePagerActivity.class.getName(), open.resolveActivity(chat.getPackageManager()).getClassName());
        open.setExtrasClassLoader(Message.class.getClassLoader());
        MyPicturePagerActivity viewer = Robolectric.buildActivity(MyPicturePagerActivity.class, open).setup().get();
        assertEquals("http://127.0.0.1/pic/1.jpg",
                ((ImageMessage) ((Message) viewer.getIntent().getParcelableExtra("message")).getContent()).getRemoteUri().toString());
        viewer.findViewById(R.id.iv_image).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void withoutAPictureTheViewerOpensTheMessagesTab() {
        Robolectric.buildActivity(MyPicturePagerActivity.class, new Intent("io.rong.imkit.intent.action.mypicturepagerview")).setup();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1001, home.getIntExtra("from", 0));
    }
}
