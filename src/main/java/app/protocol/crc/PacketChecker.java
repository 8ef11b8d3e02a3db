/*
 * Checks incoming socket packets and reads their command code. verifyCrc joins the header and body
 * and computes a CRC16 from offset 2 with a count of total length minus 4, so the last two bytes
 * are skipped, then compares it with the body's final two bytes, high byte first. For a 15-byte
 * header and a 10-byte body, 21 bytes from offset 2 are checked against offsets 23 and 24. The
 * body must hold at least two bytes. readCommandCode takes header bytes 7 and 8; if they are
 * absent the error is logged and unread slots stay 0.
 */
package app.protocol.crc;

import com.soltenor.zaya.message.security.CRC16Util;

import com.liulou.live.up.socket.core.utils.BytesUtils;
import com.liulou.live.up.socket.core.utils.SLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 校验
 */
public class PacketChecker {

    /**
     * CRC校验
     * @param head header
     * @param body body
     * @return isPass
     */
    public static boolean verifyCrc(byte[] head, byte[] body) {
        // 拼接 head + body, 对 [2, len-2) 计算 CRC

        ByteBuffer byteBuffer = ByteBuffer.allocate(head.length + body.length);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put(head);
        byteBuffer.put(body);
        byte[] bytes = byteBuffer.array();

        byte[] bodyCrc = CRC16Util.getCrc16Bytes(bytes, 2, bytes.length - 4);
        return bodyCrc[0] == body[body.length - 2]
                && bodyCrc[1] == body[body.length - 1];
    }

    public static int readCommandCode(byte[] header) {

        ByteBuffer wrap = ByteBuffer.wrap(header);
        wrap.order(ByteOrder.BIG_ENDIAN);
        // 命令字位于 header 第 7、8 字节
        byte[] cmdByte = new byte[2];
        try {
            cmdByte[0] = wrap.get(7);
            cmdByte[1] = wrap.get(8);
        } catch (IndexOutOfBoundsException e) {
            SLog.e("optCmd " + e.getMessage());
        }
        return BytesUtils.bytesToInt(cmdByte);
    }

}
