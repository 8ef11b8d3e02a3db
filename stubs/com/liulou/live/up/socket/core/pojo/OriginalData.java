// Stand-in for the OkSocket TCP client library (one received packet: header and body bytes).
package com.liulou.live.up.socket.core.pojo;

import java.io.Serializable;

public class OriginalData implements Serializable {
    private byte[] headBytes;
    private byte[] bodyBytes;

    public OriginalData() {
    }

    public OriginalData(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        this.headBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
}
