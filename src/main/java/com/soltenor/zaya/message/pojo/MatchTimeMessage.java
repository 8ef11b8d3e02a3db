/*
 * Match countdown message made up of a match message type and a countdown, both ints, held
 * privately behind getters and setters.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class MatchTimeMessage implements Serializable {
    /** 匹配消息类型 **/
    private int msgType;

    /** 倒计时 */
    private int countDown;

    public int getCountDown() {
        return countDown;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }


}
