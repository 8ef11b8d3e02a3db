/*
 * Routes each incoming message to the provider registered for the exact runtime class of its
 * content. getDate stores the message on the provider and then calls getData, so providers can
 * read message during that call.
 */
package io.rong.imkit.unuiprovider;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;

public class RongCustomMessageManager {
    public static HashMap<Class, UnUIProvider> hashMap = new HashMap<>();


    public static void getDate(Message message) {
        UnUIProvider provider = hashMap.get(message.getContent().getClass());
        if (provider != null) {
            provider.message = message;
            provider.getData(message.getContent());
        }
    }


    public static void register(Class<? extends MessageContent> cls, UnUIProvider provider) {
        hashMap.put(cls, provider);
    }
}
