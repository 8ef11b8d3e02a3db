package io.agora.openlive.api;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.soltenor.zaya.zaya.network.ApiClient;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.agora.openlive.data.AppCallBackAo;
import io.agora.openlive.data.FainLinkAo;
import io.agora.openlive.data.LinkPriceBean;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.MatchAnchorBean;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.QueryLevelBean;
import io.agora.openlive.data.VsUserAo;
import io.agora.openlive.data.ZayaAppEventInformAo;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Calls of random matching: the match itself, like and skip, and the lookups the match
 * screen shares with LiveApi, ApiClient and MineApi.
 */
public interface ApiService {

    @POST("/")
    @Headers({"appId:v.r.matchAnchor", "method:matchAnchor", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<MatchAnchorBean>> matchAnchor(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.r.fainLink", "method:fainLink", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> fainLink(@Body BusinessAo<FainLinkAo> ao);

    @POST("/")
    @Headers({"appId:v.r.appCallBack", "method:appCallBack", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> appCallBack(@Body BusinessAo<AppCallBackAo> ao);

    static void matchAnchor(UserBaseAo ao, RetrofitCallback<MatchAnchorBean> callback) {
        CallExecutor.execute(api().matchAnchor(BusinessAo.of(ao)), callback).enqueue();
    }

    static void fainLink(FainLinkAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().fainLink(BusinessAo.of(ao)), callback).enqueue();
    }

    static void appCallBack(AppCallBackAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().appCallBack(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryLinkPrice(LinkRequestAo ao, RetrofitCallback<LinkPriceBean> callback) {
        LiveApi.getLinkPrice(ao, callback);
    }

    static void queryLevel(QueryLevelAo ao, RetrofitCallback<QueryLevelBean> callback) {
        LiveApi.queryLevel(ao, callback);
    }

    static void queryUserInfo(VsUserAo ao, RetrofitCallback<UserInfoBean> callback) {
        ApiClient.queryUserInfo(ao, callback);
    }

    static void informAppEvent(ZayaAppEventInformAo ao, RetrofitCallback<Object> callback) {
        MineApi.informAppEvent(ao, callback);
    }

    static ApiService api() {
        return ServiceFactory.create(ApiService.class);
    }
}
