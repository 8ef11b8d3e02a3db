package com.soltenor.zaya.zaya.dialog;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.purchase.PurchaseActivity;
import com.valrenix.pay.PayDialog;
import com.valrenix.pay.PayHttpHelper;
import com.valrenix.pay.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import app.config.state.AppState;
import io.rong.imkit.custommessage.IMPayMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import server.Account;
import server.PayDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Once the provider confirms a third-party order, the server's pay notice brings the success dialog and the new balance.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyBeanSuccessDialogTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    @Test
    public void paidOrderShowsSuccessDialogAndNewBalance() {
        Account account = PayTestSupport.logIn(backend, 120);
        AppState.whiteStatusBar = true;
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && PayHttpHelper.getSelectedPayWays().size() > 0);
        PayTestSupport.row(list, 1).performClick();
        PayDialog payDialog = (PayDialog) ShadowDialog.getLatestDialog();
        PayTestSupport.row((RecyclerView) payDialog.findViewById(R.id.recyclerView), 2).performClick(); // paytm, 10% more coins
        payDialog.findViewById(R.id.tv_confirm).performClick();
        Backend.await(() -> !backend.server.state.pay.orders.isEmpty() && !payDialog.isShowing());
        PayDomain.Order order = backend.server.state.pay.orders.values().iterator().next();
        assertEquals(PayDomain.UNPAID, order.status);
        assertEquals(120, account.detail.gold);

        Map<String, Object> notice = PayDomain.markPaid(backend.server.state, order.orderId);
        assertEquals(450, account.detail.gold);
        // The server tells the app over the IM, as it does after a payment.
        RongIMClient.deliverIncoming(Message.obtain("999999999", Conversation.ConversationType.PRIVATE,
                IMPayMessage.obtain("", new Gson().toJson(notice))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        BuyBeanSuccessDialog success = (BuyBeanSuccessDialog) ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals("+330", ((TextView) success.findViewById(R.id.tv_get_bean_now)).getText().toString());
        TextView total = success.findViewById(R.id.tv_mybean_all);
        TextView balance = page.findViewById(R.id.tv_balance);
        Backend.await(() -> "450".contentEquals(total.getText()) && "450".contentEquals(balance.getText()));
        assertEquals(450, UserManager.getGold());
    }
}
