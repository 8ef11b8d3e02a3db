package io.rong.imkit.datanotify;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

/**
 * Told when a message shown at a list position was recalled and replaced by a recall notice.
 */
public interface RecallBean {
    void notifyDataChange(int position, Message message, RecallNotificationMessage msgContent);
}
