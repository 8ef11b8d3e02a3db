package com.soltenor.zaya.zaya.helper;

import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.zaya.home.data.QueryMatchCardNumBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.common.user.UserManager;
import app.network.api.ApiRequests;

public class QueryMatchCardHelper {

    /**
     * On success, the counts are copied into UserSession before the listener gets the expiry time, so
     * the listener sees updated values. The listener is called only on success.
     */
    public static void queryMatchCards(final CardExpireListener listener){
        UserBaseAo ao = new UserBaseAo();
        ao.userId = UserManager.getUserId();
        ApiRequests.queryMatchCardNum(ao, new RetrofitCallback<QueryMatchCardNumBean>(){
            @Override
            public void onSuccess(QueryMatchCardNumBean model) {
                UserSession.matchCardNum = model.matchCardNum;
                UserSession.matchRound = model.downloaded;
                UserSession.linkCardNum = model.linkCardNum;
                if(listener!=null)
                    listener.onExpireTime(model.cardExpireTime);
            }
        });
    }

    public interface CardExpireListener {
        void onExpireTime(long time);
    }

}
