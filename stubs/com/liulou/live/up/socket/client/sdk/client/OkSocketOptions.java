// Stand-in for the OkSocket TCP client library (connection options and their builder).
package com.liulou.live.up.socket.client.sdk.client;

import com.liulou.live.up.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.liulou.live.up.socket.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OkSocketOptions {

    public enum IOThreadMode {
        SIMPLEX,
        DUPLEX
    }

    private IOThreadMode ioThreadMode = IOThreadMode.DUPLEX;
    private IReaderProtocol readerProtocol = new IReaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            return header == null || header.length < 4 ? 0 : ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };
    private long pulseFrequency = 5000;
    private int pulseFeedLoseTimes = 5;
    private int connectTimeoutSecond = 3;
    private int maxReadDataMB = 5;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    private AbsReconnectionManager reconnectionManager;

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    public IOThreadMode getIOThreadMode() {
        return ioThreadMode;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public int getMaxReadDataMB() {
        return maxReadDataMB;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setIOThreadMode(IOThreadMode mode) {
            options.ioThreadMode = mode;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public Builder setPulseFrequency(long pulseFrequency) {
            options.pulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int pulseFeedLoseTimes) {
            options.pulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            options.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnectionManager reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions copy = new OkSocketOptions();
            copy.ioThreadMode = options.ioThreadMode;
            copy.readerProtocol = options.readerProtocol;
            copy.pulseFrequency = options.pulseFrequency;
            copy.pulseFeedLoseTimes = options.pulseFeedLoseTimes;
            copy.connectTimeoutSecond = options.connectTimeoutSecond;
            copy.maxReadDataMB = options.maxReadDataMB;
            copy.readByteOrder = options.readByteOrder;
            copy.reconnectionManager = options.reconnectionManager;
            return copy;
        }
    }
}
