package app.sdk.deeplink;

import android.net.Uri;

import java.util.HashMap;

/**
 * An opened link and its query parameters.
 */
public class DeepLinkInfo {
    public String link;
    public HashMap<String, String> params = new HashMap<>();

    public DeepLinkInfo(Uri uri) {
        link = uri.toString();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
    }

    /**
     * The to-do carried by the link's todoCode/todoEvent parameters, or null when there is none or
     * the code is not a number.
     */
    public TodoInfo getTodoInfo() {
        try {
            String code = params.get("todoCode");
            return code == null ? null : new TodoInfo(Integer.parseInt(code), params.get("todoEvent"));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
