package sdk.core.callback;

/**
 * Client-wide listener of the HTTP client: onError gets every reply whose code is not 200 (the
 * server's own code and message), onMessage the message text of successful replies.
 */
public interface SdkCallback {

    void onError(int code, String message);

    void onMessage(String message);
}
