/*
 * Supplies receivers per message class; dispatch skips providers that report invalid.
 */
package socket.provider;

import app.receiver.MessageReceiver;

import java.util.List;

public interface Provider {

    boolean isValid();

    List<MessageReceiver> getReceivers(Class clazz);
}
