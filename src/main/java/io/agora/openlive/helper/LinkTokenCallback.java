package io.agora.openlive.helper;

/**
 * Gets the RTC token, channel name and live id once the server has set up a link.
 */
public interface LinkTokenCallback {
    void onToken(String token, String channel, String liveId);
}
