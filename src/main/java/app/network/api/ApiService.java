/*
 * Declares the Retrofit endpoints that ApiRequests calls. Each method describes one POST whose
 * body is a BusinessAo envelope around a typed request object, serialized by the configured
 * converter. Its return type is a Flowable that emits the decoded response. For most methods the
 * response is declared as MiddleBaseDataWrapper around the payload type that the matching
 * ApiRequests callback receives. Two room-list methods declare no such wrapper and send no module
 * header.
 */
package app.network.api;

import com.soltenor.zaya.common.bean.CommonAo;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.zaya.home.ActivityAo;
import com.soltenor.zaya.zaya.home.data.ABBean;
import com.soltenor.zaya.zaya.home.data.ActivityPopBean;
import com.soltenor.zaya.zaya.home.data.FeedbackAo;
import com.soltenor.zaya.zaya.home.data.FindSweetiesBean;
import com.soltenor.zaya.zaya.home.data.FirstRechargeCheckAo;
import com.soltenor.zaya.zaya.home.data.FirstRechargeCheckBean;
import com.soltenor.zaya.zaya.home.data.GetUserAo;
import com.soltenor.zaya.zaya.home.data.GetUserOnlineStatusAo;
import com.soltenor.zaya.zaya.home.data.InAppReviewBean;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBeanExtra;
import com.soltenor.zaya.zaya.home.data.QueryMatchCardNumBean;
import com.soltenor.zaya.zaya.home.data.QueryRandomInfoBean;
import com.soltenor.zaya.zaya.home.data.QueryStatusListBean;
import com.soltenor.zaya.zaya.home.data.RenewTokenBean;
import com.soltenor.zaya.zaya.home.data.UserCheckBean;
import com.soltenor.zaya.zaya.home.data.ZayaBannerAo;
import com.soltenor.zaya.zaya.home.data.ZayaBannerInfo;
import com.soltenor.zaya.zaya.home.data.ZayaImageBean;
import com.soltenor.zaya.zaya.home.data.ZayaMemberAo;
import com.soltenor.zaya.zaya.home.data.ZayaRoomBean;
import com.soltenor.zaya.zaya.home.data.ZayaRoomDataWrapper;
import com.soltenor.zaya.zaya.network.data.AnchorAppraisalAo;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.valrenix.pay.requestAo.ConfigAo;
import com.soltenor.zaya.zaya.purchase.data.ConfigBean;
import com.soltenor.zaya.zaya.purchase.data.TabBean;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every endpoint posts to the root path. Because the path is always the same, the appId, method
 * and module headers are what tell the calls apart, and editing a header value sends the call
 * somewhere else. Each header entry must be written as "name:value", and Retrofit rejects an entry
 * without a colon.
 */
public interface ApiService {

