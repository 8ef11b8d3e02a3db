package com.soltenor.zaya.zaya.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.service.zaya.ZayaService;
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
 * The VIP offer dialog sells the server's subscriptions; a non-VIP user who closes it again gets the lucky-buy offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ZayaVipDialogTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ZayaVipDialog showOffer(Activity host) {
        ZayaVipDialog offer = (ZayaVipDialog) ServiceLocator.get(ZayaService.class).getVipDialog(host, 3, null);
        offer.show();
        RecyclerView list = offer.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return offer;
    }

    @Test
    public void offerSellsSubscriptionsAndSecondCloseBringsLuckyBuy() {
        PayTestSupport.logIn(backend, 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZayaVipDialog offer = showOffer(host);
        offer.findViewById(R.id.tv_confirm).performClick();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("Membership type", text(pay, R.id.tv_confirm_product_name_tip));
        assertEquals("1 Week", text(pay, R.id.tv_confirm_product_name));
        assertEquals("\u20b999.0", text(pay, R.id.tv_confirm_price));
        pay.dismiss();

        // A close after Continue brings no follow-up. Of the other closes, the first only remembers
        // it; the second brings the lucky-buy offer.
        offer.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(offer.isShowing());
        showOffer(host).findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LuckBuyVipDialog2);
        showOffer(host).findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LuckBuyVipDialog2 lucky = (LuckBuyVipDialog2) ShadowDialog.getLatestDialog();
        assertTrue(lucky.isShowing());
        assertEquals("1 Week", text(lucky, R.id.tv_vip_name));
        assertEquals("\u20b999.0", text(lucky, R.id.tv_price));
        assertEquals("\u20b9198.0", text(lucky, R.id.tv_price_2));

        lucky.findViewById(R.id.view_buy).performClick();
        PayDialog luckyPay = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(luckyPay.isShowing());
        assertEquals("1 Week", text(luckyPay, R.id.tv_confirm_product_name));
    }
}
