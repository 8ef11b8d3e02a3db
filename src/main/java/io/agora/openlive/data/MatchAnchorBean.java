package io.agora.openlive.data;

import java.io.Serializable;

/**
 * The anchor a random match found, with the channel and token to join.
 */
public class MatchAnchorBean implements Serializable {
    public String cname;
    public String token;
    public String liveId;
    public String linkUid;
    public String linkAppId;
    public String linkUserId;
    public String linkName;
    public String linkAge;
    public String linKPortraitUrl;
    public String linkVideoAddress;
    public String linkFreeTimeMills;
    public String price;
    public String grade;
    public String randomVideo;
    public int setVoice;
}
