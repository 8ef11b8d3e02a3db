package com.soltenor.zaya.zaya.dialog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.valrenix.pay.PayDialog;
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

import app.socket.ServiceLocator;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick-buy coin dialog lists the loaded coin packs with the balance and sends the chosen one to the pay dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ZayaLiveDiamondsDialogTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    @Test
    public void listsCoinPacksAndConfirmOpensPayDialog() {
        PayTestSupport.logIn(backend, 120);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // What the home screen loads at its start: the products and the balance.
        ServiceLocator.get(IPayService.class).requestGetSkuItems(host);
        AccountHelper.refreshAccount(null);
        Backend.await(() -> ServiceLocator.get(IPayService.class).getProductItems().size() > 0 && UserManager.getGold() == 120);

        ZayaLiveDiamondsDialog coins = (ZayaLiveDiamondsDialog) ServiceLocator.get(ZayaService.class).getDiamondDialog(host, null);
        coins.show();
        assertEquals("120 Coins", ((TextView) coins.findViewById(R.id.tv_diamonds)).getText().toString());
        RecyclerView list = coins.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        View second = PayTestSupport.row(list, 1);
        assertTrue(second.isSelected());
        assertEquals("\u20b9199.0", ((TextView) second.findViewById(R.id.tv_price)).getText().toString());

        coins.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(coins.isShowing());
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("300", ((TextView) pay.findViewById(R.id.tv_buy_bean)).getText().toString());
    }
}
