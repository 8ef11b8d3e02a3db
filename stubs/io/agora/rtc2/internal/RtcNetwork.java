// Stand-in for the Agora RTC network (which uids are in which channel; engines and the backend stand-in's anchors join here).
package io.agora.rtc2.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RtcNetwork {

    /** Told of every join and leave in any channel. */
    public interface Listener {
        void onJoined(String channel, int uid);

        void onLeft(String channel, int uid);
    }

    private static final Map<String, Set<Integer>> CHANNELS = new HashMap<>();
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private RtcNetwork() {
    }

    public static void addListener(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void join(String channel, int uid) {
        synchronized (CHANNELS) {
            Set<Integer> members = CHANNELS.get(channel);
            if (members == null) {
                members = new LinkedHashSet<>();
                CHANNELS.put(channel, members);
            }
            if (!members.add(uid)) {
                return;
            }
        }
        for (Listener listener : LISTENERS) {
            listener.onJoined(channel, uid);
        }
    }

    public static void leave(String channel, int uid) {
        synchronized (CHANNELS) {
            Set<Integer> members = CHANNELS.get(channel);
            if (members == null || !members.remove(uid)) {
                return;
            }
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
        for (Listener listener : LISTENERS) {
            listener.onLeft(channel, uid);
        }
    }

    /** The uids in the channel, in the order they joined. */
    public static List<Integer> members(String channel) {
        synchronized (CHANNELS) {
            Set<Integer> members = CHANNELS.get(channel);
            return members == null ? new ArrayList<Integer>() : new ArrayList<>(members);
        }
    }

    /** Empties every channel (a new network); listeners are told of each leave. */
    public static void reset() {
        Map<String, Set<Integer>> old;
        synchronized (CHANNELS) {
            old = new HashMap<>(CHANNELS);
            CHANNELS.clear();
        }
        for (Map.Entry<String, Set<Integer>> channel : old.entrySet()) {
            for (Integer uid : channel.getValue()) {
                for (Listener listener : LISTENERS) {
                    listener.onLeft(channel.getKey(), uid);
                }
            }
        }
    }
}
