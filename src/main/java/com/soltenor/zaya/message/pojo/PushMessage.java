package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

/**
 * Push from the server (command 2457): content is the JSON of the payload that msgType names.
 * Acknowledged by msgId unless droppable.
 */
public class PushMessage implements Serializable {

    public String msgId;
    public int msgType;
    public String content;
    public boolean droppable;

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public boolean isDroppable() {
        return droppable;
    }
}
