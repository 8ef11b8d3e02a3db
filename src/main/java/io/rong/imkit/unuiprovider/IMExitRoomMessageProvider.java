/*
 * Turns an exit-room IM message into an ExitChannelMessage2005 EventBus post carrying cname and
 * liveId. A null parse of the extra is tracked as an error event and stops there. A parsed message
 * is always logged, but posted only if at least 3 seconds have passed since the last post.
 */
package io.rong.imkit.unuiprovider;

import com.soltenor.service.data.EventBusBaseData;
import com.google.gson.Gson;

import app.analytics.UserBehaviorTracker;
import app.config.state.AppState;
import com.dynamicload.framework.app.AppContextHolder;

import com.soltenor.zaya.message.pojo.ExitChannelMessage;
import io.rong.imkit.custommessage.IMExitRoomMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMExitRoomMessageProvider extends UnUIProvider<IMExitRoomMessage> {
    @Override
    public void getData(IMExitRoomMessage content) {
        ExitChannelMessage exitChannelMessage = new Gson().fromJson(content.getExtra(), ExitChannelMessage.class);
        if (exitChannelMessage == null) {
            HashMap<String, String> of = new HashMap<>();
            if (content.getExtra() == null) {
                of.put("data", "data is null");
            } else {
                of.put("data", content.getExtra());
            }

            UserBehaviorTracker.getInstance().trackAppEvent("IMExitRoomMessageError", of);
            return;
        }

        HashMap<String, String> of = new HashMap<>();
        of.put("data", content.getExtra());

        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "message2005FromIM", of);
        // Unlike the accept-link handler, the throttle runs after tracking and only posts move the
        // timestamp: after a post at 0 ms, a message at 2000 ms is logged but dropped, and one at
        // 3500 ms is posted.
        if (System.currentTimeMillis() - AppState.lastExitRoomTime < 3 * 1000) {
            return;
        }
        AppState.lastExitRoomTime = System.currentTimeMillis();

        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.ExitChannelMessage2005;
        eventBusBaseData.map = new HashMap<>();
        eventBusBaseData.map.put("cname", exitChannelMessage.getCname());
        eventBusBaseData.map.put("liveId", exitChannelMessage.liveId);
        EventBus.getDefault().post(eventBusBaseData);
    }
}
