package com.soltenor.zaya.zaya.helper;

import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.home.data.QueryMatchCardNumBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.network.api.ApiRequests;

/**
 * Queries the user's match and link cards. On success the counts (and whether the download
 * reward was taken, as matchRound) are stored in UserSession before the listener gets the card
 * expiry time. Failures leave UserSession unchanged and do not call the listener.
 */
public class CountdownHelper {

    public static void queryMatchCards(final OnRewardListener listener) {
        UserBaseAo ao = new UserBaseAo();
        ao.userId = UserManager.getUserId();
        ApiRequests.queryMatchCardNum(ao, new RetrofitCallback<QueryMatchCardNumBean>() {
            @Override
            public void onSuccess(QueryMatchCardNumBean model) {
                if (model == null) {
                    return;
                }
                UserSession.matchCardNum = model.matchCardNum;
                UserSession.linkCardNum = model.linkCardNum;
                UserSession.matchRound = model.downloaded;
                if (listener != null) {
                    listener.onReward(model.cardExpireTime);
                }
            }
        });
    }

    public static void fetchRewardTime(OnRewardListener listener) {
        queryMatchCards(listener);
    }

    public static void refresh(OnRewardListener listener) {
        queryMatchCards(listener);
    }

    public static void start(OnRewardListener listener) {
        queryMatchCards(listener);
    }

    public interface OnRewardListener {
        void onReward(long time);
    }
}
