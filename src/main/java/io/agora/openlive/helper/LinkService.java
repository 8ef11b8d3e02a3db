package io.agora.openlive.helper;

import com.soltenor.zaya.common.user.BusinessAo;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Server calls of a one-to-one link: ask, accept, refuse, cancel, the robot reject notice and the
 * channel state report.
 */
public interface LinkService {

    @POST("/")
    @Headers({"appId:v.r.requestLink", "method:requestLink", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<LinkTokenBean>> requestLink(@Body BusinessAo<LinkActionAo> ao);

    @POST("/")
    @Headers({"appId:v.r.acceptLink", "method:acceptLink", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<LinkTokenBean>> acceptLink(@Body BusinessAo<LinkActionAo> ao);

    @POST("/")
    @Headers({"appId:v.r.refuseLink", "method:refuseLink", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> refuseLink(@Body BusinessAo<LinkActionAo> ao);

    @POST("/")
    @Headers({"appId:v.r.cancelLink", "method:cancelLink", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> cancelLink(@Body BusinessAo<LinkActionAo> ao);

    @POST("/")
    @Headers({"appId:v.r.notifyReject", "method:notifyReject", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> notifyReject(@Body BusinessAo<LinkActionAo> ao);

    @POST("/")
    @Headers({"appId:v.r.reportChannelState", "method:reportChannelState", "module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> reportChannelState(@Body BusinessAo<LinkActionAo> ao);
}
