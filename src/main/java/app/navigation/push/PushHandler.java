package app.navigation.push;

/**
 * Receives push messages and FCM tokens forwarded by the messaging service on the main thread.
 */
public interface PushHandler {
    void onMessage(PushMessage message);

    void onToken(String token);
}
