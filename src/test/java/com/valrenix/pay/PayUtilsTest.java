package com.valrenix.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.soltenor.service.pay.IPayService;
import com.valrenix.pay.billing.BillingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.socket.ServiceLocator;
import server.Account;
import server.PayDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Purchases the store still lists are sent to the server; only a confirmed order is accepted, then consumed or acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    private String order(Account account, String configId, int buyGoodsType) {
        Map<String, Object> reply = backend.server.call("createOrder", "vivalive-pay", "x", "{\"userAuth\":{\"token\":\"" + account.token
                + "\"},\"business\":{\"goodsUniqueCode\":\"" + configId + "\",\"buyGoodsType\":" + buyGoodsType + ",\"payChannel\":\"googleplay\"}}");
        return (String) ((Map<?, ?>) reply.get("data")).get("orderId");
    }

    /** A purchase as Play reports it, carrying the order id the app put into the purchase flow. */
    private static Purchase owned(String sku, String orderId, String token) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.ludo.gameplay\",\"productId\":\"" + sku + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + token + "\",\"obfuscatedAccountId\":\"" + orderId + "\",\"obfuscatedProfileId\":\"" + orderId + "\"}", "sig");
    }


    private static List<Purchase> stillOwned(String type) {
        return BillingManager.getInstance().getBillingClient().queryPurchases(type).getPurchasesList();
    }

    @Test
    public void onlyConfirmedOrdersAreAcceptedThenConsumedOrAcknowledged() throws Exception {
        Account account = PayTestSupport.logIn(backend, 120);
        String coinOrder = order(account, "zaya_coins_300", 0);
        String vipOrder = order(account, "zaya_vip_month", 1);
        BillingClient.setTestPurchases(BillingClient.SkuType.INAPP, Collections.singletonList(owned("zaya_coins_300", coinOrder, "tok-c")));
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, Collections.singletonList(owned("zaya_vip_month", vipOrder, "tok-v")));
        IPayService pay = ServiceLocator.get(IPayService.class);
        pay.requestGetSkuItems(Robolectric.buildActivity(Activity.class).setup().get());
        Backend.await(() -> PayManager.getInstance().isBillingReady());

        // The store says bought, the server has no confirmation: refused, and the purchases stay for a later try.
        pay.addSignBuy();
        Backend.await(() -> PayTestSupport.tracked("Zaya_GP_SignFali_bean_Our", null) && PayTestSupport.tracked("Zaya_GP_SignFali_vip_Our", null));
        PayDomain.Order coins = backend.server.state.pay.orders.get(coinOrder);
        PayDomain.Order vip = backend.server.state.pay.orders.get(vipOrder);
        assertEquals(1, stillOwned(BillingClient.SkuType.INAPP).size());
        assertEquals(false, stillOwned(BillingClient.SkuType.SUBS).get(0).isAcknowledged());
        assertEquals(null, coins.purchaseToken);
        assertEquals(120, account.detail.gold);
        assertEquals(0, account.detail.vipStatus);

        PayDomain.markPaid(backend.server.state, coinOrder);
        PayDomain.markPaid(backend.server.state, vipOrder);
        pay.addSignBuy();
        Backend.await(() -> stillOwned(BillingClient.SkuType.INAPP).isEmpty() && stillOwned(BillingClient.SkuType.SUBS).get(0).isAcknowledged());
        assertEquals("tok-c", coins.purchaseToken);
        assertEquals("tok-v", vip.purchaseToken);
        assertEquals(120 + 300 + 300, account.detail.gold);
        assertEquals(1, account.detail.vipStatus);
        assertTrue(account.detail.vipExpire.compareTo(server.Account.now()) > 0);
    }
}
