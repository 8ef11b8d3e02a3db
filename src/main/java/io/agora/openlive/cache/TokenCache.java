package io.agora.openlive.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * RTC tokens already used to join a channel, mapped to the uid that joined with them, so a repeated
 * token can be noticed.
 */
public class TokenCache {
    public static final ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<>();
}
