package io.rong.imkit.custommessage;

import java.io.Serializable;

/**
 * Extra JSON of an IMRobotLinkMessage: the robot call to start and how to show it.
 */
public class RobotBean implements Serializable {
    public String msgId;
    public String angleUserId;
    public String privateVideoUrl;
    public String privatePhotoUrl;
    public boolean rejectNotify;
    public boolean isRobotZ;
    public String robotStyleAbVersion;
    public String robotType;
    public String extendType;
}
