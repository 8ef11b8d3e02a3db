package io.rong.imkit.rongim;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.zaya.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.message.TextMessage;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab lists the conversation another user's message created; a tap opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyConversationListFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void messagesTabShowsTheConversationAndOpensIt() {
        RegisterBean me = ImUsers.logIn(backend, "me");
        RegisterBean other = ImUsers.account(backend, "other");
        ImUsers.send(backend, other, me.userInfo.userId, TextMessage.obtain("Hello from the other side"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
        // Home's start requests are answered first, as a user waits for them: the pay config's reply sets the tabs up again.
        backend.settle();
        home.findViewById(R.id.cl_tab_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = home.findViewById(R.id.rc_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        List<String> texts = ImUsers.texts(row);
        assertTrue(texts.toString(), texts.contains(other.userInfo.nickname));
        assertTrue(texts.toString(), texts.contains("Hello from the other side"));

        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.resolveActivity(home.getPackageManager()).getClassName());
        Uri uri = open.getData();
        assertEquals(other.userInfo.userId, uri.getQueryParameter("targetId"));
        assertEquals("private", uri.getLastPathSegment());
    }
}
