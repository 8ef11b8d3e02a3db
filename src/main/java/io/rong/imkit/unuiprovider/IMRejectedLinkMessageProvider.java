/*
 * Handles a rejected-link IM message by parsing its JSON extra into RejectedForLianM, recording
 * analytics, and posting a RejectedForLianM2006 EventBus event that carries the link user, reason,
 * channel name and live id. Repeats within 3 s of the last posted event, tracked in the shared
 * AppState.lastRejectedLinkTime, are dropped after the analytics event.
 */
package io.rong.imkit.unuiprovider;

import com.soltenor.service.data.EventBusBaseData;
import com.google.gson.Gson;

import app.config.state.AppState;
import app.analytics.UserBehaviorTracker;
import com.dynamicload.framework.app.AppContextHolder;

import com.soltenor.zaya.message.pojo.RejectedForLianM;
import io.rong.imkit.custommessage.IMRejectedLinkMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMRejectedLinkMessageProvider extends UnUIProvider<IMRejectedLinkMessage> {
    @Override
    public void getData(IMRejectedLinkMessage messageContent) {
        RejectedForLianM rejectedForLianM = new Gson().fromJson(messageContent.getExtra(), RejectedForLianM.class);
        if (rejectedForLianM == null) {
            HashMap<String, String> map = new HashMap<>();
            if (messageContent.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", messageContent.getExtra());
            }
            UserBehaviorTracker.getInstance().trackAppEvent("IMRejectedLinkMessageError", map);
            return;
        }
        // Every parsed message is tracked, including ones the throttle below drops.
        HashMap<String, String> mapPool2006IM = new HashMap<>();
        mapPool2006IM.put("data", messageContent.getExtra());
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "message2006FromIM", mapPool2006IM);

        // The window is measured from the last posted event, not the last received one; e.g.
        // messages at 0 s, 2 s and 3.5 s post only at 0 s and 3.5 s.
        if (System.currentTimeMillis() - AppState.lastRejectedLinkTime < 3000L) {
            return;
        }
        AppState.lastRejectedLinkTime = System.currentTimeMillis();
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.RejectedForLianM2006;
        eventBusBaseData.map = new HashMap<>();
        eventBusBaseData.map.put("linkUserId", rejectedForLianM.getLinkUserId());
        eventBusBaseData.map.put("reason", String.valueOf(rejectedForLianM.getReason()));
        eventBusBaseData.map.put("cname", rejectedForLianM.cname);
        eventBusBaseData.map.put("liveId", rejectedForLianM.liveId);
        EventBus.getDefault().post(eventBusBaseData);
    }
}
