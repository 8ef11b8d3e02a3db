package com.soltenor.zaya.common.analytics;

import android.content.Context;

import com.dynamicload.framework.app.AppContextHolder;

import java.util.Map;

import app.analytics.UserBehaviorTracker;

/**
 * The screens' entry for analytics events. Every event goes to UserBehaviorTracker, which merges in
 * the common user parameters; events without a context use the application's.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public static AnalyticsManager get() {
        return INSTANCE;
    }

    public void onKVEvent(Context context, String eventId, Map<String, String> params) {
        UserBehaviorTracker.getInstance().trackEvent(context != null ? context : AppContextHolder.getContext(), eventId, params);
    }

    public void onEvent(String eventId, Map<String, String> params) {
        UserBehaviorTracker.getInstance().trackAppEvent(eventId, params);
    }

    public void logEvent(String eventId, Map<String, String> params) {
        UserBehaviorTracker.getInstance().trackAppEvent(eventId, params);
    }

    public void trackEvent(String eventId, Map<String, String> params) {
        UserBehaviorTracker.getInstance().trackAppEvent(eventId, params);
    }
}
