// Stand-in for the Adjust SDK (starts from a valid config and keeps tracked events and session state in memory; nothing is sent).
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (config != null || adjustConfig == null || !adjustConfig.isValid()) {
            return;
        }
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (config == null || event == null || !event.isValid()) {
            return;
        }
        trackedEvents.add(event);
    }

    public static synchronized boolean isEnabled() {
        return config != null;
    }

    public static synchronized boolean isResumed() {
        return resumed;
    }

    /** The events tracked since start, oldest first. */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }
}
