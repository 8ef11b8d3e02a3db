package com.soltenor.zaya.message.protocol;

import app.protocol.header.ProtocolConstants;

import com.liulou.live.up.socket.core.iocore.interfaces.IPulseSendable;

/**
 * Heartbeat (command 2), sent plain by the pulse manager; the server answers with
 * PluseResMessage (32770).
 */
public class PluseMessage extends AbsMessage implements IPulseSendable {

    public String appId;
    public String userId;
    public String appKey;

    public PluseMessage(String appId, String userId, String appKey) {
        this.appId = appId;
        this.userId = userId;
        this.appKey = appKey;
    }

    @Override
    public int getCmd() {
        return ProtocolConstants.CODE_2;
    }

    @Override
    protected boolean isEncrypted() {
        return false;
    }
}
