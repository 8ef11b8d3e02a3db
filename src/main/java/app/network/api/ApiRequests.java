/*
 * Gives the app one static method per remote call. Each method puts its request object into the
 * business field of a fresh BusinessAo envelope, gets an ApiService from getService, and calls the
 * matching interface method to get a Flowable of the response. It then passes that Flowable and
 * the caller's RetrofitCallback to CallExecutor.execute and calls enqueue on the result. No method
 * returns a value, so results reach the caller only through the callback. The class holds no
 * fields, so calls need no set-up and can come in any order. Three methods build the request
 * object themselves from simpler input instead of taking one.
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
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;

import java.util.List;

public class ApiRequests {

    /**
     * Builds its own ConfigAo with biz fixed at 0 and leaves uId unset, so every call sends the
     * same business payload whoever the user is.
     */
    public static void query4ServerMock(final RetrofitCallback<List<ConfigBean<String>>> callback) {

        ConfigAo configAo = new ConfigAo();
        configAo.biz = 0;
        BusinessAo<ConfigAo> ao = new BusinessAo<>();
        ao.business = configAo;
        // Every wrapper ends with this same chain: the service method describes the POST,
        // CallExecutor.execute pairs it with the callback, and enqueue is called on what execute
        // returns.
        CallExecutor.execute(getService().query4ServerMock(ao), callback).enqueue();
    }

    /**
     * ao.business holds a reference to the caller's ZayaMemberAo, not a copy, so the request
     * carries whatever fields the caller set on it.
     */
    public static void recommendAngle(ZayaMemberAo userAo, RetrofitCallback<List<ZayaImageBean>> callback) {
        BusinessAo<ZayaMemberAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().recommendAngle(ao), callback).enqueue();
    }

    /**
     * Despite the wrapper's name, this calls the service method init, whose headers carry the
     * Bannerlist appId under module vivalive-vcm. Keep this pairing if either side is renamed.
     */
    public static void getBannerList(ZayaBannerAo userAo, RetrofitCallback<List<ZayaBannerInfo>> callback) {
        BusinessAo<ZayaBannerAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().init(ao), callback).enqueue();
    }

    /**
     * This is the only wrapper that sends a CommonAo rather than a user or member object.
     */
    public static void queryLinkRecList(CommonAo userAo, final RetrofitCallback<List<ZayaRoomBean>> callback) {
        BusinessAo<CommonAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryLinkRecList(ao), callback).enqueue();
    }

    public static void queryStarList(UserBaseAo userAo, final RetrofitCallback<List<ZayaRoomBean>> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryStarList(ao), callback).enqueue();
    }

    public static void queryCpList(UserBaseAo userAo, final RetrofitCallback<List<FindSweetiesBean>> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryCpList(ao), callback).enqueue();
    }

    public static void feedbackCreate(FeedbackAo feedbackAo, RetrofitCallback<Object> callback) {
        BusinessAo<FeedbackAo> ao = new BusinessAo<>();
        ao.business = feedbackAo;
        CallExecutor.execute(getService().feedbackCreate(ao), callback).enqueue();
    }

    public static void queryUserRandomRight(UserBaseAo userAo, RetrofitCallback<Object> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryUserRandomRight(ao), callback).enqueue();
    }

    /**
     * The callback receives a single ZayaRoomBean, while the other room queries deliver lists.
     */
    public static void bestMatchAngle(ZayaMemberAo memberAo, RetrofitCallback<ZayaRoomBean> callback) {
        BusinessAo<ZayaMemberAo> ao = new BusinessAo<>();
        ao.business = memberAo;
        CallExecutor.execute(getService().bestMatchAngle(ao), callback).enqueue();
    }

    /**
     * The callback type is the payload the service declares inside MiddleBaseDataWrapper. Here
     * that payload is itself a ZayaRoomDataWrapper, so the list sits two envelopes deep in the
     * response.
     */
    public static void getAngleListNew(ZayaMemberAo memberAo, RetrofitCallback<ZayaRoomDataWrapper<List<ZayaRoomBean>>> callback) {
        BusinessAo<ZayaMemberAo> ao = new BusinessAo<>();
        ao.business = memberAo;
        CallExecutor.execute(getService().getAngleListNew(ao), callback).enqueue();
    }

    public static void queryMatchCardNum(UserBaseAo userAo, final RetrofitCallback<QueryMatchCardNumBean> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryMatchCardNum(ao), callback).enqueue();
    }

    /**
     * The raw user id goes into ConfigAo.uId and biz is not set here. A null id is passed on
     * unchecked, because nothing in this method tests it.
     */
    public static void queryAbTestVersion(String user_id, final RetrofitCallback<ABBean> callback) {
        ConfigAo configAo = new ConfigAo();
        configAo.uId = user_id;
        BusinessAo<ConfigAo> ao = new BusinessAo<>();
        ao.business = configAo;
        CallExecutor.execute(getService().queryAbTestVersion(ao), callback).enqueue();
    }

    public static void queryRandomInfo(UserBaseAo userAo, final RetrofitCallback<QueryRandomInfoBean> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryRandomInfo(ao), callback).enqueue();
    }

    public static void queryStatusList(UserBaseAo userAo, final RetrofitCallback<List<QueryStatusListBean>> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryStatusList(ao), callback).enqueue();
    }

    /**
     * Parameter names are swapped relative to the other wrappers: ao is the request object and
     * businessAo is the envelope.
     */
    public static void queryActivity(ActivityAo ao, RetrofitCallback<List<ActivityPopBean>> callback) {
        BusinessAo<ActivityAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        CallExecutor.execute(getService().queryActivity(businessAo), callback).enqueue();
    }

    /**
     * Routed to module user. The callback is typed Object, so no response shape is promised to the
     * caller.
     */
    public static void deleteAccount(UserBaseAo userAo, final RetrofitCallback<Object> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().deleteAccount(ao), callback).enqueue();
    }

    /**
     * Sends the same request type as inAppReview below, but the two calls go to different backend
     * operations.
     */
    public static void queryUserPayInfo(FirstRechargeCheckAo userAo, final RetrofitCallback<FirstRechargeCheckBean> callback) {
        BusinessAo<FirstRechargeCheckAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().queryUserPayInfo(ao), callback).enqueue();
    }

    public static void anchorAppraisal(AnchorAppraisalAo userAo, final RetrofitCallback<Object> callback) {
        BusinessAo<AnchorAppraisalAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().anchorAppraisal(ao), callback).enqueue();
    }

    public static void joinActivity(QueryDailySignInAo userAo, final RetrofitCallback<JoinActivityCardBeanExtra> callback) {
        BusinessAo<QueryDailySignInAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().joinActivity(ao), callback).enqueue();
    }

    public static void getUserOnlineStatus(GetUserOnlineStatusAo userAo, final RetrofitCallback<List<GetUserAo>> callback) {
        BusinessAo<GetUserOnlineStatusAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().getUserOnlineStatus(ao), callback).enqueue();
    }

    public static void userBlacklistFunction(UserBaseAo userAo, final RetrofitCallback<UserCheckBean> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().userBlacklistFunction(ao), callback).enqueue();
    }

    public static void inAppReview(FirstRechargeCheckAo userAo, final RetrofitCallback<InAppReviewBean> callback) {
        BusinessAo<FirstRechargeCheckAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().inAppReview(ao), callback).enqueue();
    }

    /**
     * The String parameter is a user id despite its name. It is copied into the userId field of a
     * new AccountAo, which becomes the envelope's business object.
     */
    public static void getPageStyle(String userAo, final RetrofitCallback<List<TabBean>> callback) {
        AccountAo business = new AccountAo();
        business.userId = userAo;
        BusinessAo<AccountAo> ao = new BusinessAo<>();
        ao.business = business;
        CallExecutor.execute(getService().getPageStyle(ao), callback).enqueue();
    }

    public static void renewToken(UserBaseAo userAo, final RetrofitCallback<RenewTokenBean> callback) {
        BusinessAo<UserBaseAo> ao = new BusinessAo<>();
        ao.business = userAo;
        CallExecutor.execute(getService().renewToken(ao), callback).enqueue();
    }


    /**
     * Each wrapper calls this afresh, so every request asks ServiceFactory.create for its
     * ApiService instance.
     */
    private static ApiService getService() {
        return ServiceFactory.create(ApiService.class);
    }
}
