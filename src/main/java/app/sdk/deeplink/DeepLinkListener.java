package app.sdk.deeplink;

import java.util.HashMap;

/**
 * Told about an opened deep link: an analytics event with the link's parameters, the link itself,
 * and the to-do action it carries (todoCode/todoEvent), if any.
 */
public interface DeepLinkListener {
    void onEvent(String eventId, HashMap<String, String> paramsMap);

    void onTodo(int type, TodoInfo todoInfo);

    void onDeepLink(DeepLinkInfo deepLinkInfo);
}
