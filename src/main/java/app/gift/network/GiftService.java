package app.gift.network;

import com.soltenor.zaya.common.user.BusinessAo;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;

import e.b.i_2;

import java.util.List;

import o.r.a_2;
import o.r.k_2;
import o.r.o_2;

import whh.gift.GiftMap;
import whh.gift.bean.GiftAo;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

/**
 * 用于定义远程请求的注解接口
 *
 * @see k_2       方法注解： 定义请求的 appId、method、module
 * @see o_2       方法注解： 定义请求的 接口地址
 */
public interface GiftService {
    /**
     * 获取当前所有礼物的集合
     */
    @k_2(value = {
            "appId:v.g.queryGoods",
            "method:queryGoods",
            "module:goods",
    })
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<GiftMap>>> queryGifts(@a_2 BusinessAo<GiftAo> ao);

    /**
     * All three requests share the path "/"; only the appId, method and module values in k_2 tell
     * them apart.
     */
    @k_2(value = {
            "appId:v.g.goodsRelease",
            "method:goodsRelease",
            "module:goods",
    })
    @o_2("/")
    i_2<MiddleBaseDataWrapper<List<GoodsReleaseResult>>> releaseGoods(@a_2 BusinessAo<GoodsAo> ao);

    /**
     * sendGift goes to module vivalive-order, while the other two requests use module goods.
     */
    @k_2(value = {
            "appId:v.o.sendGift",
            "method:sendGift",
            "module:vivalive-order",
    })
    @o_2("/")
    i_2<MiddleBaseDataWrapper<SendGiftResult>> sendGift(@a_2 BusinessAo<SendGiftAo> ao);

}
