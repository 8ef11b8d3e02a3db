package lib.base.model.gift;

import java.io.Serializable;

/**
 * One gift to show: which goods, how many, who sent it, and for animated gifts the WebP file
 * (animationUrl, its expected size in bytes and how long to show it in ms).
 */
public class Gift implements Serializable {
    public String giftId;
    public int giftCount;
    public String giftName;
    public String giftPic;
    public String sendUserId;
    public String sendUserName;
    public String sendUserPic;
    public String animationUrl;
    public long fileSize;
    public long showDuration;
}
