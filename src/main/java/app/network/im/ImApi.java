package app.network.im;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.zaya.network.data.IMUserAo;
import com.soltenor.zaya.zaya.network.data.IMUserTokenBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The RongCloud token of the logged-in user.
 */
public interface ImApi {

    @POST("/")
    @Headers({"appId:v.im.getImToken", "method:getImToken", "module:vivalive-im"})
    Flowable<MiddleBaseDataWrapper<IMUserTokenBean>> getImToken(@Body BusinessAo<IMUserAo> ao);

    static void getImToken(IMUserAo ao, RetrofitCallback<IMUserTokenBean> callback) {
        CallExecutor.execute(api().getImToken(BusinessAo.of(ao)), callback).enqueue();
    }

    static ImApi api() {
        return ServiceFactory.create(ImApi.class);
    }
}
