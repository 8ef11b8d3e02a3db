/*
 * String constants naming the room back and room close actions.
 */
package app.service;

public class RoomActions {
    public static final String backAction = "ACTION_HAYA_ROOM_BACK";
    public static final String closeAction = "ACTION_HAYA_ROOM_CLOSE";
}
