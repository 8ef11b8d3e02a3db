/*
 * Base for providers that handle a message content type without UI, holding the last dispatched
 * Message.
 */
package io.rong.imkit.unuiprovider;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class UnUIProvider<T extends MessageContent> {
    public Message message;

    public abstract void getData(T messageContent);

}
