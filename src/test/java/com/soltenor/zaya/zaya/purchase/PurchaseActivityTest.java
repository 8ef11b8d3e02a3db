package com.soltenor.zaya.zaya.purchase;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.valrenix.pay.PayDialog;
import com.valrenix.pay.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.Navigator;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coin page lists the server's coin packs with their prices and the balance, and a tap opens the pay dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCoinPacksAndBalanceAndTapOpensPayDialog() {
        PayTestSupport.logIn(backend, 120);
        Navigator.openPurchase(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "anchor7", 2);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TextView balance = page.findViewById(R.id.tv_balance);
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && "120".contentEquals(balance.getText()));

        // The first-recharge pack (showType 1) is not listed here.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("60", text(PayTestSupport.row(list, 0), R.id.tv_amount));
        assertEquals("\u20b949.0", text(PayTestSupport.row(list, 0), R.id.tv_price));
        assertEquals("1400", text(PayTestSupport.row(list, 3), R.id.tv_amount));
        assertEquals("\u20b9799.0", text(PayTestSupport.row(list, 3), R.id.tv_price));

        PayTestSupport.row(list, 1).performClick();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("300", ((TextView) dialog.findViewById(R.id.tv_buy_bean)).getText().toString());
        assertEquals("\u20b9199.0", ((TextView) dialog.findViewById(R.id.tv_confirm_price)).getText().toString());
    }
}
