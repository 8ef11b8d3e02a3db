/*
 * Turns an incoming pay IM message into side effects. getData parses the message's JSON extra into
 * a PayBean, and logSubscribeEvent then reports purchase analytics, posts EventBus events,
 * refreshes account details and schedules a success dialog on the main thread. VIP and diamond
 * purchases take separate branches, and the VIP branch reads and then clears the shared static
 * PayParams attribution fields. A null parse result is reported as an error event and stops all
 * further work.
 */
package io.rong.imkit.unuiprovider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.zaya.ZayaService;
import com.google.gson.Gson;

import app.socket.ServiceLocator;
import com.soltenor.service.pay.PayParams;
import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserManager;
import app.analytics.UserBehaviorTracker;
import app.ui.media.Logger;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import io.rong.imkit.bean.PayBean;
import io.rong.imkit.custommessage.IMPayMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMPayMessageProvider extends UnUIProvider<IMPayMessage> {
    /**
     * Main-looper handler, so every delayed runnable below (dialogs, robot-state events) runs on
     * the UI thread even when the message arrives on another thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    private void sendPayBehavior(IMPayMessage content) {
        // Gson returns null for a null or empty extra, which the check below catches; a malformed
        // string throws instead.
        PayBean payBean = new Gson().fromJson(content.getExtra(), PayBean.class);
        if (payBean == null) {
            HashMap<String, String> map = new HashMap<>();
            // The error event records the raw extra, or a placeholder when there is none, so a
            // failed parse can be matched to its payload.
            if (content.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", content.getExtra());
            }
            UserBehaviorTracker.getInstance().trackAppEvent("IMPayMessageError", map);
            return;
        }
        logSubscribeEvent(payBean);
    }

    public void logSubscribeEvent(final PayBean payBean) {
        String orderId = payBean.orderId;
        String realCurrency = payBean.currency;
        double realPrice = payBean.amount;

        //埋点部分
        Bundle params = new Bundle();
        // A missing currency, or the literal text "null", falls back to INR; e.g. currency "null"
        // with amount 99.0 is reported as 99.0 INR.
        if (TextUtils.isEmpty(realCurrency) || "null".equals(realCurrency)) {
            realCurrency = "INR";
        }
        params.putString("fb_order_id", orderId);
        params.putString("fb_currency", realCurrency);
        // The purchase value event carries the amount as its value and the order id and currency
        // as bundle params.
        UserBehaviorTracker.getInstance().trackValueEvent(AppContextHolder.getContext(), "fb_mobile_purchase", realPrice, params);

        Logger.logWarning("OkHttpResult", "payBean =" + new Gson().toJson(payBean));
        // An SVIP-sourced recharge always posts svipRecharge, and also stores the source in
        // preferences unless the guide SVIP style is "2".
        if ("svipRecharge".equals(payBean.source)) {
            if (!"2".equals(ServiceLocator.getService(ZayaService.class).getGuideSVipStyle())) {
                SpUtils.putString(AppContextHolder.getContext(), PrefKeys.payDiamondFromSvip, payBean.source);
            }

            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.svipRecharge;
            EventBus.getDefault().post(eventBusBaseData);
        }

        HashMap<String, String> mapTwo = new HashMap<>();
        mapTwo.put("currency", realCurrency);
        mapTwo.put("price", String.valueOf(realPrice));
        mapTwo.put("orderId", orderId);
        // VIP branch; anything else is handled as a diamond purchase using coinNum.
        if (payBean.isVip()) {
            // Only when the user is not yet VIP locally: reset the home tab preference to 0, stamp
            // the purchase time, and schedule two RobotStateUpDate posts, the first after 95 s and
            // the second 124 s after that, 219 s after the message in total.
            if (!UserManager.isVip()) {
                SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.showHomeTab, 0);
                SpUtils.putString(AppContextHolder.getContext(), PrefKeys.buyVipTime, String.valueOf(System.currentTimeMillis()));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.RobotStateUpDate;
                        EventBus.getDefault().post(eventBusBaseData);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                                eventBusBaseData.KEY = EventBusBaseData.RobotStateUpDate;
                                EventBus.getDefault().post(eventBusBaseData);
                            }
                        }, 124000L);
                    }
                }, 95000L);
            }

            // Refresh account details; the VIP branch passes true, the diamond branch false.
            ServiceLocator.getService(ZayaService.class).getAccountDetial(true);

            UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_pay_vip_success", mapTwo);

            // The second VIP event adds payFrom and robot attribution from PayParams, each only
            // when non-empty.
            HashMap<String, String> mapThree = new HashMap<>();
            mapThree.put("currency", realCurrency);
            mapThree.put("price", String.valueOf(realPrice));
            mapThree.put("orderId", orderId);
            if (!TextUtils.isEmpty(PayParams.payFrom)) {
                mapThree.put("payFrom", PayParams.payFrom);
            }
            if (!TextUtils.isEmpty(PayParams.robotNickName)) {
                mapThree.put("robotNickName", PayParams.robotNickName);
            }
            if (!TextUtils.isEmpty(PayParams.robotUid)) {
                mapThree.put("robotUid", PayParams.robotUid);
            }
            UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_pay_vip_success_hadUserInfo", mapThree);

            // After 2 s, show the VIP/free-card dialog only if a live top activity exists to host
            // it; any exception from building or showing it is swallowed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isDestroyed() && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
                            ServiceLocator.getService(ZayaService.class).getBeVipAndFreeCardDialog(payBean.presents).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }, 2000L);
            // Attribution is cleared right after being read, so a later purchase does not reuse
            // this one's source; the delayed dialog reads payBean.presents, not these fields.
            PayParams.payFrom = "";
            PayParams.robotUid = "";
            PayParams.robotNickName = "";
        } else {
            // The diamond success dialog is shown after 2 s without a top-activity check; any
            // failure is swallowed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ServiceLocator.getService(ZayaService.class).getBuyBeanSuccessDialogNormal(payBean.coinNum).show();
                    } catch (Exception e) {

                    }
                }
            }, 2000L);

            // Unlike the VIP branch, the robot-state update is posted at once.
            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.RobotStateUpDate;
            EventBus.getDefault().post(eventBusBaseData);

            ServiceLocator.getService(ZayaService.class).getAccountDetial(false);
            UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_pay_diamond_success", mapTwo);
        }
        // Posted for both branches with the same currency, price and order id map.
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "MetU_all_pay", mapTwo);
    }

    @Override
    public void getData(IMPayMessage messageContent) {
        // Reads the content from the message field that RongCustomMessageManager sets just before
        // calling getData, rather than from the argument; on that path both hold the same content.
        sendPayBehavior((IMPayMessage) message.getContent());
    }
}
