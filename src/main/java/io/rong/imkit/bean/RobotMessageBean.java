package io.rong.imkit.bean;

import java.io.Serializable;

/**
 * Robot info carried in the extra of a robot's text, voice or image message.
 */
public class RobotMessageBean implements Serializable {
    public String msgId;
    public String angleUserId;
    public String angleAppId;
    public String robotType;
    public String extendType;
}
