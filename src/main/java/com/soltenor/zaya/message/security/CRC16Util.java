package com.soltenor.zaya.message.security;

/**
 * CRC-16/MODBUS (polynomial 0xA001 reflected, start 0xFFFF).
 */
public class CRC16Util {

    public static int getCrc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /**
     * The CRC of data[offset, offset+length) as two bytes, high byte first.
     */
    public static byte[] getCrc16Bytes(byte[] data, int offset, int length) {
        int crc = getCrc16(data, offset, length);
        return new byte[]{(byte) (crc >>> 8), (byte) crc};
    }
}
