package com.soltenor.zaya.message.protocol;

import app.protocol.header.ProtocolConstants;

/**
 * Acknowledges the PushMessage (2457) with this msgId; command 35225 (0x8999).
 */
public class ResMessage extends AbsMessage {

    public String msgId;

    public ResMessage(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public int getCmd() {
        return ProtocolConstants.CODE_35225;
    }
}
