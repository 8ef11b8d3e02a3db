package io.rong.imkit.datanotify;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes recalls from the message rows to the open chat screens.
 */
public class RecallBeanService {
    private static final List<RecallBean> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(RecallBean listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(RecallBean listener) {
        listeners.remove(listener);
    }

    public static void notifyRecall(int position, Message message, RecallNotificationMessage msgContent) {
        for (RecallBean listener : listeners) {
            listener.notifyDataChange(position, message, msgContent);
        }
    }
}
