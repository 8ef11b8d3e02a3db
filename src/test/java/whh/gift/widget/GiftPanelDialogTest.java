package whh.gift.widget;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.dialog.ZayaLiveDiamondsDialog;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.custommessage.GiftMessage;
import io.rong.imkit.rongim.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import server.Account;
import server.GiftDomain;
import server.HomeDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift panel of a chat sends a gift for gold (the other user gets a gift card), an owned gift
 * goes free, and short gold ends in the coin dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelDialogTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void freshIm() {
        RongIMClient.reset();
    }

    /** A VIP user with gold, logged in and connected to the IM, chatting with a listed anchor; returns the anchor's userId. */
    private String chatWithAnchor(long gold, ConversationActivity[] chat) {
        RegisterBean me = ImUsers.account(backend, "me");
        synchronized (backend.server.state) {
            Account account = backend.server.state.findByUserId(me.userInfo.userId);
            account.detail.gold = gold;
            account.detail.vipStatus = 1;
        }
        ImUsers.logIn(backend, "me");
        HomeDomain.Anchor anchor = HomeDomain.of(backend.server.state).anchors.get(0);
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE,
                anchor.userId, anchor.nickName);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        chat[0] = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        View giftButton = chat[0].findViewById(R.id.iv_gift);
        Backend.await(() -> giftButton.getVisibility() == View.VISIBLE);
        return anchor.userId;
    }

    /** Opens the panel from the chat's gift button and waits for its gifts. */
    private static GiftPanelDialog openPanel(ConversationActivity chat) {
        chat.findViewById(R.id.iv_gift).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof GiftPanelDialog);
        GiftPanelDialog panel = (GiftPanelDialog) ShadowDialog.getLatestDialog();
        GridView grid = panel.findViewById(R.id.gv_gifts);
        Backend.await(() -> grid.getAdapter().getCount() > 0);
        return panel;
    }

    private static void send(GiftPanelDialog panel, int position) {
        GridView grid = panel.findViewById(R.id.gv_gifts);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        panel.findViewById(R.id.tv_gift_send).performClick();
    }

    private int orders() {
        synchronized (backend.server.state) {
            return GiftDomain.of(backend.server.state).orders.size();
        }
    }

    @Test
    public void giftInChatTakesTheGoldAndReachesTheOtherUser() {
        ConversationActivity[] chat = new ConversationActivity[1];
        String anchorId = chatWithAnchor(60, chat);
        GiftPanelDialog panel = openPanel(chat[0]);
        assertEquals("60", ((TextView) panel.findViewById(R.id.tv_gift_gold)).getText().toString());

        send(panel, 0);
        Backend.await(() -> orders() == 1);
        Backend.await(() -> UserManager.getGold() == 50);
        assertEquals(50, backend.server.state.findByUserId(UserManager.getUserId()).detail.gold);
        assertEquals("50", ((TextView) panel.findViewById(R.id.tv_gift_gold)).getText().toString());
        List<Message> inbox = RongIMClient.getInbox(anchorId);
        assertEquals(1, inbox.size());
        assertEquals("Rose", ((GiftMessage) inbox.get(0).getContent()).getGiftName());
        assertEquals(5400 + 10, HomeDomain.of(backend.server.state).anchor(anchorId).income);

        // The kiss costs 100: the panel closes and the coin dialog opens; nothing is sent.
        send(panel, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZayaLiveDiamondsDialog);
        assertEquals(1, orders());
    }

    @Test
    public void ownedGiftGoesFreeAndTheServerRefusesGoldItDoesNotHold() {
        ConversationActivity[] chat = new ConversationActivity[1];
        chatWithAnchor(0, chat);
        synchronized (backend.server.state) {
            GiftDomain.of(backend.server.state).owned(UserManager.getUserId()).put("1", 2);
        }
        GiftPanelDialog panel = openPanel(chat[0]);
        GridView grid = panel.findViewById(R.id.gv_gifts);
        Backend.await(() -> ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_gift_price)).getText().toString().equals("x2"));

        send(panel, 0);
        Backend.await(() -> orders() == 1);
        Backend.await(() -> ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_gift_price)).getText().toString().equals("x1"));
        assertEquals(Integer.valueOf(1), GiftDomain.of(backend.server.state).owned(UserManager.getUserId()).get("1"));
        assertEquals(0, UserManager.getGold());

        // The app thinks it holds 100 gold, the server knows 0: the gift is refused and nothing changes.
        RegisterBean bean = UserManager.loadRegisterBean(RuntimeEnvironment.getApplication());
        bean.userInfo.gold = 100;
        UserManager.saveRegisterBean(RuntimeEnvironment.getApplication(), bean);
        send(panel, 1);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("not enough gold"));
        assertEquals(1, orders());
        assertTrue(panel.isShowing());
    }
}
