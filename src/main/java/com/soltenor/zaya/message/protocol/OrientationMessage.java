package com.soltenor.zaya.message.protocol;

import java.io.Serializable;

/**
 * Directed message from the server (command 32773): content is the JSON of the payload that
 * msgType names.
 */
public class OrientationMessage implements Serializable {

    public int msgType;
    public String content;

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }
}
