package com.soltenor.zaya.zaya.network.data;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * A user's rating of an anchor after a call; also the user key of a few user queries.
 */
public class AnchorAppraisalAo extends BaseAo {
    public int type;
    public String userAppId;
    public String userUid;
    public String anchorAppId;
    public String anchorUid;
    public int score;
}
