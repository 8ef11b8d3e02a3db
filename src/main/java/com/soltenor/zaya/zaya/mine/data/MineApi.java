package com.soltenor.zaya.zaya.mine.data;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.RegisterBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.agora.openlive.data.ZayaAppEventInformAo;
import io.reactivex.Flowable;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoAo;
import io.rong.imkit.bean.BatchQueryRoleAndStateInfoBean;
import java.util.List;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Login, profile, album and secret-picture calls of the user pages. Each static method sends its
 * request through the service method of the server method it names.
 */
public interface MineApi {

    @POST("/")
    @Headers({"appId:v.u.login", "method:login", "module:user"})
    Flowable<MiddleBaseDataWrapper<RegisterBean>> login(@Body BusinessAo<UserAo> ao);

    @POST("/")
    @Headers({"appId:v.u.editUserInfo", "method:editUserInfo", "module:user"})
    Flowable<MiddleBaseDataWrapper<Object>> editUserInfo(@Body BusinessAo<UserEditAo> ao);

    @POST("/")
    @Headers({"appId:v.a.updateAnchorInfo", "method:updateAnchorInfo", "module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<ZayaGoddessDetail>> updateAnchorInfo(@Body BusinessAo<UpAnchorInfoAo> ao);

    @POST("/")
    @Headers({"appId:v.a.getGoddessDetail", "method:getGoddessDetail", "module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<ZayaGoddessDetail>> getGoddessDetail(@Body BusinessAo<ZayaEditAo> ao);

    @POST("/")
    @Headers({"appId:v.a.queryCovers", "method:queryCovers", "module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<ZayaSecretPicBean>>> queryCovers(@Body BusinessAo<ZayaEditAo> ao);

    @POST("/")
    @Headers({"appId:v.a.updateCovers", "method:updateCovers", "module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<Map<String, String>>> updateCovers(@Body BusinessAo<ZayaEditAo> ao);

    @POST("/")
    @Headers({"appId:v.a.querySecrets", "method:querySecrets", "module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<List<ZayaSecretPicBean>>> querySecrets(@Body BusinessAo<ZayaEditAo> ao);

    @POST("/")
    @Headers({"appId:v.u.batchQueryRoleAndStateInfo", "method:batchQueryRoleAndStateInfo", "module:user"})
    Flowable<MiddleBaseDataWrapper<List<BatchQueryRoleAndStateInfoBean>>> batchQueryRoleAndStateInfo(@Body BusinessAo<BatchQueryRoleAndStateInfoAo> ao);

    @POST("/")
    @Headers({"appId:v.ms.appEventInform", "method:appEventInform", "module:vivalive-ms"})
    Flowable<MiddleBaseDataWrapper<Object>> appEventInform(@Body BusinessAo<ZayaAppEventInformAo> ao);

    static void login(UserAo ao, RetrofitCallback<RegisterBean> callback) {
        CallExecutor.execute(api().login(BusinessAo.of(ao)), callback).enqueue();
    }

    static void editUser(UserEditAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().editUserInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static void editUserInfo(UserEditAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().editUserInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static void updateAnchorInfo(UpAnchorInfoAo ao, RetrofitCallback<ZayaGoddessDetail> callback) {
        CallExecutor.execute(api().updateAnchorInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getGoddessDetail(ZayaEditAo ao, RetrofitCallback<ZayaGoddessDetail> callback) {
        CallExecutor.execute(api().getGoddessDetail(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryCovers(ZayaEditAo ao, RetrofitCallback<List<ZayaSecretPicBean>> callback) {
        CallExecutor.execute(api().queryCovers(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getAlbums(ZayaEditAo ao, RetrofitCallback<List<ZayaSecretPicBean>> callback) {
        CallExecutor.execute(api().queryCovers(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getAlbumList(ZayaEditAo ao, RetrofitCallback<List<ZayaSecretPicBean>> callback) {
        CallExecutor.execute(api().queryCovers(BusinessAo.of(ao)), callback).enqueue();
    }

    static void updateCovers(ZayaEditAo ao, RetrofitCallback<Map<String, String>> callback) {
        CallExecutor.execute(api().updateCovers(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getSecrets(ZayaEditAo ao, RetrofitCallback<List<ZayaSecretPicBean>> callback) {
        CallExecutor.execute(api().querySecrets(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getSecretList(ZayaEditAo ao, RetrofitCallback<List<ZayaSecretPicBean>> callback) {
        CallExecutor.execute(api().querySecrets(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryRoleAndStateInfo(BatchQueryRoleAndStateInfoAo ao, RetrofitCallback<List<BatchQueryRoleAndStateInfoBean>> callback) {
        CallExecutor.execute(api().batchQueryRoleAndStateInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static void informAppEvent(ZayaAppEventInformAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().appEventInform(BusinessAo.of(ao)), callback).enqueue();
    }

    static void sendAppEventInform(ZayaAppEventInformAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().appEventInform(BusinessAo.of(ao)), callback).enqueue();
    }

    static MineApi api() {
        return ServiceFactory.create(MineApi.class);
    }
}
