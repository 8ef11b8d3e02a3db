package app.core.feature.main.level;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserLevelBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.agora.openlive.data.QueryLevelAo;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * A user's level and experience.
 */
public interface LevelApi {

    @POST("/")
    @Headers({"appId:v.u.queryLevel", "method:queryLevel", "module:user"})
    Flowable<MiddleBaseDataWrapper<UserLevelBean>> queryLevel(@Body BusinessAo<QueryLevelAo> ao);

    static void queryLevel(QueryLevelAo ao, RetrofitCallback<UserLevelBean> callback) {
        CallExecutor.execute(api().queryLevel(BusinessAo.of(ao)), callback).enqueue();
    }

    static LevelApi api() {
        return ServiceFactory.create(LevelApi.class);
    }
}
