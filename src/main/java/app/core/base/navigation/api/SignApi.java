package app.core.base.navigation.api;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The daily sign-in (activity type "19"): its state and the claim of today.
 */
public interface SignApi {

    @POST("/")
    @Headers({"appId:v.acti.querySignIn", "method:querySignIn", "module:vivalive-activity"})
    Flowable<MiddleBaseDataWrapper<QueryDailySignInBean>> querySignIn(@Body BusinessAo<QueryDailySignInAo> ao);

    @POST("/")
    @Headers({"appId:v.acti.dailySignIn", "method:dailySignIn", "module:vivalive-activity"})
    Flowable<MiddleBaseDataWrapper<Object>> dailySignIn(@Body BusinessAo<QueryDailySignInAo> ao);

    static void queryDailySignIn(QueryDailySignInAo ao, RetrofitCallback<QueryDailySignInBean> callback) {
        CallExecutor.execute(api().querySignIn(BusinessAo.of(ao)), callback).enqueue();
    }

    static void dailySignIn(QueryDailySignInAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().dailySignIn(BusinessAo.of(ao)), callback).enqueue();
    }

    static SignApi api() {
        return ServiceFactory.create(SignApi.class);
    }
}
