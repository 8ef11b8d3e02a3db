/*
 * Builds a pay order request from the registered user, a store SKU or a fallback product item, and
 * the shared pay parameters, then sends it with PayApi.createOrder and returns the server's Order
 * through OrderCreateListener. The request carries a JSON extra with device, product query and
 * robot fields. It is only sent when a registered user exists and AppState.payChannelType is not
 * -1. Callers can first look up the SKU with findSkuById, which picks the subscription or one-time
 * list, and afterwards pass the Order to handleOrderResponse, which opens a UPI link or a payment
 * web page.
 */
package com.valrenix.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.requestAo.CreateOrderNewAo;
import com.valrenix.pay.requestAo.OrderExtra;
import com.valrenix.pay.response.Order;
import com.valrenix.pay.response.OrderResponseExtra;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.pref.PrefKeys;
import app.analytics.UserBehaviorTracker;
import app.ui.media.Logger;
import app.ui.dialog.LoadingDialog;
import com.soltenor.service.pay.PayParams;
import app.socket.ServiceLocator;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;
import app.shared.device.android.util.NetworkUtils;
import com.valrenix.pay.PayApi;
import com.ludo.gameplay.R;

import java.util.HashMap;
import java.util.List;

public class PayHelper {

    /**
     * Shares the value 0 with BUY_TYPE_DEFAULT, so buyGoodsType cannot tell these two apart.
     */
    public static final int BUY_TYPE_NORMAL = 0;//充值没归因

    public static final int BUY_TYPE_DEFAULT = 0; // 充值金币
    public static final int BUY_TYPE_VIP = 1; // 充值vip
    public static final int BUY_TYPE_SUB_UPGRADE = 4;//升级subSkuUpGrade
    public static final int BUY_TYPE_SUB_RENEW = 6;//订阅续费

    public static final int BUY_TYPE_SUB_CANCEL = 7;//订阅取消


    /**
     * Called only after a successful create call, with the request that was sent and the order the
     * server returned.
     */
    public interface OrderCreateListener {

        void onOrderCreated(CreateOrderNewAo aoCopy, Order order);
    }


