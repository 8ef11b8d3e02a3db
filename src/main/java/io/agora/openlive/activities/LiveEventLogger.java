package io.agora.openlive.activities;

import android.text.TextUtils;

import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.user.UserSession;

import java.util.HashMap;

import app.ui.media.Logger;

/**
 * Analytics events of the call screen's channel lifecycle. Empty values are left out of the event.
 */
public class LiveEventLogger {

    private static final String TAG = "LiveActivity";

    private static void send(String event, HashMap<String, String> map) {
        map.put("LiveFrom", UserSession.liveFrom);
        Logger.log(TAG, event + " " + map);
        AnalyticsManager.getInstance().onEvent(event, map);
    }

    private static void put(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public static void logJoinSuccess(String channel, int uid, int elapsed, String from) {
        HashMap<String, String> map = new HashMap<>();
        put(map, "channel", channel);
        map.put("uid", String.valueOf(uid));
        map.put("elapsed", String.valueOf(elapsed));
        put(map, "from", from);
        send("Zaya_LiveActivity_JoinChannelSuccess", map);
    }

    public static void logUserJoined(int uid, int elapsed, String from, String channel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        map.put("elapsed", String.valueOf(elapsed));
        put(map, "from", from);
        put(map, "channel", channel);
        send("Zaya_LiveActivity_UserJoined", map);
    }

    public static void logFirstRemoteVideo(int uid, int elapsed, String channel, String from) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        map.put("elapsed", String.valueOf(elapsed));
        put(map, "channel", channel);
        put(map, "from", from);
        send("Zaya_LiveActivity_FirstRemoteVideoDecoded", map);
    }

    public static void logLinkEvent(String cname, String liveId) {
        HashMap<String, String> map = new HashMap<>();
        put(map, "channel", cname);
        put(map, "liveId", liveId);
        send("Zaya_LiveActivity_Get2008", map);
    }

    public static void logInvalidLinkParams(String token, String cname, String uid, String from) {
        HashMap<String, String> map = new HashMap<>();
        map.put("hasToken", String.valueOf(!TextUtils.isEmpty(token)));
        map.put("hasChannel", String.valueOf(!TextUtils.isEmpty(cname)));
        map.put("hasUid", String.valueOf(!TextUtils.isEmpty(uid)));
        put(map, "from", from);
        send("Zaya_LiveActivity_2008ParamsEmpty", map);
    }

    public static void logRejected(String reason, String cname, String liveId) {
        HashMap<String, String> map = new HashMap<>();
        put(map, "reason", reason);
        put(map, "channel", cname);
        put(map, "liveId", liveId);
        send("Zaya_LiveActivity_Rejected", map);
    }
}
