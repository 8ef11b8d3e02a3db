package com.soltenor.service.rongim;

/**
 * Robot message info of the call in progress: set when a robot call invitation arrives, read by
 * the call screen's analytics and cleared when that screen closes.
 */
public class RongImState {
    public static String robotType;
    public static String extendType;

    /** Analytics message-id prefix of the current robot type, e.g. "greet_" for "greet". */
    public static String getMessageIdPrefix() {
        return getPrefix(robotType);
    }

    /** Analytics message type of the current robot type. */
    public static String getMessageType() {
        return getMessageType(robotType);
    }

    public static String getPrefix(String robotType) {
        return robotType == null ? "" : robotType + "_";
    }

    public static String getMessageType(String robotType) {
        return robotType == null ? "" : robotType;
    }
}
