package com.soltenor.zaya.zaya.network.data;

import com.soltenor.zaya.common.user.BaseAo;

/**
 * Activity request: activityType picks the activity ("19" daily sign-in, "108"/"109" cards), extra
 * is its JSON payload.
 */
public class QueryDailySignInAo extends BaseAo {
    public String userId;
    public String activityType;
    public String extra;

    /**
     * The extra of the card activity: which reward is asked for and whether the app was downloaded.
     */
    public static class ExtraBean {
        public int recType;
        public int downloadWafa;
    }
}
