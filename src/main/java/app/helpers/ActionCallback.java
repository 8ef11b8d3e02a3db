/*
 * Callback reporting an action's result, or its error code and message.
 */
package app.helpers;

public interface ActionCallback {
    void onResult(String vsId, final String userId);
    void onError(String vsId, int errorCode, String msg);
}
