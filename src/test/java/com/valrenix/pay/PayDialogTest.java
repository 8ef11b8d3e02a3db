package com.valrenix.pay;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.purchase.PurchaseActivity;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import server.PayDomain;
import testing.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    static class ServiceLocatorHolder { static com.soltenor.service.pay.LiveProductItem item(PurchaseActivity p) { return app.socket.ServiceLocator.get(com.soltenor.service.pay.IPayService.class).getProductItems().get(1); } }
    @Rule public Backend backend = new Backend();

    private RegisterBean logIn() {
        Map<String, Object> reply = backend.server.call("login", "user", "x", "{\"business\":{\"accessToken\":\"p1\",\"accountType\":1}}");
        Gson gson = new Gson();
        RegisterBean bean = gson.fromJson(gson.toJson(reply.get("data")), RegisterBean.class);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        return bean;
    }

    @Test
    public void probe() throws Exception {
        RegisterBean bean = logIn();
        backend.server.state.findByUserId(bean.userInfo.userId).detail.gold = 120;
        BillingClient.setTestProducts(Arrays.asList(new SkuDetails("{\"productId\":\"zaya_coins_300\",\"type\":\"inapp\",\"price\":\"\u20b9199.00\",\"price_amount_micros\":199000000,\"price_currency_code\":\"INR\"}")));
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && PayHttpHelper.getSelectedPayWays().size() > 0);
        Backend.await(() -> "120".contentEquals(((TextView) page.findViewById(R.id.tv_balance)).getText()));
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920);
        System.out.println("PROBE children " + list.getChildCount() + " click " + list.getChildAt(1).hasOnClickListeners() + " dlg " + ShadowDialog.getLatestDialog());
        list.getChildAt(1).performClick();
        System.out.println("PROBE after " + ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        System.out.println("PROBE " + ((TextView) dialog.findViewById(R.id.tv_buy_bean)).getText() + " " + ((TextView) dialog.findViewById(R.id.tv_confirm_price)).getText()
           + " ways " + ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        dialog.findViewById(R.id.tv_confirm).performClick();
        Backend.await(() -> !backend.server.state.pay.orders.isEmpty());
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("PROBE orders " + new Gson().toJson(backend.server.state.pay.orders));
        System.out.println("PROBE sku " + PayManager.getInstance().getSkuList() + " ready " + PayManager.getInstance().isBillingReady());
        for (UserBehaviorManager.Event e : UserBehaviorManager.get().getCachedEvents()) System.out.println("PROBE ev " + e.eventId + " " + e.params);
        System.out.println("PROBE showing " + dialog.isShowing() + " gold " + UserManager.getGold() + " vip " + UserManager.isVip());
    }
}
