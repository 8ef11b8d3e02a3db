package io.agora.openlive.helper;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Body of the link calls made by ChannelHelper. userId is the local user; linkUserId, linkAppId and
 * linkUid name the other side. Fields a call does not need stay null.
 */
public class LinkActionAo extends BaseAo {
    public String userId;
    public String linkUserId;
    public String linkAppId;
    public String linkUid;
    public String cname;
    public String liveId;
    public String uid;
    public String reason;
    public Integer state;
    public String tracking;
    public Boolean linkCardUsable;
}
