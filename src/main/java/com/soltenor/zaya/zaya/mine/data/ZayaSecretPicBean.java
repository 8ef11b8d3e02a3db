package com.soltenor.zaya.zaya.mine.data;

import java.io.Serializable;

/**
 * One album or secret picture or video; unlock says whether the viewer may see it.
 */
public class ZayaSecretPicBean implements Serializable {
    public String id;
    public int sort;
    public String url;
    public String videoAddress;
    public int price;
    public int type;
    public boolean unlock;
    public boolean isSelect;

    public ZayaSecretPicBean() {
    }

    public ZayaSecretPicBean(String url) {
        this.url = url;
    }

    public ZayaSecretPicBean(String url, int sort) {
        this.url = url;
        this.sort = sort;
    }

    /** type 1 marks a video; a picture that carries a video address is one too. */
    public boolean isVideo() {
        return type == 1 || (videoAddress != null && videoAddress.length() > 0);
    }

    /** A picture with no price is free to see; a priced one only once unlocked. */
    public boolean isUnlock() {
        return unlock || price == 0;
    }

    public void unLock() {
        unlock = true;
    }

    public void setType(int type) {
        this.type = type;
    }
}
