package com.soltenor.zaya.message.protocol;

import com.google.gson.Gson;
import com.liulou.live.up.socket.core.iocore.interfaces.ISendable;
import com.soltenor.zaya.message.security.CRC16Util;
import com.soltenor.zaya.message.security.TeaUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A packet the client sends. Layout (big-endian): 15-byte header = [0-1] protocol version 1,
 * [2-5] length of the whole packet, [6] 1 when the body is TEA-encrypted else 0, [7-8] command,
 * [9-14] zero; then the body = this message's fields as UTF-8 JSON, TEA-encrypted with the key of
 * the last auth reply except for auth and pulse; then the CRC16 of bytes [2, length-2).
 * Packets from the server use the same header with a body only (encrypted except 32769/32770).
 */
public abstract class AbsMessage implements ISendable {

    public static final int HEADER_LENGTH = 15;
    private static final Gson GSON = new Gson();

    /**
     * TEA key from the last successful AuthResMessage; null until then.
     */
    public static String sEncryKey;

    /**
     * The command word written at header bytes 7-8.
     */
    public abstract int getCmd();

    protected boolean isEncrypted() {
        return true;
    }

    @Override
    public byte[] parse() {
        byte[] body = GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
        boolean encrypt = isEncrypted() && sEncryKey != null;
        if (encrypt) {
            body = TeaUtil.encrypt(body, sEncryKey.getBytes());
        }
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + body.length + 2).order(ByteOrder.BIG_ENDIAN);
        buffer.putShort((short) 1).putInt(buffer.capacity()).put((byte) (encrypt ? 1 : 0))
                .putShort((short) getCmd()).put(new byte[6]).put(body);
        buffer.put(CRC16Util.getCrc16Bytes(buffer.array(), 2, buffer.capacity() - 4));
        return buffer.array();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + GSON.toJson(this);
    }
}
