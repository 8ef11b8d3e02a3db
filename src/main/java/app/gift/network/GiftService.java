package app.gift.network;

import com.soltenor.zaya.common.user.BusinessAo;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import whh.gift.GiftMap;
import whh.gift.bean.GiftAo;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

/**
 * 用于定义远程请求的注解接口
 *
 * @see Headers      方法注解： 定义请求的 appId、method、module
 * @see POST         方法注解： 定义请求的 接口地址
 */
public interface GiftService {
    /**
     * 获取当前所有礼物的集合
     */
    @Headers(value = {
            "appId:v.g.queryGoods",
            "method:queryGoods",
            "module:goods",
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<GiftMap>>> queryGifts(@Body BusinessAo<GiftAo> ao);

    /**
     * All three requests share the path "/"; only the appId, method and module values in Headers tell
     * them apart.
     */
    @Headers(value = {
            "appId:v.g.goodsRelease",
            "method:goodsRelease",
            "module:goods",
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<List<GoodsReleaseResult>>> releaseGoods(@Body BusinessAo<GoodsAo> ao);

    /**
     * sendGift goes to module vivalive-order, while the other two requests use module goods.
     */
    @Headers(value = {
            "appId:v.o.sendGift",
            "method:sendGift",
            "module:vivalive-order",
    })
    @POST("/")
    Flowable<MiddleBaseDataWrapper<SendGiftResult>> sendGift(@Body BusinessAo<SendGiftAo> ao);

}
