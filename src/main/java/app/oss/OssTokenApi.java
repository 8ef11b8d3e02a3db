package app.oss;

import com.soltenor.zaya.common.user.BusinessAo;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import e.b.i_2;

import mahal.com.oss.DateUOssTokenAo;
import mahal.com.oss.MahalOssToken;

import o.r.a_2;
import o.r.k_2;
import o.r.o_2;

public interface OssTokenApi {

   /**
    * The path is always the root; the appId, method and module strings select the target.
    */
   @o_2("/")
   @k_2({"appId:v.ms.upload", "method:upload", "module:vivalive-ms"})
   i_2<MiddleBaseDataWrapper<MahalOssToken>> uploadToken(@a_2 BusinessAo<DateUOssTokenAo> info);
}
