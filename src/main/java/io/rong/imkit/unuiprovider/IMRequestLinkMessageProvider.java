/*
 * Handles an incoming link request over IM. It parses the extra into RequestForLianM, drops
 * duplicates and stale requests, then either refuses the link when the user is already live or
 * starts the link session through IArgoraService. Duplicate detection uses the shared
 * AppState.lastRequestLinkTime, and each drop or refusal is recorded as its own analytics event
 * tagged with the source "IM".
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;

import com.soltenor.service.agora.IArgoraService;
import com.google.gson.Gson;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.config.state.AppState;
import app.analytics.UserBehaviorTracker;
import com.dynamicload.framework.app.AppContextHolder;

import com.soltenor.zaya.message.pojo.RequestForLianM;
import io.rong.imkit.custommessage.IMRequestLinkMessage;

import java.util.HashMap;

public class IMRequestLinkMessageProvider extends UnUIProvider<IMRequestLinkMessage> {
    public long mlastTime;

    @Override
    public void getData(IMRequestLinkMessage messageContent) {
        RequestForLianM requestForLianM = new Gson().fromJson(messageContent.getExtra(), RequestForLianM.class);
        if (requestForLianM == null) {
            HashMap<String, String> map = new HashMap<>();
            if (messageContent.getExtra() == null) {
                map.put("data", "data is null");
            } else {
                map.put("data", messageContent.getExtra());
            }
            UserBehaviorTracker.getInstance().trackAppEvent("RequestForLianMError", map);
            return;
        }

        // Tracked for every parsed request before any filtering, so the drop events below can be
        // compared against this count.
        HashMap<String, String> mapPool2007IM = new HashMap<>();
        mapPool2007IM.put("cname", requestForLianM.cname);
        mapPool2007IM.put("liveId", requestForLianM.liveId);
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "message2007FromIM", mapPool2007IM);

        // Source tag added to the drop and refusal events below.
        String from = "IM";
        //重复时间2秒内数据不处理
        if (System.currentTimeMillis() - AppState.lastRequestLinkTime < 2000L) {
            HashMap<String, String> mapPool = new HashMap<>();
            mapPool.put("cname", requestForLianM.cname);
            mapPool.put("liveId", requestForLianM.liveId);
            mapPool.put("from", from);
            UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "message2007TimeLessThan2s", mapPool);
            return;
        }

        // Requests whose eventTime lies 20 s or more before the device clock are dropped; e.g. an
        // eventTime 25000 ms in the past is discarded.
        if (System.currentTimeMillis() - requestForLianM.eventTime >= 20000L) {
            HashMap<String, String> mapPool = new HashMap<>();
            mapPool.put("cname", requestForLianM.cname);
            mapPool.put("liveId", requestForLianM.liveId);
            mapPool.put("from", from);
            UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "message2007TimeMoreThan20s", mapPool);
            return;
        }

        // The timestamp is updated only once a request passes both filters, so dropped duplicates
        // do not extend the 2 s window.
        AppState.lastRequestLinkTime = System.currentTimeMillis();
        Activity mActivity = ActivityStack.getInstance().getTopActivity();
        //在直播间时，发拒绝消息
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing() && AppState.isLiving) {
            // Records the previous and current live uid before refusing with the request's userId
            // and appId.
            HashMap<String, String> map = new HashMap<>();
            map.put("lastLiveUId", AppState.lastLiveUid);
            map.put("nowUId", requestForLianM.uid);
            map.put("lianmaiType", requestForLianM.lianmaiType);
            map.put("cname", requestForLianM.cname);
            map.put("liveId", requestForLianM.liveId);
            map.put("from", from);
            UserBehaviorTracker.getInstance().trackAppEvent("Zaya_Get2007IsLiveActivity", map);

            ServiceLocator.getService(IArgoraService.class).refuseLink(requestForLianM.userId, requestForLianM.appId);
            return;
        }
        // The fields below are passed explicitly, and the whole raw payload is also kept in shared
        // AppState.
        AppState.linkExtra = messageContent.getExtra();//连麦extra
        // Starts the link session with the request's stream type, uid, link type, channel name and
        // live id, tagged "fromIM".
        ServiceLocator.getService(IArgoraService.class).startLiveFromLianMai(requestForLianM.streamType, AppContextHolder.getContext(), requestForLianM.uid, requestForLianM.lianmaiType, "fromIM", requestForLianM.cname, requestForLianM.liveId);
    }
}
