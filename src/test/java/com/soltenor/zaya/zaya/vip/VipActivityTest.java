package com.soltenor.zaya.zaya.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.valrenix.pay.PayDialog;
import com.valrenix.pay.PayHttpHelper;
import com.valrenix.pay.PayTestSupport;

import android.os.Looper;

import com.google.gson.Gson;
import com.soltenor.zaya.zaya.dialog.BeVipDialog;

import io.rong.imkit.custommessage.IMPayMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.Account;
import server.PayDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP page lists the server's subscriptions; buying one through Play leaves the user non-VIP until the
 * order is confirmed paid (the pay notice's VIP side: it makes the user VIP, closes the page and shows the VIP dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


    @Test
    public void listsSubscriptionsAndPlayPurchaseLeavesUserNonVip() {
        Account account = PayTestSupport.logIn(backend, 120);
        BillingClient.setTestProducts(Collections.singletonList(PayTestSupport.sku("zaya_vip_month", "subs", 299)));
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && PayHttpHelper.getSelectedPayWays().size() > 0);
        View month = PayTestSupport.row(list, 1);
        assertEquals("\u20b9299.0", text(month, R.id.tv_name));
        assertEquals("1 Month", text(month, R.id.tv_number));
        assertEquals("30% Off", text(month, R.id.tv_discount));
        assertEquals("300", text(month, R.id.tv_diamonds_reward));
        assertEquals("10", text(month, R.id.tv_match_reward));

        month.performClick();
        page.findViewById(R.id.tv_confirm).performClick();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("Membership type", text(dialog.findViewById(android.R.id.content), R.id.tv_confirm_product_name_tip));
        assertEquals("1 Month", text(dialog.findViewById(android.R.id.content), R.id.tv_confirm_product_name));
        PayTestSupport.allowNextClick();
        dialog.findViewById(R.id.tv_confirm).performClick();

        Backend.await(() -> PayTestSupport.tracked("Zaya_members_pay_failed", "User canceled the purchase flow."));
        PayDomain.Order order = backend.server.state.pay.orders.values().iterator().next();
        assertEquals("zaya_vip_month", order.configId);
        assertEquals(1, order.buyGoodsType);
        assertEquals(PayDomain.UNPAID, order.status);
        assertEquals(0, account.detail.vipStatus);
        assertEquals(120, account.detail.gold);
        assertFalse(UserManager.isVip());
    }

    @Test
    public void paidSubscriptionMakesUserVipAndClosesPage() {
        Account account = PayTestSupport.logIn(backend, 0);
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the screen the VIP page was opened from
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && PayHttpHelper.getSelectedPayWays().size() > 0);
        page.findViewById(R.id.tv_confirm).performClick();
        PayTestSupport.allowNextClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.await(() -> !backend.server.state.pay.orders.isEmpty());
        String orderId = backend.server.state.pay.orders.keySet().iterator().next();

        Map<String, Object> notice = PayDomain.markPaid(backend.server.state, orderId);
        RongIMClient.deliverIncoming(Message.obtain("999999999", Conversation.ConversationType.PRIVATE,
                IMPayMessage.obtain("", new Gson().toJson(notice))));
        Backend.await(() -> page.isFinishing() && UserManager.isVip());
        assertEquals(1, account.detail.vipStatus);
        assertEquals(50, account.detail.gold);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BeVipDialog);
    }
}
