package com.valrenix.pay;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.CommonWebPage;
import com.soltenor.zaya.zaya.purchase.PurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.config.state.AppState;
import core.pay.module.dialog.PayWayDialog;
import server.Account;
import server.PayDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay dialog creates the order at the server and pays it through Play or the chosen pay way.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    private PayDialog openPayDialogFor(int row) {
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && PayHttpHelper.getSelectedPayWays().size() > 0);
        PayTestSupport.row(list, row).performClick();
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    private PayDomain.Order onlyOrder() {
        Backend.await(() -> !backend.server.state.pay.orders.isEmpty());
        assertEquals(1, backend.server.state.pay.orders.size());
        return backend.server.state.pay.orders.values().iterator().next();
    }


    @Test
    public void confirmCreatesOrderAndPlayLeavesItUnpaid() {
        Account account = PayTestSupport.logIn(backend, 120);
        BillingClient.setTestProducts(Collections.singletonList(PayTestSupport.sku("zaya_coins_300", "inapp", 199)));
        PayDialog dialog = openPayDialogFor(1);
        // The server's pay ways of the configured channel type (6) are bound; Google Play is the pay way shown.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(dialog.findViewById(R.id.ll_examine).isShown());

        dialog.findViewById(R.id.tv_confirm).performClick();
        PayDomain.Order order = onlyOrder();
        assertEquals("zaya_coins_300", order.configId);
        assertEquals(account.info.userId, order.userId);
        assertEquals("googleplay", order.payChannel);
        assertEquals(199.0, order.amount, 0);
        Backend.await(() -> PayTestSupport.tracked("Zaya_Diamonds_pay_failed", "User canceled the purchase flow."));
        assertEquals(PayDomain.UNPAID, order.status);
        assertEquals(120, account.detail.gold);
        assertEquals(0, account.detail.vipStatus);
        assertFalse(UserManager.isVip());
    }

    @Test
    public void thirdPartyPayWaysOpenThePayPageOrTheUpiApp() {
        Account account = PayTestSupport.logIn(backend, 120);
        // Nothing in the app sets this flag: only with it does the dialog offer the server's pay ways.
        AppState.whiteStatusBar = true;
        PayDialog dialog = openPayDialogFor(0);
        RecyclerView ways = dialog.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, ways.getVisibility());
        PayTestSupport.row(ways, 2).performClick(); // paytm
        dialog.findViewById(R.id.tv_confirm).performClick();
        PayDomain.Order order = onlyOrder();
        assertEquals("paytm", order.payChannel);
        Backend.await(() -> !dialog.isShowing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.server.baseUrl() + "pay/paytm?orderId=" + order.orderId, page.getStringExtra("webview_url"));

        backend.server.state.pay.orders.clear();
        PayDialog upiDialog = openPayDialogFor(0);
        PayTestSupport.row((RecyclerView) upiDialog.findViewById(R.id.recyclerView), 1).performClick(); // upi
        PayTestSupport.allowNextClick();
        upiDialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No UPI app is installed: the chooser offers "other".
        PayWayDialog chooser = (PayWayDialog) ShadowDialog.getLatestDialog();
        android.widget.LinearLayout apps = chooser.findViewById(R.id.ll_pay_way_list);
        assertEquals(1, apps.getChildCount());
        apps.getChildAt(0).performClick();
        PayDomain.Order upiOrder = onlyOrder();
        Backend.await(() -> !upiDialog.isShowing());
        Intent upi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        assertTrue(upi.getDataString().startsWith("upi://pay?") && upi.getDataString().contains("tr=" + upiOrder.orderId));
        assertEquals(PayDomain.UNPAID, order.status);
        assertEquals(PayDomain.UNPAID, upiOrder.status);
        assertEquals(120, account.detail.gold);
    }
}
