package com.soltenor.zaya.message.protocol;

import app.protocol.header.ProtocolConstants;

/**
 * Sent right after the socket connects (command 1); the server answers with AuthResMessage
 * (32769). Plain, since the TEA key comes with that answer.
 */
public class AuthMessage extends AbsMessage {

    public String appId;
    public String userId;
    public String token;
    public String appKey;

    public AuthMessage(String appId, String userId, String token, String appKey) {
        this.appId = appId;
        this.userId = userId;
        this.token = token;
        this.appKey = appKey;
    }

    @Override
    public int getCmd() {
        return ProtocolConstants.CODE_1;
    }

    @Override
    protected boolean isEncrypted() {
        return false;
    }
}
