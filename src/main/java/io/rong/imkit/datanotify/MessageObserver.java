package io.rong.imkit.datanotify;

import io.rong.imlib.model.Message;

/**
 * Told on the main thread of each message received, sent or inserted in any conversation.
 */
public interface MessageObserver {
    void onMessage(Message message);
}