    /**
     * @param build         商品item
     * @param buyType       商品类型： 0 默认 1 vip
     * @param channel       支付渠道GPPAY、AliPay。。。
     * @param pageName      页面名称，用来数据归因
     */
    public static void createOrder(
            final Context context,
            final SkuDetails build, String configId, final LiveProductItem item, final int buyType, final String channel, final String pageName, final String autoSendMsg, final OrderCreateListener orderCreateListener) {
        // Without registered user info the method returns silently, so no request is made and the
        // listener is never called.
        UserInfoBean userInfo = UserManager.loadRegisterBean(context).userInfo;
        if (userInfo == null) {
            return;
        }

        CreateOrderNewAo aoCopy = new CreateOrderNewAo();

        aoCopy.androidVersion = (Build.VERSION.SDK_INT);

        aoCopy.userId = (userInfo.userId);
        aoCopy.channel = ("googleplay");


        // With a SKU the price comes from micros, so 99,000,000 micros becomes 99.0. Without one
        // the item's price is used. The item itself must be non-null in both cases because its
        // fields are read again below.
        aoCopy.payPrice = (build == null ? (float) item.getPrice() : Float.valueOf(build.getPriceAmountMicros() / 1000000));

        // Falls back to INR when there is no SKU.
        aoCopy.currency = (build == null ? "INR" : build.getPriceCurrencyCode());

        // Prefers the SKU id and uses configId only when no SKU was passed.
        aoCopy.goodsUniqueCode = (build != null ? build.getSku() : configId);

        aoCopy.buyGoodsType = (buyType);

        if (!TextUtils.isEmpty(pageName)) {
            aoCopy.pageName = (pageName);
        }
        // Returns without sending while the shared channel type is -1. The value read here is the
        // one assigned in PayHttpHelper.queryPayConfig.
        if (AppState.payChannelType == -1) {
            return;
        } else {
            aoCopy.channelType = (AppState.payChannelType);
        }
        aoCopy.payChannel = (channel);
        // The nested extra object is serialized with Gson into the single extra string further
        // down.
        OrderExtra orderExtra = new OrderExtra();
        orderExtra.branch = new OrderExtra.BranchBean();
        // Falls back to an empty string when no ad id has been stored.
        orderExtra.branch.aaid = (SpUtils.getString(context, PrefKeys.googleAdId, ""));
        orderExtra.branch.ip = (NetworkUtils.getIpAddress());
        orderExtra.branch.os = ("Android");


        orderExtra.msQuery = new OrderExtra.MsQueryBean();
        orderExtra.msQuery.channel = (item.getChannel());
        orderExtra.msQuery.itemType = (item.getItemType());
        orderExtra.msQuery.type = (item.type);
        if (!TextUtils.isEmpty(autoSendMsg)) {
            orderExtra.msQuery.source = (autoSendMsg);
        }
        orderExtra.robot = new OrderExtra.RobotBean();
        // These values come from static PayParams fields, so they reflect whatever was last set
        // there before this call.
        orderExtra.robot.robotNickName = (PayParams.robotNickName);
        orderExtra.robot.robotUid = (PayParams.robotUid);
        orderExtra.robot.payFrom = (PayParams.payFrom);
        Logger.logWarning("IRongIMServiceImp", "robotNickName  " + PayParams.robotNickName + " payFrom " + PayParams.payFrom + " robotUid " + PayParams.robotUid);
        // The anchor nick name reuses the robot nick name.
        orderExtra.anchorNickName = (PayParams.robotNickName);
        aoCopy.extra = (new Gson().toJson(orderExtra));

        aoCopy.bizVersion = (2);


        // Both outcomes hide the loading dialog for the same context, so a caller can show it
        // before calling createOrder.
        PayApi.createOrder(aoCopy, new RetrofitCallback<Order>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Logger.logWarning("OkHttpResult", "errorMessage  " + msg);
                LoadingDialog.getInstance(context).hide();
                HashMap<String, String> map = new HashMap<>();
                map.put("errorMessage", msg);
                // The error message from the server is sent as the event's only parameter.
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_recharge_Error", map);
                ToastUtils.showToast(R.string.str_create_order_failed);
            }

            @Override
            public void onSuccess(Order data) {
                LoadingDialog.getInstance(context).hide();
                if (orderCreateListener != null) {
                    // Any exception thrown by the listener is caught here, so it does not
                    // propagate out of the network callback.
                    try {
                        orderCreateListener.onOrderCreated(aoCopy, data);
                    } catch (Exception e) {
                    }

                }
            }
        });


    }

    /**
     * 判断要支付的商品是否为vip
     * 1 vip   0 金币
     *
     * @param buyType
     * @return
     */
    public static boolean isVipBuyType(int buyType) {
        // Only code 1 counts as VIP. Upgrade, renew and cancel codes all return false.
        return buyType == BUY_TYPE_VIP;
    }

    /**
     * Searches the subscription SKU list for VIP and the one-time list otherwise. It returns the
     * first entry whose id equals configId, or null when the list is null, empty or has no match.
     */
    public static SkuDetails findSkuById(boolean isVip, String configId) {
        Logger.logWarning("PayManager", "configId  " + configId);
        List<SkuDetails> skuDetails;
        if (isVip) {
            skuDetails = PayManager.getInstance().getSubSkuList();
        } else {
            skuDetails = PayManager.getInstance().getSkuList();
        }
        if (skuDetails != null && skuDetails.size() > 0) {
            List<SkuDetails> finalSkuDetails = skuDetails;
            for (SkuDetails details : finalSkuDetails) {
                if (details.getSku().equals(configId)) {
                    return details;
                }
            }
        }
        return null;
    }

    /**
     * Parses the order's extra JSON into OrderResponseExtra. A non-empty upi link is opened with
     * an ACTION_VIEW intent; otherwise thirdPayUrl is opened in the app's web view with the title
     * NO_TITLE. In both branches the order dialog is dismissed first.
     */
    public static void handleOrderResponse(Dialog orderDialog, Context context, Order orderResp) {
        LoadingDialog.getInstance(context).hide();
        String extra = orderResp.getExtra();

        OrderResponseExtra paymentPageData = null;
        paymentPageData = new Gson().fromJson(extra, OrderResponseExtra.class);

        // For example, an extra carrying only thirdPayUrl has an empty upi, so the web view branch
        // is taken.
        if (!TextUtils.isEmpty(paymentPageData.upi)) {
            try {
                orderDialog.dismiss();
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(paymentPageData.upi));
                webIntent.addFlags(1024);
                context.startActivity(webIntent);
            } catch (Exception e) {
                // Reached when no installed app can handle the UPI link or startActivity fails for
                // another reason.
                Toast.makeText(context, "No UPI Supported app found in device! Please Install to Proceed!", Toast.LENGTH_LONG).show();
            }


        } else {
            try {
                orderDialog.dismiss();
                ServiceLocator.getService(ZayaService.class).startNormalWebview(
                        context, paymentPageData.thirdPayUrl, "NO_TITLE");
            } catch (Exception ignored) {
            }

        }
    }

}
