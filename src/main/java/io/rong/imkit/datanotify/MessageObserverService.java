package io.rong.imkit.datanotify;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes new and changed messages to the open conversation list and chat screens.
 */
public class MessageObserverService {
    private static final List<MessageObserver> observers = new CopyOnWriteArrayList<>();

    public static void addObserver(MessageObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(MessageObserver observer) {
        observers.remove(observer);
    }

    public static void notifyMessage(Message message) {
        if (message == null) {
            return;
        }
        for (MessageObserver observer : observers) {
            observer.onMessage(message);
        }
    }
}
