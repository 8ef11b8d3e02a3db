package com.valrenix.pay.api;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.service.db.DBService;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.valrenix.pay.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import android.os.Looper;

import app.pref.PrefKeys;
import app.socket.ServiceLocator;
import app.util.SpUtils;
import server.Account;
import server.PayDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's poll reports a stored UPI result to the server and drops it; the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class UpiReportTest {
    @Rule public Backend backend = new Backend();

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
    }

    @Test
    public void homePollReportsStoredUpiResultOnce() {
        Account account = PayTestSupport.logIn(backend, 120);
        Map<String, Object> reply = backend.server.call("createOrder", "vivalive-pay", "x", "{\"userAuth\":{\"token\":\"" + account.token
                + "\"},\"business\":{\"goodsUniqueCode\":\"zaya_coins_60\",\"buyGoodsType\":0,\"payChannel\":\"upi\"}}");
        String orderId = (String) ((Map<?, ?>) reply.get("data")).get("orderId");
        DBService db = ServiceLocator.get(DBService.class);
        db.insertPayUpiResultBean(orderId, "txnId=T1&Status=SUCCESS", "GPay", "com.upi.app");
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);

        Robolectric.buildActivity(HomeActivity.class).setup();
        PayDomain.Order order = backend.server.state.pay.orders.get(orderId);
        // The poll runs every upi_time (20) seconds of the app's clock; each poll's replies land before the next poll.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            backend.settle();
            return !order.upiReports.isEmpty() && db.queryPayUpiResultBean().isEmpty();
        });
        assertEquals(Arrays.asList("txnId=T1&Status=SUCCESS"), order.upiReports);
        assertEquals(PayDomain.UNPAID, order.status);
        assertEquals(120, account.detail.gold);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(1, order.upiReports.size());
    }
}
