// Stand-in for the OkSocket TCP client library (tells the reader how long a packet header and body are).
package com.liulou.live.up.socket.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
