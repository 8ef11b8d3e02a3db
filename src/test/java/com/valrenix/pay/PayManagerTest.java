package com.valrenix.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.soltenor.service.pay.IPayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.socket.ServiceLocator;
import testing.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The app loads the server's coin and VIP catalogue and looks up the store's details of exactly those products.
 */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    @Test
    public void catalogueComesFromServerAndStoreDetailsMatchIt() {
        PayTestSupport.logIn(backend, 0);
        SkuDetails coins = PayTestSupport.sku("zaya_coins_300", "inapp", 199);
        SkuDetails month = PayTestSupport.sku("zaya_vip_month", "subs", 299);
        BillingClient.setTestProducts(Arrays.asList(coins, month, PayTestSupport.sku("elsewhere_coins", "inapp", 10)));
        IPayService pay = ServiceLocator.get(IPayService.class);
        pay.requestGetSkuItems(Robolectric.buildActivity(Activity.class).setup().get());
        Backend.await(() -> pay.getSkuList().size() > 0 && PayManager.getInstance().getSubSkuList().size() > 0);

        assertEquals(5, pay.getProductItems().size());
        assertEquals("zaya_coins_60", pay.getProductItems().get(0).getConfigId());
        assertEquals(3, pay.getSubProductItems().size());
        assertEquals(Arrays.asList(coins), pay.getSkuList());
        assertEquals(Arrays.asList(month), PayManager.getInstance().getSubSkuList());
    }
}
