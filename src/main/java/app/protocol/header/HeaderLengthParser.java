package app.protocol.header;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 计算body长度
 */
public class HeaderLengthParser implements d.o.a.d.a.c.b.a_2 {

    @Override
    public int a(byte[] buffer, ByteOrder order) {

        if (buffer != null && buffer.length == b()) {
            ByteBuffer wrap = ByteBuffer.wrap(buffer);
            wrap.order(order);
            return wrap.getInt(2) - b();
        } else {
            return 0;
        }

    }

    @Override
    public int b() {
        return 15;
    }
}
