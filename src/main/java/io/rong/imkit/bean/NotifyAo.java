package io.rong.imkit.bean;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * A notice for another user (content is JSON).
 */
public class NotifyAo extends BaseAo {
    public int type;
    public String targetUserId;
    public String targetAppId;
    public String content;
}
