/*
 * Declares a Retrofit endpoint that POSTs a wrapped token request to the service root with fixed
 * routing headers, and emits the wrapped token response through an RxJava Flowable.
 */
package app.oss;

import com.soltenor.zaya.common.user.BusinessAo;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import mahal.com.oss.DateUOssTokenAo;
import mahal.com.oss.MahalOssToken;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OssTokenApi {

   @POST("/")
   @Headers({"appId:v.ms.upload", "method:upload", "module:vivalive-ms"})
   Flowable<MiddleBaseDataWrapper<MahalOssToken>> uploadToken(@Body BusinessAo<DateUOssTokenAo> info);
}
