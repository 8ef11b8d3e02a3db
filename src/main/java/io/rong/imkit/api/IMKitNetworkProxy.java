package io.rong.imkit.api;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.reactivex.Flowable;
import io.rong.imkit.bean.AppEventInformAo;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import io.rong.imkit.bean.IMMessageAddAo;
import io.rong.imkit.bean.IMUserAo;
import io.rong.imkit.bean.NotifyAo;
import io.rong.imkit.bean.SystemMessageBean;
import java.util.List;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Calls of the chat screens: notices, customer-service messages, events and user states.
 */
public interface IMKitNetworkProxy {

    @POST("/")
    @Headers({"appId:v.ms.appEventInform", "method:appEventInform", "module:vivalive-ms"})
    Flowable<MiddleBaseDataWrapper<Object>> appEventInform(@Body BusinessAo<AppEventInformAo> ao);

    @POST("/")
    @Headers({"appId:v.im.notifyAnchor", "method:notifyAnchor", "module:vivalive-im"})
    Flowable<MiddleBaseDataWrapper<Object>> notifyAnchor(@Body BusinessAo<NotifyAo> ao);

    @POST("/")
    @Headers({"appId:v.im.imMessageAdd", "method:imMessageAdd", "module:vivalive-im"})
    Flowable<MiddleBaseDataWrapper<Object>> imMessageAdd(@Body BusinessAo<IMMessageAddAo> ao);

    @POST("/")
    @Headers({"appId:v.im.getOfficialList", "method:getOfficialList", "module:vivalive-im"})
    Flowable<MiddleBaseDataWrapper<List<SystemMessageBean>>> getOfficialList(@Body BusinessAo<IMUserAo> ao);

    static void appEventInform(AppEventInformAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().appEventInform(BusinessAo.of(ao)), callback).enqueue();
    }

    static void notifyAnchor(NotifyAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().notifyAnchor(BusinessAo.of(ao)), callback).enqueue();
    }

    static void imMessageAdd(IMMessageAddAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().imMessageAdd(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getOfficialList(IMUserAo ao, RetrofitCallback<List<SystemMessageBean>> callback) {
        CallExecutor.execute(api().getOfficialList(BusinessAo.of(ao)), callback).enqueue();
    }

    static void batchQueryRoleAndStateInfo(BatchQueryRoleAndStateInfoAo ao, RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>> callback) {
        MineApi.queryRoleAndStateInfo(ao, callback);
    }

    static IMKitNetworkProxy api() {
        return ServiceFactory.create(IMKitNetworkProxy.class);
    }
}
