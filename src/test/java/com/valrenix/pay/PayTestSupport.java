package com.valrenix.pay;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.valrenix.pay.billing.BillingManager;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Locale;
import java.util.Map;

import app.config.state.AppState;
import lib.app.core.common.ActivityStack;
import server.Account;
import testing.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the pay tests: a user logged in at the backend stand-in, store products, and a clean pay state. */
public final class PayTestSupport {

    /** Analytics events reported before the last reset (the analytics stand-in keeps them for the whole JVM). */
    private static final Set<UserBehaviorManager.Event> before = Collections.newSetFromMap(new IdentityHashMap<UserBehaviorManager.Event, Boolean>());

    private PayTestSupport() {
    }

    /** Logs in at the stand-in and stores the login as the app's own login does; the server then holds the gold. */
    public static Account logIn(Backend backend, long gold) {
        Map<String, Object> reply = backend.server.call("login", "user", "x", "{\"business\":{\"accessToken\":\"pay-user\",\"accountType\":1}}");
        Gson gson = new Gson();
        RegisterBean bean = gson.fromJson(gson.toJson(reply.get("data")), RegisterBean.class);
        Account account = backend.server.state.findByUserId(bean.userInfo.userId);
        account.detail.gold = gold;
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        return account;
    }

    /** A product as the Play store lists it. */
    public static SkuDetails sku(String productId, String type, int rupees) {
        try {
            return new SkuDetails(String.format(Locale.US, "{\"productId\":\"%s\",\"type\":\"%s\",\"price\":\"\u20b9%d.00\","
                    + "\"price_amount_micros\":%d,\"price_currency_code\":\"INR\"}", productId, type, rupees, rupees * 1000000L));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row view of an adapter position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** True when the app reported this analytics event since the last reset (with this reason, when one is given). */
    public static boolean tracked(String eventId, String reason) {
        return tracked(eventId, "reason", reason);
    }

    /** True when the app's network layer has reported an answer to this server method since the last reset. */
    public static boolean answered(String method) {
        return tracked("requestNetWorkTime", "method", method);
    }

    /** True when the app reported this analytics event since the last reset (with this parameter value, when one is given). */
    public static boolean tracked(String eventId, String key, String value) {
        for (UserBehaviorManager.Event event : reportedEvents()) {
            if (!before.contains(event) && eventId.equals(event.eventId) && (value == null || value.equals(event.params.get(key)))) {
                return true;
            }
        }
        return false;
    }

    private static List<UserBehaviorManager.Event> reportedEvents() {
        List<UserBehaviorManager.Event> all = new ArrayList<>(UserBehaviorManager.get().getSentEvents());
        all.addAll(UserBehaviorManager.get().getCachedEvents());
        return all;
    }

    /** Clears what the store stand-in, the app's pay singletons and its activity stack keep in the one JVM that runs every test. */
    public static void reset() {
        ActivityStack.getInstance().clearAll();
        BillingClient.setTestProducts(null);
        BillingClient.setTestPurchases(BillingClient.SkuType.INAPP, null);
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, null);
        AppState.whiteStatusBar = false;
        AppState.payChannelType = -1;
        PayHttpHelper.payWays = new ArrayList<>();
        PayHttpHelper.selectedPayWays.clear();
        clearSingleton(PayManager.class);
        clearSingleton(BillingManager.class);
        allowNextClick();
        before.clear();
        before.addAll(reportedEvents());
    }

    /** Lets the next tap through the app's 500 ms double-tap guard (ClickUtils keeps the last tap's wall-clock time). */
    public static void allowNextClick() {
        try {
            Field last = app.util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clearSingleton(Class<?> type) {
        try {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
