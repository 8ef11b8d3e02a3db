/*
 * Sends a token request: it wraps the request in a BusinessAo, builds a new Retrofit proxy for
 * each call, and hands the Flowable and callback to CallExecutor.
 */
package app.oss;

import com.soltenor.zaya.common.user.BusinessAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;

import mahal.com.oss.DateUOssTokenAo;
import mahal.com.oss.MahalOssToken;

public class OssTokenUploader {

   private static OssTokenApi createApi(){
      return ServiceFactory.create(OssTokenApi.class);
   }

   public static void upload(DateUOssTokenAo ao , final RetrofitCallback<MahalOssToken> callback){
      BusinessAo<DateUOssTokenAo> arg = new BusinessAo();
      arg.business = ao;
      // The object returned by enqueue does nothing until execute() is called on it.
      CallExecutor.enqueue(createApi().uploadToken(arg),callback)
              .execute();
   }
}
