/*
 * Implements IPayService mostly by delegating to PayManager, PayHttpHelper, PayUtils and PayApi,
 * and adds guards and small amounts of glue. Product and config queries pass straight through;
 * callbacks arrive typed as Object and are cast to RetrofitCallback. Pay-way loading retries on
 * the main thread until a selection exists. The pay dialog is shown only on a live Activity.
 * Third-party payment results are copied into request objects and reported to the server.
 */
package com.valrenix.pay.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soltenor.service.db.DBService;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.service.zaya.ZayaService;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.PayDialog;
import com.valrenix.pay.PayHttpHelper;
import com.valrenix.pay.PayManager;
import com.valrenix.pay.PayUtils;
import com.valrenix.pay.requestAo.OrderStatusAo;
import com.valrenix.pay.requestAo.UpiCallbackAo;
import com.valrenix.pay.response.PayTMBean;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.JsonUtil;
import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;
import com.valrenix.pay.PayApi;
import com.valrenix.pay.PayCallback;

import java.io.Serializable;
import java.util.List;

public class PayServiceImp implements IPayService, Serializable {

    /**
     * Bound to the main looper, so the pay-way retry runnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the same switch as isPaySwitch.
     */
    @Override
    public boolean shenhe() {
        return PayManager.getInstance().isPaySwitchOn();
    }

    @Override
    public boolean isPaySwitch() {
        return PayManager.getInstance().isPaySwitchOn();
    }

    @Override
    public void queryConifig() {
        PayManager.getInstance().queryConifig();
    }

    @Override
    public void requestGetSkuItems(Context mContext) {
        PayManager.getInstance().requestGetSkuItems(mContext);
    }

    /**
     * The callback must be a RetrofitCallback; any other object fails the cast with
     * ClassCastException before PayManager is reached.
     */
    @Override
    public void requestGetSubItems(Context mContext, Object callback) {
        PayManager.getInstance().fetchProductItemsAndNotify(mContext, (RetrofitCallback)callback);
    }

    @Override
    public List<LiveProductItem> getProductItems() {
        return PayManager.getInstance().getProductItems();
    }

    @Override
    public List getSkuList() {
        return PayManager.getInstance().getSkuList();
    }

    @Override
    public List<LiveProductItem> getSubProductItems() {
        return PayManager.getInstance().getSubProductItems();
    }

    /**
     * One query runs immediately, and a check every 10000 ms reissues it while getSelectedPayWays
     * is empty. For example: query at 0 s, list still empty at 10 s, so it queries again and
     * checks again at 20 s.
     */
    @Override
    public void queryPayWay() {
        PayHttpHelper.queryPayWays();
        // retry every 10 seconds until pay ways are available
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PayHttpHelper.getSelectedPayWays().size() == 0) {
                    PayHttpHelper.queryPayWays();
                    // Reposting the same runnable through this keeps one chain of checks per
                    // queryPayWay call; calling queryPayWay again starts a second, independent
                    // chain.
                    handler.postDelayed(this, 10000);
                }
            }
        }, 10000);
    }

    /**
     * Shows PayDialog only when context is an Activity that is neither destroyed nor finishing;
     * any other context does nothing. from, anchor_id, anchorname and from2 are not used. An
     * exception thrown while building or showing the dialog is caught and dropped, and
     * payDialogShown is set only after show returns.
     */
    @Override
    public void showPayDialog(Context context, LiveProductItem liveProductItem,
                               int from, String anchor_id,String anchorname, String from2, int buyType) {
        if(context == null) return;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    new PayDialog(context, liveProductItem, buyType).show();
                    AppState.payDialogShown = true;
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Starts the sign-buy query and the sign-switch query one after the other, without waiting for
     * either.
     */
    @Override
    public void addSignBuy() {
        PayUtils.querySignBuy(new PayCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        PayUtils.querySignSwitch(new PayCallback() {
            @Override
            public void onSuccess(Object data) {
            }


            @Override
            public void onError(Throwable error) {

            }
        });

    }

    /**
     * Reads android_payversion from the app config. A null, empty or "0" value returns true; any
     * other value, such as "1", returns false.
     */
    @Override
    public boolean usePayOld() {
        String payVersion = ServiceLocator.getService(ZayaService.class).getAppConfigByKey("android_payversion");
        if (TextUtils.isEmpty(payVersion) || TextUtils.equals(payVersion, "0")) return true;
        return false;
    }

    /**
     * The same RetrofitCallback cast rule applies as in requestGetSubItems.
     */
    @Override
    public void versionAuditSwitch(Object callback) {
        PayApi.queryVersionAuditSwitch((RetrofitCallback)callback);
    }

    /**
     * Builds the report from the four arguments plus the device's SDK_INT and sends it. The stored
     * record for orderId is deleted only from onSuccess, which is why orderId is final: the
     * anonymous callback captures it.
     */
    @Override
    public void payUpiCallbackTransaction(final String orderId, String response, String uipAppName, String uipAppPageName) {
        UpiCallbackAo upiCallbackAo = new UpiCallbackAo();
        upiCallbackAo.orderId = orderId;
        upiCallbackAo.response = response;
        upiCallbackAo.uipAppName = uipAppName;
        upiCallbackAo.uipAppPageName = uipAppPageName;
        upiCallbackAo.androidVersion = android.os.Build.VERSION.SDK_INT;

        PayApi.reportUpiCallback(upiCallbackAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
               // 删除对应的数库
                ServiceLocator.getService(DBService.class).deletePayUpiResultBean(orderId);
            }
        });
    }


    /**
     * Parses the JSON into PayTMBean. Malformed JSON leaves data null, and then nothing is sent. A
     * status check goes out only when BANKTXNID is present. That value itself is not copied into
     * the request; ORDERID, TXNID and CHECKSUMHASH are.
     */
    @Override
    public void checkThirdOrderStatus(String jsonString) {
        PayTMBean data = null;

        try {
            data = JsonUtil.fromJson(jsonString, PayTMBean.class);
        } catch (Exception exception) {
        }

        if (data != null && data.getBANKTXNID() != null) {
            OrderStatusAo orderStatusAo = new OrderStatusAo();
            // Dereferences the stored register bean and its userInfo, so a null at either step
            // throws NullPointerException here.
            orderStatusAo.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
            orderStatusAo.channel = "paytm";
            orderStatusAo.bizOrderId = data.getORDERID();
            orderStatusAo.thirdOrderId = data.getTXNID();
            orderStatusAo.checkSum = data.getCHECKSUMHASH();

            PayApi.checkOrderStatus(orderStatusAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object response) {

                }

            });
        }
    }

    /**
     * The same guards as the other overload apply; source is additionally passed on to PayDialog.
     */
    @Override
    public void showPayDialog(Context context, LiveProductItem liveProductItem, int from, String anchor_id, String anchorname, String from2, String source, int buyType) {
        if(context == null) return;
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    new PayDialog(context, liveProductItem, buyType, source).show();
                    AppState.payDialogShown = true;
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Unlike the one-argument overload, this goes through fetchProductItems with a caller-supplied
     * callback, cast in the same way.
     */
    @Override
    public void requestGetSkuItems(Context context, Object callback) {
        PayManager.getInstance().fetchProductItems(context, (RetrofitCallback) callback);
    }
}
