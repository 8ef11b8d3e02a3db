/*
 * Sends gift requests to the server. Each public method wraps its request object in a BusinessAo,
 * builds the matching GiftService call, and runs it through CallExecutor, which reports the result
 * to the given callback.
 */
package app.gift.network;

import com.soltenor.zaya.common.user.BusinessAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.List;

import app.retrofit.call.CallExecutor;
import app.retrofit.ServiceFactory;
import whh.gift.GiftMap;
import whh.gift.bean.GiftAo;
import whh.gift.bean.GoodsAo;
import whh.gift.bean.GoodsReleaseResult;
import whh.gift.bean.SendGiftAo;
import whh.gift.bean.SendGiftResult;

/**
 * @see ServiceFactory          可以获取对应的委托接口
 * @see CallExecutor            通过请求执行者 统一执行请求
 */
public class GiftApi {

    /**
     * 获取礼物行为接口
     */
    private static GiftService service() {
        return ServiceFactory.create(GiftService.class);
    }

    /**
     * 获取礼物集合
     */
    public static void queryGifts(GiftAo ao, RetrofitCallback<List<GiftMap>> callback) {
        BusinessAo<GiftAo> businessAo = new BusinessAo<>();

        // The caller's object travels as the body's business field. The header values on the
        // GiftService method choose which remote method handles it.
        businessAo.business = ao;

        CallExecutor.Task.create(service().queryGifts(businessAo), callback).execute();
    }

    public static void releaseGoods(GoodsAo ao, RetrofitCallback<List<GoodsReleaseResult>> callback) {
        BusinessAo<GoodsAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;
        CallExecutor.Task.create(service().releaseGoods(businessAo), callback).execute();
    }

    /**
     * 发送一次礼物
     */
    public static void sendGift(SendGiftAo ao,
                                RetrofitCallback<SendGiftResult> callback) {
        BusinessAo<SendGiftAo> businessAo = new BusinessAo<>();
        businessAo.business = ao;

        CallExecutor.Task.create(service().sendGift(businessAo), callback).execute();
    }

}
