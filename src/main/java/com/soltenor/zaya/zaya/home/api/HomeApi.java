package com.soltenor.zaya.zaya.home.api;

import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.zaya.home.data.FindSweetiesBean;
import com.soltenor.zaya.zaya.home.data.GetUserAo;
import com.soltenor.zaya.zaya.home.data.GetUserOnlineStatusAo;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBeanExtra;
import com.soltenor.zaya.zaya.home.data.QueryMatchCardNumBean;
import com.soltenor.zaya.zaya.home.data.QueryRandomInfoBean;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.home.data.UserCheckBean;
import com.soltenor.zaya.zaya.home.data.ZayaMemberAo;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;
import com.soltenor.zaya.zaya.home.data.ZayaRoomDataWrapper;
import com.soltenor.zaya.zaya.network.data.AnchorAppraisalAo;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.soltenor.zaya.zaya.purchase.data.ConfigBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.network.api.ApiRequests;

/**
 * The home screens' names for server methods declared in ApiService; each one goes through the
 * ApiRequests wrapper of that server method.
 */
public class HomeApi {

    public static void fetchAppConfig(RetrofitCallback<List<ConfigBean<String>>> callback) {
        ApiRequests.query4ServerMock(callback);
    }

    public static void checkUser(UserBaseAo ao, RetrofitCallback<UserCheckBean> callback) {
        ApiRequests.userBlacklistFunction(ao, callback);
    }

    public static void fetchRoom(ZayaMemberAo ao, RetrofitCallback<ZayaRoomBean> callback) {
        ApiRequests.bestMatchAngle(ao, callback);
    }

    public static void findSweeties(UserBaseAo ao, RetrofitCallback<List<FindSweetiesBean>> callback) {
        ApiRequests.queryCpList(ao, callback);
    }

    public static void getAnchorList(UserBaseAo ao, RetrofitCallback<List<ZayaRoomBean>> callback) {
        ApiRequests.queryStarList(ao, callback);
    }

    public static void queryAnchorList(ZayaMemberAo ao, RetrofitCallback<ZayaRoomDataWrapper<List<ZayaRoomBean>>> callback) {
        ApiRequests.getAngleListNew(ao, callback);
    }

    public static void queryStatusList(UserBaseAo ao, RetrofitCallback<List<QueryStatusListBean>> callback) {
        ApiRequests.queryStatusList(ao, callback);
    }

    public static void queryRandomInfo(UserBaseAo ao, RetrofitCallback<QueryRandomInfoBean> callback) {
        ApiRequests.queryRandomInfo(ao, callback);
    }

    public static void queryMatchCardNum(UserBaseAo ao, RetrofitCallback<QueryMatchCardNumBean> callback) {
        ApiRequests.queryMatchCardNum(ao, callback);
    }

    public static void getUserOnlineStatus(GetUserOnlineStatusAo ao, RetrofitCallback<List<GetUserAo>> callback) {
        ApiRequests.getUserOnlineStatus(ao, callback);
    }

    public static void anchorAppraisal(AnchorAppraisalAo ao, RetrofitCallback<Object> callback) {
        ApiRequests.anchorAppraisal(ao, callback);
    }

    public static void joinActivity(QueryDailySignInAo ao, RetrofitCallback<JoinActivityCardBeanExtra> callback) {
        ApiRequests.joinActivity(ao, callback);
    }

    public static void joinActivityCard(QueryDailySignInAo ao, RetrofitCallback<JoinActivityCardBeanExtra> callback) {
        ApiRequests.joinActivity(ao, callback);
    }

    public static void queryDailySignIn(QueryDailySignInAo ao, RetrofitCallback<JoinActivityCardBeanExtra> callback) {
        ApiRequests.joinActivity(ao, callback);
    }
}
