package app.network.account;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserLoginSvipBean;
import com.soltenor.zaya.zaya.login.QueryRouterDomainsAo;
import com.soltenor.zaya.zaya.login.QueryRouterDomainsBean;
import com.soltenor.zaya.zaya.mine.data.MessageCodeAo;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.soltenor.zaya.zaya.mine.data.UpAnchorInfoAo;
import com.soltenor.zaya.zaya.mine.data.UserAo;
import com.soltenor.zaya.zaya.mine.data.UserEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaDateUOssTokenAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaOssToken;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.soltenor.zaya.zaya.purchase.data.QueryLoginAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.agora.openlive.data.ZayaAppEventInformAo;
import io.reactivex.Flowable;
import java.util.List;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Account calls: router domains, account login and details, phone binding, upload token and secret
 * pictures. The profile calls it shares with MineApi go through MineApi.
 */
public interface AccountApi {

    @POST("/")
    @Headers({"appId:v.u.queryRouterDomains", "method:queryRouterDomains", "module:user"})
    Flowable<MiddleBaseDataWrapper<QueryRouterDomainsBean>> queryRouterDomains(@Body BusinessAo<QueryRouterDomainsAo> ao);

    @POST("/")
    @Headers({"appId:v.u.loginAccount", "method:loginAccount", "module:user"})
    Flowable<MiddleBaseDataWrapper<RegisterBean>> loginAccount(@Body BusinessAo<UserAo> ao);

    @POST("/")
    @Headers({"appId:v.u.getAccountDetail", "method:getAccountDetail", "module:user"})
    Flowable<MiddleBaseDataWrapper<AccountDetail>> getAccountDetail(@Body BusinessAo<AccountAo> ao);

    @POST("/")
    @Headers({"appId:v.u.queryUserLoginSvip", "method:queryUserLoginSvip", "module:user"})
    Flowable<MiddleBaseDataWrapper<UserLoginSvipBean>> queryUserLoginSvip(@Body BusinessAo<QueryLoginAo> ao);

    @POST("/")
    @Headers({"appId:v.u.sendMessageCode", "method:sendMessageCode", "module:user"})
    Flowable<MiddleBaseDataWrapper<Object>> sendMessageCode(@Body BusinessAo<MessageCodeAo> ao);

    @POST("/")
    @Headers({"appId:v.u.bindPhone", "method:bindPhone", "module:user"})
    Flowable<MiddleBaseDataWrapper<Object>> bindPhone(@Body BusinessAo<MessageCodeAo> ao);

    @POST("/")
    @Headers({"appId:v.a.saveSecretPics", "method:saveSecretPics", "module:vivalive-anchor"})
    Flowable<MiddleBaseDataWrapper<Map<String, String>>> saveSecretPics(@Body BusinessAo<ZayaEditAo> ao);

    @POST("/")
    @Headers({"appId:v.ms.upload", "method:upload", "module:vivalive-ms"})
    Flowable<MiddleBaseDataWrapper<ZayaOssToken>> upload(@Body BusinessAo<ZayaDateUOssTokenAo> ao);

    static void queryRouterDomains(QueryRouterDomainsAo ao, RetrofitCallback<QueryRouterDomainsBean> callback) {
        CallExecutor.execute(api().queryRouterDomains(BusinessAo.of(ao)), callback).enqueue();
    }

    static void loginAccount(UserAo ao, RetrofitCallback<RegisterBean> callback) {
        CallExecutor.execute(api().loginAccount(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getAccountDetail(AccountAo ao, RetrofitCallback<AccountDetail> callback) {
        CallExecutor.execute(api().getAccountDetail(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryUserLoginSvip(QueryLoginAo ao, RetrofitCallback<UserLoginSvipBean> callback) {
        CallExecutor.execute(api().queryUserLoginSvip(BusinessAo.of(ao)), callback).enqueue();
    }

    static void sendMessageCode(MessageCodeAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().sendMessageCode(BusinessAo.of(ao)), callback).enqueue();
    }

    static void bindPhone(MessageCodeAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().bindPhone(BusinessAo.of(ao)), callback).enqueue();
    }

    static void saveSecretPics(ZayaEditAo ao, RetrofitCallback<Map<String, String>> callback) {
        CallExecutor.execute(api().saveSecretPics(BusinessAo.of(ao)), callback).enqueue();
    }

    static void getOssToken(ZayaDateUOssTokenAo ao, RetrofitCallback<ZayaOssToken> callback) {
        CallExecutor.execute(api().upload(BusinessAo.of(ao)), callback).enqueue();
    }

    static void updateUserInfo(UserEditAo ao, RetrofitCallback<Object> callback) {
        MineApi.editUserInfo(ao, callback);
    }

    static void updateAnchorInfo(UpAnchorInfoAo ao, RetrofitCallback<ZayaGoddessDetail> callback) {
        MineApi.updateAnchorInfo(ao, callback);
    }

    static void queryGoddessDetail(ZayaEditAo ao, RetrofitCallback<ZayaGoddessDetail> callback) {
        MineApi.getGoddessDetail(ao, callback);
    }

    static void fetchSecretPics(ZayaEditAo ao, RetrofitCallback<List<ZayaSecretPicBean>> callback) {
        MineApi.getSecrets(ao, callback);
    }

    static void reportEvent(ZayaAppEventInformAo ao, RetrofitCallback<Object> callback) {
        MineApi.informAppEvent(ao, callback);
    }

    static AccountApi api() {
        return ServiceFactory.create(AccountApi.class);
    }
}
