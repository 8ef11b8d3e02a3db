package com.soltenor.zaya.zaya.network;

import app.core.feature.main.level.LevelApi;
import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserLevelBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.VsUserAo;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * User info by vsId, and the level query of LevelApi.
 */
public interface ApiClient {

    @POST("/")
    @Headers({"appId:v.u.queryUserInfo", "method:queryUserInfo", "module:user"})
    Flowable<MiddleBaseDataWrapper<UserInfoBean>> queryUserInfo(@Body BusinessAo<VsUserAo> ao);

    static void queryUserInfo(VsUserAo ao, RetrofitCallback<UserInfoBean> callback) {
        CallExecutor.execute(api().queryUserInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getVsUserInfo(VsUserAo ao, RetrofitCallback<UserInfoBean> callback) {
        CallExecutor.execute(api().queryUserInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryLevel(QueryLevelAo ao, RetrofitCallback<UserLevelBean> callback) {
        LevelApi.queryLevel(ao, callback);
    }

    static ApiClient api() {
        return ServiceFactory.create(ApiClient.class);
    }
}
