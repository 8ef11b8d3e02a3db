package com.soltenor.zaya.zaya.helper;

import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.zaya.home.data.QueryMatchCardNumBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppState;
import app.config.state.UserPrefs;
import app.network.api.ApiRequests;

public class QueryMatchCardHelper {

    /**
     * On success, the counts are copied into AppState before the listener gets the expiry time, so
     * the listener sees updated values. The listener is called only on success.
     */
    public static void queryMatchCards(final CardExpireListener listener){
        UserBaseAo ao = new UserBaseAo();
        ao.userId = UserPrefs.getUserIdString();
        ApiRequests.queryMatchCardNum(ao, new RetrofitCallback<QueryMatchCardNumBean>(){
            @Override
            public void onSuccess(QueryMatchCardNumBean model) {
                AppState.matchCardNum = model.matchCardNum;
                AppState.cardDownloaded = model.downloaded;
                AppState.linkCardNum = model.linkCardNum;
                if(listener!=null)
                    listener.onExpireTime(model.cardExpireTime);
            }
        });
    }

    public interface CardExpireListener {
        void onExpireTime(long time);
    }

}
