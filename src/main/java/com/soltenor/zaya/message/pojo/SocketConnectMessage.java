/*
 * Reports a socket connection event as an action string with an optional error; the one-argument
 * constructor leaves error null.
 */
package com.soltenor.zaya.message.pojo;

import java.io.Serializable;

public class SocketConnectMessage implements Serializable {
    public String action;
    public String error;

    public SocketConnectMessage(String action) {
        this.action = action;
    }

    public SocketConnectMessage(String action, String error) {
        this.action = action;
        this.error = error;
    }

    public String getAction() {
        return action;
    }

    public String getError() {
        return error;
    }
}
