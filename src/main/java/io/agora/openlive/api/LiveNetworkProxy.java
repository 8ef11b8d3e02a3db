package io.agora.openlive.api;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.network.ApiClient;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.agora.openlive.data.CheckBeforeLianMaiResult;
import io.agora.openlive.data.HuntCallRechargeRemindAo;
import io.agora.openlive.data.VsUserAo;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Checks before a call and the recharge reminder of a free call.
 */
public interface LiveNetworkProxy {

    @POST("/")
    @Headers({"appId:v.r.checkBeforeLianMai", "method:checkBeforeLianMai", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<CheckBeforeLianMaiResult>> checkBeforeLianMai(@Body BusinessAo<VsUserAo> ao);

    @POST("/")
    @Headers({"appId:v.r.huntCallRechargeRemind", "method:huntCallRechargeRemind", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> huntCallRechargeRemind(@Body BusinessAo<HuntCallRechargeRemindAo> ao);

    static void CheckBeforeLianMaiParam(String otherVsId, RetrofitCallback<CheckBeforeLianMaiResult> callback) {
        VsUserAo ao = new VsUserAo();
        ao.vsId = otherVsId;
        CallExecutor.execute(api().checkBeforeLianMai(BusinessAo.of(ao)), callback).enqueue();
    }

    static void huntCallRechargeRemind(HuntCallRechargeRemindAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().huntCallRechargeRemind(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryUserVsid(VsUserAo ao, RetrofitCallback<UserInfoBean> callback) {
        ApiClient.queryUserInfo(ao, callback);
    }

    static LiveNetworkProxy api() {
        return ServiceFactory.create(LiveNetworkProxy.class);
    }
}
