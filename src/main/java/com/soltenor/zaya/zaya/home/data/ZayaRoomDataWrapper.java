package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * A page of rooms as the room-list endpoints send it: the server's code and message with the rows.
 */
public class ZayaRoomDataWrapper<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
