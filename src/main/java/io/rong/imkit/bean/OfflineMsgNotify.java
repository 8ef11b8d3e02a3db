package io.rong.imkit.bean;

import java.io.Serializable;

/**
 * Content JSON of a NotifyAo telling an offline anchor about a message: msgType 0 text, 1 voice.
 */
public class OfflineMsgNotify implements Serializable {
    public String content;
    public int msgType;
}
