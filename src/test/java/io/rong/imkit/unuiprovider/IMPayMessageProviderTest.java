package io.rong.imkit.unuiprovider;

import android.os.Looper;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.SampleActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.dialog.BeVipDialog;
import com.soltenor.zaya.zaya.dialog.BuyBeanSuccessDialog;
import com.soltenor.zaya.zaya.helper.ZayaIMRongHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.pref.PrefKeys;
import app.util.SpUtils;
import io.rong.imkit.ImUsers;
import io.rong.imkit.RongIM;
import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.custommessage.IMPayMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Account;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's IM payment notice refreshes the account and shows the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class IMPayMessageProviderTest {

    @Rule
    public Backend backend = new Backend();

    private Account account;

    @Before
    public void connectedUserOnAScreen() {
        RegisterBean me = ImUsers.logIn(backend, "buyer");
        account = backend.server.state.findByUserId(me.userInfo.userId);
        ZayaIMRongHelper.connectRongIm();
        Backend.await(() -> RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
        Robolectric.buildActivity(SampleActivity.class).setup();
    }

    private static void paid(String payBean) {
        IMPayMessage notice = new IMPayMessage();
        notice.setExtra(payBean);
        Message message = Message.obtain(IRongIMServiceImp.SYSTEM_TARGET_ID, Conversation.ConversationType.PRIVATE, notice);
        message.setSenderUserId(IRongIMServiceImp.SYSTEM_TARGET_ID);
        RongIMClient.deliverIncoming(message);
    }

    private static String lastSystemText() {
        String[] text = new String[1];
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, IRongIMServiceImp.SYSTEM_TARGET_ID, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (!messages.isEmpty() && messages.get(0).getContent() instanceof TextMessage) {
                            text[0] = ((TextMessage) messages.get(0).getContent()).getContent();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return text[0];
    }

    @Test
    public void vipPurchaseRefreshesTheAccountAndWelcomesTheMember() {
        synchronized (backend.server.state) {
            account.detail.vipStatus = 1;
            account.detail.vipExpire = "2027-01-31 00:00:00";
        }
        paid("{\"orderId\":\"o-1\",\"currency\":\"USD\",\"amount\":4.99,\"vip\":true,\"presents\":2}");

        Backend.await(() -> lastSystemText() != null);
        assertEquals(AppContextHolder.getContext().getString(com.ludo.gameplay.R.string.im_vip_message, "2027-01-31 00:00:00"), lastSystemText());
        assertTrue(UserManager.isVip());
        assertEquals(0, SpUtils.getInt(AppContextHolder.getContext(), PrefKeys.showHomeTab, -1));
        assertFalse(SpUtils.getString(AppContextHolder.getContext(), PrefKeys.buyVipTime, "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BeVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    public static class Events {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void on(EventBusBaseData data) {
            keys.add(data.KEY);
        }
    }

    @Test
    public void diamondPurchaseRefreshesStatesAndShowsTheDiamonds() {
        synchronized (backend.server.state) {
            account.detail.gold = 120;
        }
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            paid("{\"orderId\":\"o-2\",\"currency\":\"INR\",\"amount\":99,\"vip\":false,\"coinNum\":120}");
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertTrue(events.keys.contains(EventBusBaseData.RobotStateUpDate));
        Backend.await(() -> UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.gold == 120);
        assertFalse(UserManager.isVip());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyBeanSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
