package com.soltenor.zaya.message.security;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * TEA (32 rounds) over 8-byte big-endian blocks, PKCS#7 padding. The key is the first 16 bytes of
 * the given key (zero-filled when shorter).
 */
public class TeaUtil {

    private static final int DELTA = 0x9E3779B9;

    public static byte[] encrypt(byte[] data, byte[] key) {
        int[] k = toKey(key);
        int pad = 8 - data.length % 8;
        byte[] out = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(out, data.length, out.length, (byte) pad);
        ByteBuffer buffer = ByteBuffer.wrap(out);
        for (int i = 0; i < out.length; i += 8) {
            int v0 = buffer.getInt(i), v1 = buffer.getInt(i + 4), sum = 0;
            for (int round = 0; round < 32; round++) {
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            buffer.putInt(i, v0).putInt(i + 4, v1);
        }
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0 || data.length % 8 != 0) {
            throw new IllegalArgumentException("TEA data length " + data.length + " is not a multiple of 8");
        }
        int[] k = toKey(key);
        byte[] out = data.clone();
        ByteBuffer buffer = ByteBuffer.wrap(out);
        for (int i = 0; i < out.length; i += 8) {
            int v0 = buffer.getInt(i), v1 = buffer.getInt(i + 4), sum = DELTA * 32;
            for (int round = 0; round < 32; round++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= DELTA;
            }
            buffer.putInt(i, v0).putInt(i + 4, v1);
        }
        int pad = out[out.length - 1] & 0xFF;
        if (pad < 1 || pad > 8) {
            throw new IllegalArgumentException("bad TEA padding (wrong key?)");
        }
        return Arrays.copyOf(out, out.length - pad);
    }

    private static int[] toKey(byte[] key) {
        ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOf(key, 16));
        return new int[]{buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt()};
    }
}
