package io.agora.openlive.api;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.network.ApiClient;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.agora.openlive.data.LinkPriceBean;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.QueryLevelBean;
import io.agora.openlive.data.VsUserAo;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Calls of the live screen: call price, level and user info of the other side.
 */
public interface LiveApi {

    @POST("/")
    @Headers({"appId:v.r.queryLinkPrice", "method:queryLinkPrice", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<LinkPriceBean>> queryLinkPrice(@Body BusinessAo<LinkRequestAo> ao);

    @POST("/")
    @Headers({"appId:v.u.queryLevel", "method:queryLevel", "module:user"})
    Flowable<MiddleBaseDataWrapper<QueryLevelBean>> queryLevel(@Body BusinessAo<QueryLevelAo> ao);

    static void getLinkPrice(LinkRequestAo ao, RetrofitCallback<LinkPriceBean> callback) {
        CallExecutor.execute(api().queryLinkPrice(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryLevel(QueryLevelAo ao, RetrofitCallback<QueryLevelBean> callback) {
        CallExecutor.execute(api().queryLevel(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getUserInfoByVsId(VsUserAo ao, RetrofitCallback<UserInfoBean> callback) {
        ApiClient.queryUserInfo(ao, callback);
    }

    static LiveApi api() {
        return ServiceFactory.create(LiveApi.class);
    }
}
