// Stand-in for the RongCloud IMKit (burn-after-read countdowns: ticks listeners each second, then deletes the message).
package io.rong.imkit.destruct;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class DestructManager {
    private static final long DEFAULT_DESTRUCT_SECONDS = 30;
    private static final DestructManager INSTANCE = new DestructManager();

    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> mListeners = new HashMap<>();
    private final Map<String, Long> mEndTimes = new HashMap<>();
    private Handler mHandler;

    private DestructManager() {
    }

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String uid, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        if (uid == null || listener == null) {
            return;
        }
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = mListeners.get(uid);
        if (byTag == null) {
            byTag = new LinkedHashMap<>();
            mListeners.put(uid, byTag);
        }
        byTag.put(tag, listener);
    }

    public synchronized void removeListener(String uid, String tag) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = mListeners.get(uid);
        if (byTag != null) {
            byTag.remove(tag);
        }
    }

    /** Starts the countdown of a read message (once per UId); its length is the content's destruct time in seconds. */
    public void startDestruct(final Message message) {
        if (message == null || message.getUId() == null) {
            return;
        }
        final String uid = message.getUId();
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            if (mEndTimes.containsKey(uid)) {
                return;
            }
            long seconds = message.getContent() != null && message.getContent().getDestructTime() > 0
                    ? message.getContent().getDestructTime() : DEFAULT_DESTRUCT_SECONDS;
            if (message.getReadTime() <= 0) {
                message.setReadTime(System.currentTimeMillis());
            }
            mEndTimes.put(uid, now + seconds * 1000L);
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long remaining = remainingSeconds(uid);
                List<RongIMClient.DestructCountDownTimerListener> listeners = listenersOf(uid);
                if (remaining > 0) {
                    for (RongIMClient.DestructCountDownTimerListener l : listeners) {
                        l.onTick(remaining, uid);
                    }
                    mHandler.postDelayed(this, 1000L);
                    return;
                }
                synchronized (DestructManager.this) {
                    mEndTimes.remove(uid);
                    mListeners.remove(uid);
                }
                for (RongIMClient.DestructCountDownTimerListener l : listeners) {
                    l.onStop(uid);
                }
                if (message.getMessageId() > 0) {
                    RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        });
    }

    /** Seconds left for the message, or null when no countdown runs for it. */
    public synchronized String getUnFinishTime(String uid) {
        if (!mEndTimes.containsKey(uid)) {
            return null;
        }
        return String.valueOf(remainingSeconds(uid));
    }

    private synchronized long remainingSeconds(String uid) {
        Long end = mEndTimes.get(uid);
        if (end == null) {
            return 0;
        }
        long left = end - SystemClock.elapsedRealtime();
        return left <= 0 ? 0 : (left + 999) / 1000;
    }

    private synchronized List<RongIMClient.DestructCountDownTimerListener> listenersOf(String uid) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = mListeners.get(uid);
        return byTag == null ? new ArrayList<RongIMClient.DestructCountDownTimerListener>() : new ArrayList<>(byTag.values());
    }
}
