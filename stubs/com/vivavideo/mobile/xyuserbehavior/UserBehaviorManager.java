// Stand-in for the VivaVideo behaviour-analytics SDK (events kept in memory: intercepted ones dropped, cached ones held until sending is allowed; nothing leaves the device).
package com.vivavideo.mobile.xyuserbehavior;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBehaviorManager {
    private static final String TAG = "UserBehavior";
    public static final String EVENT_PAGE = "page_view";
    public static final String EVENT_ACCOUNT = "account_update";

    public static final class Event {
        public final String eventId;
        public final Map<String, String> params;
        public final Double valueSum;
        public final Map<String, String> headInfo;
        public final String userUniqueId;
        public final long timeMillis;

        Event(String eventId, Map<String, String> params, Double valueSum, Map<String, String> headInfo, String userUniqueId) {
            this.eventId = eventId;
            this.params = params;
            this.valueSum = valueSum;
            this.headInfo = headInfo;
            this.userUniqueId = userUniqueId;
            this.timeMillis = System.currentTimeMillis();
        }
    }

    private static final UserBehaviorManager INSTANCE = new UserBehaviorManager();

    private Application application;
    private UserBehaviorConfig config;
    private String userUniqueId;
    private Map<String, String> headInfo = new HashMap<>();
    private final List<Event> sent = new ArrayList<>();
    private final List<Event> cached = new ArrayList<>();

    public static UserBehaviorManager get() {
        return INSTANCE;
    }

    public synchronized void init(Application app, UserBehaviorConfig behaviorConfig) {
        application = app;
        config = behaviorConfig == null ? new UserBehaviorConfig() : behaviorConfig;
    }

    public synchronized void setUserUniqueID(Context context, String id) {
        userUniqueId = id;
    }

    public synchronized void setHeadInfo(Context context, Map<String, String> info) {
        headInfo = info == null ? new HashMap<String, String>() : new HashMap<>(info);
    }

    public void onKVEvent(Context context, String eventId, Map<String, String> params) {
        record(eventId, params == null ? new HashMap<String, String>() : new HashMap<>(params), null);
    }

    public void onKVEvent(Context context, String eventId, double valueSum, Bundle kvs) {
        HashMap<String, String> params = new HashMap<>();
        if (kvs != null) {
            for (String key : kvs.keySet()) {
                params.put(key, String.valueOf(kvs.get(key)));
            }
        }
        record(eventId, params, valueSum);
    }

    public void onAliSendPageDate(Context context, String pageName, long pageDuration) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageName);
        params.put("duration", String.valueOf(pageDuration));
        record(EVENT_PAGE, params, null);
    }

    public void onAliyunUpdateUserAccount(Context context, String userNick, String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userNick", userNick);
        params.put("deviceId", deviceId);
        record(EVENT_ACCOUNT, params, null);
    }

    private synchronized void record(String eventId, Map<String, String> params, Double valueSum) {
        if (eventId == null) {
            return;
        }
        UserBehaviorConfig.DynamicConfigProvider provider = config == null ? null : config.getProvider();
        if (provider != null && provider.isIntercept(eventId)) {
            return;
        }
        Event event = new Event(eventId, params, valueSum, new HashMap<>(headInfo), userUniqueId);
        if (config == null || (provider != null && provider.isCache(eventId))) {
            cached.add(event);
            return;
        }
        // Sending is allowed again: held events go out first, except those now intercepted.
        for (Event held : cached) {
            if (provider == null || !provider.isIntercept(held.eventId)) {
                sent.add(held);
            }
        }
        cached.clear();
        sent.add(event);
        if (config.isDebug()) {
            Log.d(TAG, eventId + " " + params);
        }
    }

    /** Events that went out, oldest first. */
    public synchronized List<Event> getSentEvents() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }

    /** Events still held back (before init, or while the provider says to cache them). */
    public synchronized List<Event> getCachedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(cached));
    }
}
