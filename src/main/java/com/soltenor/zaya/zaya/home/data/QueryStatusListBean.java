/*
 * Serializable user entry with flag, nickname, region, avatar and ids. Its getter turns the stored
 * region name into a short display code.
 */
package com.soltenor.zaya.zaya.home.data;

import android.text.TextUtils;

import java.io.Serializable;

public class QueryStatusListBean implements Serializable {
    public String flagUrl;
    public String nickname;
    public String regionName;
    public String headImg;
    public String uid;
    public String userId;
    public String appId;

    /**
     * Empty text, the literal "null" and "India" all give "IND", "Philippines" gives "PH" and
     * "Vietnam" gives "VN". Any other name, for example "Brazil", is returned unchanged.
     */
    public String getRegionName() {
        if (!TextUtils.isEmpty(regionName) && !"null".equals(regionName) && !"India".equals(regionName)) {
            if ("Philippines".equals(regionName)) {
                return "PH";
            } else if ("Vietnam".equals(regionName)) {
                return "VN";
            } else {
                return regionName;
            }
        } else {
            return "IND";
        }
    }
}
