package com.soltenor.zaya.zaya.mine.data;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Request of the profile, album and secret-picture calls. appId (from BaseAo) is the owner's app.
 */
public class ZayaEditAo extends BaseAo {
    public String userId;
    public String token;
    public String consumerAppId;
    public String consumerUserId;
    public String device;
    public Integer page;
    public Integer pageSize;
    public Integer allAction;
    public String newAddress;
    public String deleteId;
    public String nickname;
    public String headImg;
    public String birthday;
    public Integer sex;
    public String extendInfo;

    /** One cover slot of newAddress (JSON list); a delete sends only the slot. */
    public static class CoverItem {
        public int sort;
        public String address;
    }

    /** One secret-picture slot of newAddress (JSON list). */
    public static class AlbumSortItem {
        public int sort;
        public int type;
        public int status;
        public String url;
        public String videoUrl;
    }
}
