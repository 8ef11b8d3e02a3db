package io.rong.imkit;

/**
 * Keys of the chat screens' stored values.
 */
public class IMConstant {
    /** Prefs key of the JSON map: target id to the id of the last robot message reported as read. */
    public static final String IMConstant_KEY = "IMConstant_lastReadRobotMessage";
}
