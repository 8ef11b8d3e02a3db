package com.valrenix.pay.api;

import android.app.Activity;
import android.content.Intent;

import com.soltenor.zaya.zaya.purchase.PurchaseActivity;
import com.valrenix.pay.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import server.Account;
import server.PayDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;

/**
 * Back from the pay page, the coin page asks the server about the order; that never pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdOrderStatusTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    private static Intent payPageResult(String json) {
        return new Intent().putExtra("response", json);
    }

    @Test
    public void payPageResultIsCheckedAtServerOnlyWithBankTxnId() {
        Account account = PayTestSupport.logIn(backend, 120);
        Map<String, Object> reply = backend.server.call("createOrder", "vivalive-pay", "x", "{\"userAuth\":{\"token\":\"" + account.token
                + "\"},\"business\":{\"goodsUniqueCode\":\"zaya_coins_300\",\"buyGoodsType\":0,\"payChannel\":\"paytm\"}}");
        String orderId = (String) ((Map<?, ?>) reply.get("data")).get("orderId");
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();

        page.onActivityResult(999, Activity.RESULT_OK, payPageResult("{\"ORDERID\":\"" + orderId + "\",\"TXNID\":\"T76\",\"STATUS\":\"TXN_SUCCESS\"}"));
        page.onActivityResult(999, Activity.RESULT_OK, payPageResult("{\"ORDERID\":\"" + orderId + "\",\"TXNID\":\"T77\",\"BANKTXNID\":\"B1\","
                + "\"CHECKSUMHASH\":\"c5\",\"STATUS\":\"TXN_SUCCESS\"}"));
        PayDomain.Order order = backend.server.state.pay.orders.get(orderId);
        Backend.await(() -> !order.statusChecks.isEmpty());
        assertEquals(Arrays.asList("paytm:T77"), order.statusChecks);
        assertEquals(PayDomain.UNPAID, order.status);
        assertEquals(120, account.detail.gold);
    }
}
