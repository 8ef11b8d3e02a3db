package io.agora.openlive.stats;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.Constants;

/**
 * Keeps one stats entry per shown video (uid 0 is the local user) while stats are enabled.
 */
public class StatsManager {

    private final Map<Integer, NetworkQualityStats> mDataMap = new HashMap<>();
    private boolean mEnable = false;

    /**
     * Adds an entry for a video that was put on screen; local is the user's own camera.
     */
    public synchronized void addView(int uid, boolean local) {
        NetworkQualityStats data = local ? new LocalVideoStats() : new RemoteVideoStats();
        data.setUid(uid);
        mDataMap.put(uid, data);
    }

    public synchronized void removeView(int uid) {
        mDataMap.remove(uid);
    }

    public synchronized NetworkQualityStats getStatsData(int uid) {
        // Stats are collected only while enabled, so nothing is returned otherwise.
        if (!mEnable) {
            return null;
        }
        return mDataMap.get(uid);
    }

    public String qualityToString(int quality) {
        switch (quality) {
            case Constants.QUALITY_EXCELLENT:
                return "Exc";
            case Constants.QUALITY_GOOD:
                return "Good";
            case Constants.QUALITY_POOR:
                return "Poor";
            case Constants.QUALITY_BAD:
                return "Bad";
            case Constants.QUALITY_VBAD:
                return "VBad";
            case Constants.QUALITY_DOWN:
                return "Down";
            default:
                return "Unk";
        }
    }

    public synchronized void enableStats(boolean enabled) {
        mEnable = enabled;
    }

    public synchronized boolean isEnabled() {
        return mEnable;
    }

    public synchronized void clearAllData() {
        mDataMap.clear();
    }
}
