// Stand-in for the OkSocket TCP client library (byte helpers).
package com.liulou.live.up.socket.core.utils;

public class BytesUtils {

    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length && i < 4; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