    /**
     * Returning io.reactivex.Flowable requires an RxJava 2 call adapter on the Retrofit instance,
     * and Retrofit refuses to build the method without one. The response nests ZayaRoomDataWrapper
     * inside MiddleBaseDataWrapper, so it has two envelope layers.
     */
    @POST("/")
    @Headers({"appId:v.a.getAngleListNew","method:getAngleListNew","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<ZayaRoomDataWrapper<List<ZayaRoomBean>>>> getAngleListNew(@Body BusinessAo<ZayaMemberAo> ao);
    
    /**
     * Both this and queryAbTestVersion send a ConfigAo to module vivalive-ms. Only the appId and
     * method headers separate them, since the body type and path are the same.
     */
    @POST("/")
    @Headers({"appId:v.ms.config","method:query4ServerMock","module:vivalive-ms"})
    Flowable<MiddleBaseDataWrapper<List<ConfigBean<String>>>> query4ServerMock(@Body BusinessAo<ConfigAo> ao);

    @POST("/")
    @Headers({"appId:v.a.anchorAppraisal","method:anchorAppraisal","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<Object>> anchorAppraisal(@Body BusinessAo<AnchorAppraisalAo> ao);
    
    @POST("/")
    @Headers({"appId:v.acti.queryMatchCardNum","method:queryMatchCardNum","module:vivalive-activity"})
    Flowable<MiddleBaseDataWrapper<QueryMatchCardNumBean>> queryMatchCardNum(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.ms.queryAbTestVersion","method:queryAbTestVersion","module:vivalive-ms"})
    Flowable<MiddleBaseDataWrapper<ABBean>> queryAbTestVersion(@Body BusinessAo<ConfigAo> ao);

    /**
     * The appId uses the v.a. prefix while the module is vivalive-room. Prefix and module do not
     * map one to one here, so copy each header triple exactly rather than deriving one part from
     * another.
     */
    @POST("/")
    @Headers({"appId:v.a.queryUserRandomRight","method:queryUserRandomRight","module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<Object>> queryUserRandomRight(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.a.queryStarList","method:queryStarList","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<ZayaRoomBean>>> queryStarList(@Body BusinessAo<UserBaseAo> ao);

    /**
     * The Java name init plays no part in the request. Retrofit sends the header strings as
     * written, so renaming this method leaves the call unchanged, but editing method:init changes
     * the operation.
     */
    @POST("/")
    @Headers({"appId:v.video.vcm.vcmService.Bannerlist","method:init","module:vivalive-vcm"})
    Flowable<MiddleBaseDataWrapper<List<ZayaBannerInfo>>> init(@Body BusinessAo<ZayaBannerAo> ao);

    /**
     * Sends only appId and method headers with no module header. The response is decoded straight
     * into ZayaRoomDataWrapper, with no MiddleBaseDataWrapper around it.
     */
    @POST("/")
    @Headers({"appId:v.v.r.queryJoinRoomInfoList","method:queryJoinRoomInfoList"})
    Flowable<ZayaRoomDataWrapper<List<ZayaRoomBean>>> queryJoinRoomInfoList(@Body BusinessAo<ZayaMemberAo> ao);

    @POST("/")
    @Headers({"appId:v.a.bestMatchAngle","method:bestMatchAngle","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<ZayaRoomBean>> bestMatchAngle(@Body BusinessAo<ZayaMemberAo> ao);

    @POST("/")
    @Headers({"appId:v.a.queryLinkRecList","method:queryLinkRecList","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<ZayaRoomBean>>> queryLinkRecList(@Body BusinessAo<CommonAo> ao);

    @POST("/")
    @Headers({"appId:v.a.queryCpList","method:queryCpList","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<FindSweetiesBean>>> queryCpList(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.video.vcm.vcmService.feedbackCreate","method:feedbackCreate","module:vivalive-vcm"})
    Flowable<MiddleBaseDataWrapper<Object>> feedbackCreate(@Body BusinessAo<FeedbackAo> ao);

    @POST("/")
    @Headers({"appId:v.r.queryRandomInfo","method:queryRandomInfo","module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<QueryRandomInfoBean>> queryRandomInfo(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.a.recommendAngle","method:recommendAngle","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<ZayaImageBean>>> recommendAngle(@Body BusinessAo<ZayaMemberAo> ao);

    /**
     * Same shape as queryJoinRoomInfoList: no module header, and the body is decoded directly as
     * ZayaRoomDataWrapper.
     */
    @POST("/")
    @Headers({"appId:v.v.r.queryPopularRoomInfoList","method:queryPopularRoomInfoList"})
    Flowable<ZayaRoomDataWrapper<List<ZayaRoomBean>>> queryPopularRoomInfoList(@Body BusinessAo<ZayaMemberAo> ao);

    /**
     * Shares module vivalive-room and the v.r. appId prefix with queryRandomInfo, and takes the
     * same UserBaseAo body type.
     */
    @POST("/")
    @Headers({"appId:v.r.renewToken","method:renewToken","module:vivalive-room"})
    Flowable<MiddleBaseDataWrapper<RenewTokenBean>> renewToken(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.a.queryStatusList","method:queryStatusList","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<QueryStatusListBean>>> queryStatusList(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.acti.queryActivity","method:queryActivity","module:vivalive-activity"})
    Flowable<MiddleBaseDataWrapper<List<ActivityPopBean>>> queryActivity(@Body BusinessAo<ActivityAo> ao);

    /**
     * Module user, not one of the vivalive modules. An Object payload means no response type is
     * declared for the result.
     */
    @POST("/")
    @Headers({"appId:v.u.deleteAccount","method:deleteAccount","module:user"})
    Flowable<MiddleBaseDataWrapper<Object>> deleteAccount(@Body BusinessAo<UserBaseAo> ao);

    /**
     * Shares FirstRechargeCheckAo with inAppReview, but this goes to vivalive-user-portrait while
     * inAppReview goes to user.
     */
    @POST("/")
    @Headers({"appId:v.up.queryUserPayInfo","method:queryUserPayInfo","module:vivalive-user-portrait"})
    Flowable<MiddleBaseDataWrapper<FirstRechargeCheckBean>> queryUserPayInfo(@Body BusinessAo<FirstRechargeCheckAo> ao);

    @POST("/")
    @Headers({"appId:v.acti.joinActivity","method:joinActivity","module:vivalive-activity"})
    Flowable<MiddleBaseDataWrapper<JoinActivityCardBeanExtra>> joinActivity(@Body BusinessAo<QueryDailySignInAo> ao);

    /**
     * A GetUserOnlineStatusAo request yields a list of GetUserAo entries rather than a single
     * status.
     */
    @POST("/")
    @Headers({"appId:v.a.getUserOnlineStatus","method:getUserOnlineStatus","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<GetUserAo>>> getUserOnlineStatus(@Body BusinessAo<GetUserOnlineStatusAo> ao);

    @POST("/")
    @Headers({"appId:v.u.userBlacklistFunction","method:userBlacklistFunction","module:user"})
    Flowable<MiddleBaseDataWrapper<UserCheckBean>> userBlacklistFunction(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.u.inAppReview","method:inAppReview","module:user"})
    Flowable<MiddleBaseDataWrapper<InAppReviewBean>> inAppReview(@Body BusinessAo<FirstRechargeCheckAo> ao);

    /**
     * Sends an AccountAo, the only body type here built from just a user id, by
     * ApiRequests.getPageStyle.
     */
    @POST("/")
    @Headers({"appId:v.a.getPageStyle","method:getPageStyle","module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<TabBean>>> getPageStyle(@Body BusinessAo<AccountAo> ao);

}
