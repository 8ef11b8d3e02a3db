package com.valrenix.pay;

import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.valrenix.pay.requestAo.CreateOrderNewAo;
import com.valrenix.pay.requestAo.GoogleCheckAo;
import com.valrenix.pay.requestAo.OrderStatusAo;
import com.valrenix.pay.requestAo.PayProductAo;
import com.valrenix.pay.requestAo.UpiCallbackAo;
import com.valrenix.pay.requestAo.UserInfoBankcardParamAo;
import com.valrenix.pay.response.Order;
import com.valrenix.pay.response.PayWayResponse;
import com.valrenix.pay.response.QueryPayConfigExtBean;
import com.valrenix.pay.response.SelectPanInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.vivalab.vivalite.retrofit.entity.base.MiddleBaseDataWrapper;
import io.reactivex.Flowable;
import java.util.List;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Payment calls: products, orders, pay ways and configs, Play purchase checks and PAN details.
 */
public interface PayApi {

    @POST("/")
    @Headers({"appId:v.p.getPayConfig", "method:getPayConfig", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Map<String, Integer>>> getPayConfig(@Body BusinessAo<Object> ao);

    @POST("/")
    @Headers({"appId:v.p.getProductList", "method:getProductList", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<List<LiveProductItem>>> getProductList(@Body BusinessAo<PayProductAo> ao);

    @POST("/")
    @Headers({"appId:v.p.createOrder", "method:createOrder", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Order>> createOrder(@Body BusinessAo<CreateOrderNewAo> ao);

    @POST("/")
    @Headers({"appId:v.p.queryPayWays", "method:queryPayWays", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<List<PayWayResponse>>> queryPayWays(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.p.queryPayConfig", "method:queryPayConfig", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<QueryPayConfigExtBean>> queryPayConfig(@Body BusinessAo<UserBaseAo> ao);

    @POST("/")
    @Headers({"appId:v.p.queryVersionAuditSwitch", "method:queryVersionAuditSwitch", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> queryVersionAuditSwitch(@Body BusinessAo<Object> ao);

    @POST("/")
    @Headers({"appId:v.p.reportUpiCallback", "method:reportUpiCallback", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> reportUpiCallback(@Body BusinessAo<UpiCallbackAo> ao);

    @POST("/")
    @Headers({"appId:v.p.checkOrderStatus", "method:checkOrderStatus", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> checkOrderStatus(@Body BusinessAo<OrderStatusAo> ao);

    @POST("/")
    @Headers({"appId:v.p.verifyInApp", "method:verifyInApp", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> verifyInApp(@Body BusinessAo<GoogleCheckAo> ao);

    @POST("/")
    @Headers({"appId:v.p.verifySub", "method:verifySub", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> verifySub(@Body BusinessAo<GoogleCheckAo> ao);

    @POST("/")
    @Headers({"appId:v.p.fetchPanInfo", "method:fetchPanInfo", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<SelectPanInfoBean>> fetchPanInfo(@Body BusinessAo<UserInfoBankcardParamAo> ao);

    @POST("/")
    @Headers({"appId:v.p.submitPanInfo", "method:submitPanInfo", "module:vivalive-pay"})
    Flowable<MiddleBaseDataWrapper<Object>> submitPanInfo(@Body BusinessAo<UserInfoBankcardParamAo> ao);

    static void getPayConfig(RetrofitCallback<Map<String, Integer>> callback) {
        CallExecutor.execute(api().getPayConfig(new BusinessAo<Object>()), callback).enqueue();
    }

    static void getProductList(PayProductAo ao, RetrofitCallback<List<LiveProductItem>> callback) {
        CallExecutor.execute(api().getProductList(BusinessAo.of(ao)), callback).enqueue();
    }

    static void createOrder(CreateOrderNewAo ao, RetrofitCallback<Order> callback) {
        CallExecutor.execute(api().createOrder(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryPayWays(UserBaseAo ao, RetrofitCallback<List<PayWayResponse>> callback) {
        CallExecutor.execute(api().queryPayWays(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryPayConfig(UserBaseAo ao, RetrofitCallback<QueryPayConfigExtBean> callback) {
        CallExecutor.execute(api().queryPayConfig(BusinessAo.of(ao)), callback).enqueue();
    }

    static void queryVersionAuditSwitch(RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().queryVersionAuditSwitch(new BusinessAo<Object>()), callback).enqueue();
    }

    static void reportUpiCallback(UpiCallbackAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().reportUpiCallback(BusinessAo.of(ao)), callback).enqueue();
    }

    static void checkOrderStatus(OrderStatusAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().checkOrderStatus(BusinessAo.of(ao)), callback).enqueue();
    }

    static void verifyInAppPurchase(String packageName, String payload, String sku, String purchaseToken, RetrofitCallback<Object> callback) {
        GoogleCheckAo ao = new GoogleCheckAo();
        ao.packageName = packageName;
        ao.extra = payload;
        ao.payProductId = sku;
        ao.payToken = purchaseToken;
        CallExecutor.execute(api().verifyInApp(BusinessAo.of(ao)), callback).enqueue();
    }

    static void submitInAppVerify(String packageName, String payload, String sku, String purchaseToken, RetrofitCallback<Object> callback) {
        verifyInAppPurchase(packageName, payload, sku, purchaseToken, callback);
    }

    static void verifySubPurchase(String packageName, String payload, String sku, String purchaseToken, RetrofitCallback<Object> callback) {
        GoogleCheckAo ao = new GoogleCheckAo();
        ao.packageName = packageName;
        ao.extra = payload;
        ao.subscriptionId = sku;
        ao.payToken = purchaseToken;
        CallExecutor.execute(api().verifySub(BusinessAo.of(ao)), callback).enqueue();
    }

    static void submitSubVerify(String packageName, String payload, String sku, String purchaseToken, RetrofitCallback<Object> callback) {
        verifySubPurchase(packageName, payload, sku, purchaseToken, callback);
    }

    static void fetchPanInfo(UserInfoBankcardParamAo ao, RetrofitCallback<SelectPanInfoBean> callback) {
        CallExecutor.execute(api().fetchPanInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static void submitPanInfo(UserInfoBankcardParamAo ao, RetrofitCallback<Object> callback) {
        CallExecutor.execute(api().submitPanInfo(BusinessAo.of(ao)), callback).enqueue();
    }

    static PayApi api() {
        return ServiceFactory.create(PayApi.class);
    }
}
