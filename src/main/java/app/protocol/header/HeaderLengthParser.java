/*
 * Tells the socket reader the header is 15 bytes and gets the body length from the int at offset
 * 2, which counts the whole packet, minus those 15; a value of 40 gives a 25-byte body. A null or
 * wrong-size buffer gives 0.
 */
package app.protocol.header;

import com.liulou.live.up.socket.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 计算body长度
 */
public class HeaderLengthParser implements IReaderProtocol {

    @Override
    public int getBodyLength(byte[] buffer, ByteOrder order) {

        if (buffer != null && buffer.length == getHeaderLength()) {
            ByteBuffer wrap = ByteBuffer.wrap(buffer);
            wrap.order(order);
            return wrap.getInt(2) - getHeaderLength();
        } else {
            return 0;
        }

    }

    @Override
    public int getHeaderLength() {
        return 15;
    }
}
