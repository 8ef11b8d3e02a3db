package com.valrenix.pay.api;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.pay.IPayService;
import com.valrenix.pay.PayHttpHelper;
import com.valrenix.pay.PayTestSupport;
import com.valrenix.pay.response.PayWayResponse;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.config.state.AppState;
import app.socket.ServiceLocator;
import app.util.SpUtils;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pay switch, the pay ways of the configured channel and the audit switch come from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServiceImpTest {
    @Rule public Backend backend = new Backend();

    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusBaseData data) {
        posted.add(data.KEY);
    }

    @Before
    @After
    public void reset() {
        PayTestSupport.reset();
        EventBus.getDefault().unregister(this);
    }

    private static List<String> channels(List<PayWayResponse> ways) {
        List<String> names = new ArrayList<>();
        for (PayWayResponse way : ways) {
            names.add(way.payChannel + (way.isSelect ? "*" : ""));
        }
        return names;
    }

    @Test
    public void switchesAndPayWaysFollowTheServer() {
        PayTestSupport.logIn(backend, 0);
        EventBus.getDefault().register(this);
        IPayService pay = ServiceLocator.get(IPayService.class);
        pay.queryConifig();
        Backend.await(() -> posted.contains(EventBusBaseData.paySwitch));
        assertFalse(pay.isPaySwitch());
        assertFalse(pay.shenhe());
        assertEquals("0", SpUtils.getString(AppContextHolder.getContext(), "payversion_10033", ""));

        pay.queryPayWay();
        Backend.await(() -> PayHttpHelper.getSelectedPayWays().size() > 0);
        assertEquals(6, AppState.payChannelType);
        assertEquals("[googleplay*, upi, paytm]", channels(PayHttpHelper.getSelectedPayWays()).toString());

        AtomicReference<Object> audit = new AtomicReference<>();
        pay.versionAuditSwitch(new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                audit.set(data);
            }
        });
        Backend.await(() -> audit.get() != null);
        assertEquals("{auditSwitch=0.0}", audit.get().toString());

        // A fresh start with the server's switch on and only dokypay's channel enabled.
        PayTestSupport.reset();
        SpUtils.putString(AppContextHolder.getContext(), "payversion_10033", "");
        backend.server.state.pay.paySwitch = 1;
        backend.server.state.config.put("dockpay_switch", "1");
        posted.clear();
        pay.queryConifig();
        pay.queryPayWay();
        Backend.await(() -> posted.contains(EventBusBaseData.paySwitch) && PayHttpHelper.getSelectedPayWays().size() > 0);
        assertTrue(pay.isPaySwitch());
        assertEquals(4, AppState.payChannelType);
        assertEquals("[dokypay*]", channels(PayHttpHelper.getSelectedPayWays()).toString());
    }
}
