/*
 * Turns an accept-link IM message into a LINKEVENT2008 EventBus post. Messages within 3 seconds of
 * the last accepted one are dropped. The extra JSON is parsed into AcceptedForLianM; a failed
 * parse is reported as an error event. A parsed message is logged, and is reported once more when
 * the top activity is alive but the app is not in the live screen. The post carries the channel
 * name, token, uid, app id, profile fields, other uid, live id and free link time.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;

import com.soltenor.service.data.EventBusBaseData;
import com.google.gson.Gson;

import lib.app.core.common.ActivityStack;
import app.config.state.AppState;
import app.analytics.UserBehaviorTracker;
import com.dynamicload.framework.app.AppContextHolder;

import com.soltenor.zaya.message.pojo.AcceptedForLianM;
import io.rong.imkit.custommessage.IMAcceptLinkMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IMAcceptLinkProvider extends UnUIProvider<IMAcceptLinkMessage> {
    @Override
    public void getData(IMAcceptLinkMessage content) {
        // With the last accepted message at 10000 ms and this one at 12500 ms, the gap is 2500 <
        // 3000, so it is ignored. The time is saved before parsing, so a message that fails to
        // parse still starts a new 3 s window.
        if (System.currentTimeMillis() - AppState.lastAcceptLinkTime < 3 * 1000) {
            return;
        }
        AppState.lastAcceptLinkTime = System.currentTimeMillis();
        AcceptedForLianM acceptedForLianM = new Gson().fromJson(content.getExtra(), AcceptedForLianM.class);
        // Gson gives null for a null extra; the raw extra, or "data is null", is then tracked and
        // nothing is posted.
        if (acceptedForLianM == null) {
            HashMap<String, String> of = new HashMap<>();
            if (content.getExtra() == null) {
                of.put("data", "data is null");
            } else {
                of.put("data", content.getExtra());
            }

            UserBehaviorTracker.getInstance().trackAppEvent("IMAcceptLinkMessageError", of);
            return;
        }

        HashMap<String, String> of = new HashMap<>();
        of.put("data", content.getExtra());

        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "message2008FromIM", of);


        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.LINKEVENT2008;
        eventBusBaseData.map = new HashMap<>();

        // This block only tracks a diagnostic event; the post below happens whatever state the top
        // activity is in.
        Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                if (!AppState.isInLiveActivity) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("lastLiveUId", AppState.lastLiveUid);
                    maps.put("nowUId", String.valueOf(acceptedForLianM.getUid()));
                    maps.put("cname", acceptedForLianM.getCname());
                    maps.put("liveId", acceptedForLianM.liveId);
                    maps.put("from","IM");
                    maps.put("nowActivity",activity.getClass().getSimpleName());
                    UserBehaviorTracker.getInstance().trackAppEvent("get2008IsNotAtLiveActivity", maps);
                }
            }
        }


        eventBusBaseData.map.put("channel", acceptedForLianM.getCname());
        eventBusBaseData.map.put("token", acceptedForLianM.getToken());
        eventBusBaseData.map.put("uid", String.valueOf(acceptedForLianM.getUid()));
        eventBusBaseData.map.put("appId", acceptedForLianM.getAppId());
        eventBusBaseData.map.put("headImg", acceptedForLianM.getHeadImg());
        eventBusBaseData.map.put("nickname", acceptedForLianM.getNickname());
        eventBusBaseData.map.put("uid", String.valueOf(acceptedForLianM.getUid()));
        eventBusBaseData.map.put("userId", acceptedForLianM.getUserId());
        eventBusBaseData.map.put("age", String.valueOf(acceptedForLianM.getAge()));
        eventBusBaseData.map.put("otherUid", acceptedForLianM.otherUid);
        eventBusBaseData.map.put("liveId", acceptedForLianM.liveId);
        eventBusBaseData.map.put("linkFreeTimeMills", acceptedForLianM.linkFreeTimeMills);
        EventBus.getDefault().post(eventBusBaseData);
    }
}
