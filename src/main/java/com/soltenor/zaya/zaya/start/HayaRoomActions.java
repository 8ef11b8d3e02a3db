/*
 * Holds two string constants naming the back and close actions for the room.
 */
package com.soltenor.zaya.zaya.start;

public class HayaRoomActions {

    public static final String BACK_ACTION = "ACTION_HAYA_ROOM_BACK";
    public static final String CLOSE_ACTION = "ACTION_HAYA_ROOM_CLOSE";
}
