/*
 * Bottom-sheet dialog that confirms a gem or VIP product and drives its payment. A confirm tap
 * runs prepareAndPay, which picks the pay channel and loads billing SKU details if needed. payNow
 * and doPay then create a server order, whose OrderCallback comes back through startPurchase for a
 * one-time purchase, or for VIP through ExtraCallback and TokenCallback to startSubscribe for a
 * subscription. Each billing result is checked with the server before the dialog closes, and
 * failures are logged as analytics events. The dialog registers with EventBus in show and
 * unregisters in dismiss, so a PayFinishEvent also closes it.
 */
package com.valrenix.pay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.vivaiap.payment.PayResult;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.adapter.PayAdapter;
import com.valrenix.pay.response.PayConfigBean;
import com.valrenix.pay.response.PayWayResponse;

import app.socket.ServiceLocator;
import core.common.base.live.AnchorInfo;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.LoadingDialog;
import app.analytics.UserBehaviorTracker;
import app.ui.media.Logger;
import lib.app.core.common.ActivityStack;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import core.shared.billing.purchase.callback.PurchaseCallback;
import com.valrenix.pay.PayCallback;
import com.ludo.gameplay.R;
import core.pay.module.dialog.PayWayDialog;
import app.app.event.PayFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

public class PayDialog extends Dialog {

    private ImageView googlePlayIcon;
    private ImageView dokypayIcon;
    private TextView priceText;
    private RadioGroup payWayGroup;
    private RadioButton googlePlayRadio;
    private RadioButton dokypayRadio;
    private TextView confirmText;
    private TextView productNameText;
    private TextView productNameTipText;
    private LinearLayout examineLayout;

    /**
     * Source of the config id, name, price, title and item count shown and sent with the order;
     * the code reads it without a null check.
     */
    private LiveProductItem product;
    /**
     * Cached billing details for the product, refreshed in bindProductInfo; null makes
     * prepareAndPay load the product list before paying on Google Play.
     */
    private SkuDetails skuDetails;
    /**
     * Starts as "googleplay" and is overwritten in prepareAndPay; "upi" makes payNow open the page
     * chooser, and the value is sent with the order and the click event.
     */
    private String payChannel = "googleplay";
    /**
     * Set only by the four-argument constructor and null otherwise; passed to
     * PayHelper.createOrder and logged in doPay.
     */
    private String source;

    public TextView buyBeanText, offBeanText;
    public View buyBeanParent;
    /**
     * Checked through PayHelper.isVipBuyType to choose subscription or one-time purchase, the
     * labels, and which analytics events fire.
     */
    public int buyType;
    /**
     * Set to true by prepareAndPay when Google Play is the channel; while true, a missing SKU is
     * loaded before paying.
     */
    public boolean useGooglePlay;
    private RecyclerView payWayList;
    /**
     * The context given to the constructor, kept apart from getContext(); used for resources, the
     * loading dialog, events, and as the host context returned to OrderCallback.
     */
    private Context context;

    /**
     * Without a source argument, source stays null for the order request.
     */
    public PayDialog(Context context, LiveProductItem product, int buyType) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.product = product;
        this.buyType = buyType;
        initWindow();
    }
    public PayDialog(Context context, LiveProductItem product, int buyType, String source) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.product = product;
        this.buyType = buyType;
        this.source = source;
        initWindow();
    }

    // Accessors used by the order callbacks.
    public static Context getHostContext(PayDialog dialog) {
        return dialog.context;
    }

    /**
     * Static bridge to the private subscribeProduct; TokenCallback calls it with the order id in
     * the orderId slot, plus the old order id, upgrade mode and old token.
     */
    public static void startSubscribe(PayDialog dialog, SkuDetails sku, String orderId, String userId, String oldOrdId, Integer subUpGrade, String oldPurchaseToken) {
        dialog.subscribeProduct(sku, orderId, userId, oldOrdId, subUpGrade, oldPurchaseToken);
    }

    /**
     * Static bridge to the private purchaseProduct, used by OrderCallback for non-VIP orders.
     */
    public static void startPurchase(PayDialog dialog, SkuDetails sku, String orderId, String userId, String configId) {
        dialog.purchaseProduct(sku, orderId, userId, configId);
    }

    /**
     * Runs once from each constructor, so views and product text exist before show().
     */
    private void initWindow() {
        View contentView = View.inflate(getContext(), R.layout.dateu_vip_pay_view, null);
        setContentView(contentView);
        Window window = this.getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT width make the sheet span the full
        // bottom edge, with its height fitted to the content.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // bindViews must come before refreshView, because bindProductInfo returns early while
        // productNameText is still null.
        bindViews(contentView);

        refreshView();
    }

    /**
     * Chooses the pay channel and then reaches payNow, either at once or after the product list
     * loads.
     */
    private void prepareAndPay() {
        List<PayWayResponse> payWays = PayHttpHelper.getSelectedPayWays();
        // The user's choice is used only when AppState.isWhiteStatusBar() is true and the
        // selected-pay-ways list is non-empty; otherwise Google Play is forced.
        if (AppState.isWhiteStatusBar() && payWays != null && payWays.size() > 0) {
            for (int i = 0; i < payWays.size(); i++) {
                // The first entry marked isSelect wins; if none is marked, payChannel and
                // useGooglePlay keep the values they already had.
                if (payWays.get(i).isSelect) {
                    if ("googleplay".equals(payWays.get(i).payChannel)) {
                        useGooglePlay = true;
                    }
                    payChannel = payWays.get(i).payChannel;
                    break;
                }
            }
        } else {
            useGooglePlay = true;
            payChannel = "googleplay";
        }
        if (useGooglePlay) {
            if (skuDetails == null) {
                // Product details are loaded first so the SKU can be resolved before paying
                if (PayHelper.isVipBuyType(buyType)) {
                    PayManager.getInstance().fetchProductItemsAndNotify(context, new RetrofitCallback<List<LiveProductItem>>() {
                        @Override
                        public void onSuccess(List<LiveProductItem> liveProductItems) {
                            // The returned list is not read; the SKU is looked up again by config
                            // id and can still be null when payNow runs.
                            skuDetails = PayHelper.findSkuById(PayHelper.isVipBuyType(buyType), product.getConfigId());
                            payNow();
                        }
                    });
                } else {
                    PayManager.getInstance().fetchProductItems(context, new RetrofitCallback<List<LiveProductItem>>() {
                        @Override
                        public void onSuccess(List<LiveProductItem> liveProductItems) {
                            skuDetails = PayHelper.findSkuById(PayHelper.isVipBuyType(buyType), product.getConfigId());
                            payNow();
                        }
                    });
                }
            } else {
                payNow();
            }
        } else {
            // Other channels skip SKU loading entirely.
            payNow();
        }
    }

    private void bindViews(View contentView) {
        // Tapping the background logs a cancel event, and the cancel methods then dismiss the
        // dialog.
        contentView.findViewById(R.id.img_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PayHelper.isVipBuyType(buyType)) {
                    sendMembersCancel();
                } else {
                    sendDiamondsCancel();
                }
            }
        });
        productNameText = contentView.findViewById(R.id.tv_confirm_product_name);
        confirmText = contentView.findViewById(R.id.tv_confirm);
        priceText = contentView.findViewById(R.id.tv_confirm_price);
        payWayGroup = contentView.findViewById(R.id.rg_payway);
        dokypayRadio = contentView.findViewById(R.id.rb_dokypay);
        dokypayIcon = contentView.findViewById(R.id.iv_dokypay);
        googlePlayRadio = contentView.findViewById(R.id.rb_google);
        googlePlayIcon = contentView.findViewById(R.id.iv_gp);
        payWayList = contentView.findViewById(R.id.recyclerView);
        productNameTipText = contentView.findViewById(R.id.tv_confirm_product_name_tip);
        examineLayout = contentView.findViewById(R.id.ll_examine);
        buyBeanParent = contentView.findViewById(R.id.ll_buy_bean_parent);
        buyBeanText = contentView.findViewById(R.id.tv_buy_bean);
        offBeanText = contentView.findViewById(R.id.tv_off_bean);
        if (PayHelper.isVipBuyType(buyType)) {
            productNameTipText.setText(context.getResources().getString(R.string.str_membership_type));
        } else {
            // VIP products use a string resource for the label; gem products use this fixed text.
            productNameTipText.setText("Gem Type");
        }

        // VIP shows the product name, while gem products hide it and show the item count in the
        // bean row instead.
        if (PayHelper.isVipBuyType(buyType)) {
            productNameText.setVisibility(View.VISIBLE);
            buyBeanParent.setVisibility(View.GONE);
        } else {
            buyBeanText.setText(String.valueOf(product.getItemCount()));
            productNameText.setVisibility(View.GONE);
            buyBeanParent.setVisibility(View.VISIBLE);
        }
        // The Google radio starts checked; the radios only affect the payment_method value in the
        // click events.
        payWayGroup.check(R.id.rb_google);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils reports as too fast are dropped before any order work
                // starts.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                prepareAndPay();

                // prepareAndPay sets payChannel before any asynchronous fetch, so the click event
                // logged after it carries the chosen channel.
                if (PayHelper.isVipBuyType(buyType)) {
                    sendMembersClick();
                } else {
                    sendDiamondsClick();
                }
            }
        });
    }

    /**
     * Hides the loading dialog and logs a failure event named by buy type; payment_method is
     * always "gpay" here, whatever the channel.
     */
    private void sendPayFailed(String reason, String configId) {
        LoadingDialog.getInstance(context).hide();
        HashMap<String, String> eventParam = new HashMap<>();
        eventParam.put("product_id", configId);
        eventParam.put("payment_method", "gpay");
        eventParam.put("anchor_id", AnchorInfo.anchorId);
        eventParam.put("from", AnchorInfo.from);
        eventParam.put("reason", reason);
        if (PayHelper.isVipBuyType(buyType)) {
            UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_members_pay_failed", eventParam);
        } else {
            UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_Diamonds_pay_failed", eventParam);
        }
    }

    /**
     * 非自动续费商品：购买商品
     *
     * @param sku SkuDetail
     */
    private void purchaseProduct(SkuDetails sku, String orderId, String userId, final String id) {
        // The callback is built first and handed to launchPurchase with false, the
        // one-time-purchase mode; id (the config id) is used only in failure events.
        PurchaseCallback purchaseCallback = new PurchaseCallback() {
            @Override
            public void onPurchaseResult(final PayResult result) {
                try {
                    // The server check runs for every billing result, successful or not; its
                    // onSuccess dismisses the dialog in either case, but shows the success toast
                    // only for a successful purchase.
                    PayUtils.checkInAppOrder(new PayCallback() {
                        @Override
                        public void onError(Throwable th) {
                            // The failure toast appears only when billing succeeded but the server
                            // check failed; the failure event is logged either way.
                            if (result.isSuccess()) {
                                ToastUtils.show(R.string.str_purchase_fail);
                            }
                            sendPayFailed(th.getMessage(), id);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            if (result.isSuccess()) {
                                HashMap<String, String> eventParam = new HashMap<>();
                                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getAppContext(), "Zaya_GP_PaySuccess_bean0", eventParam);
                                ToastUtils.show(R.string.str_purchase_success);
                            }
                            try {
                                if (isShowing()) {
                                    dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                    if (!result.isSuccess()) {
                        // Result code 6 adds a toast asking the user to check Google Play
                        // permission before the failure event is logged.
                        if (result.getCode() == 6) {
                            ToastUtils.show(R.string.str_please_check_google_play_permission);
                        }
                        sendPayFailed(result.getMessage(), id);
                    }
                } catch (StackOverflowError error) {
                }
            }
        };
        // No previous order, upgrade mode or token applies to a one-time purchase, so "", null and
        // null are passed.
        PayManager.getInstance().launchPurchase(false, sku, orderId, userId, purchaseCallback, "", null, null);
    }

    /**
     * 自动续费商品：订阅商品
     *
     * @param sku SkuDetail
     */
    private void subscribeProduct(final SkuDetails sku, final String id, String userId, String oldOrdId, Integer subUpGrade, String oldPurchaseToken) {
        // Here id holds the order id passed in by startSubscribe, and it is used both to launch
        // billing and in failure events.
        PurchaseCallback subscribeCallback = new PurchaseCallback() {
            @Override
            public void onPurchaseResult(final PayResult result) {

                // The success event and toast fire as soon as billing reports success, before
                // checkSubscribeOrder confirms it with the server.
                if (result.isSuccess()) {
                    HashMap<String, String> eventParam = new HashMap<>();
                    UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getAppContext(), "Zaya_GP_PaySuccess_vip0", eventParam);
                    ToastUtils.show(R.string.str_subscribe_success);

                    PayUtils.checkSubscribeOrder(new PayCallback() {
                        @Override
                        public void onError(Throwable th) {
                            if (result.isSuccess()) {
                                ToastUtils.show(R.string.str_purchase_fail);
                            }
                            sendPayFailed(th.getMessage(), id);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            try {
                                // After the server confirms, the stored register bean is marked
                                // vipStatus 1 and saved, and the profile is reported; an exception
                                // anywhere here skips the remaining steps, including the dismiss.
                                RegisterBean bean = UserManager.loadRegisterBean(AppContextHolder.getAppContext());
                                bean.userInfo.vipStatus = 1;
                                UserManager.saveRegisterBean(AppContextHolder.getAppContext(), bean);
                                UserBehaviorTracker.getInstance().reportUserProfile(AppContextHolder.getAppContext());
                                LoadingDialog.getInstance(getHostContext(PayDialog.this)).hide();
                                if (isShowing()) {
                                    dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });

                } else {
                    Logger.logWarning("PayManager", "payFail " + " " + result.getMessage() + "  payCode " + result.getCode() + "  payMessage " + result.getMessage());
                }


                // On billing failure, code 6 adds the permission toast and a failure event is
                // logged.
                if (!result.isSuccess()) {
                    if (result.getCode() == 6) {
                        ToastUtils.show(R.string.str_please_check_google_play_permission);
                    }
                    sendPayFailed(result.getMessage(), id);
                }
            }
        };
       // true selects subscription mode; the old order id, upgrade mode and old token let billing
       // replace an existing subscription.
       PayManager.getInstance().launchPurchase(true, sku, id, userId, subscribeCallback, oldOrdId, subUpGrade, oldPurchaseToken);
        // The loading dialog is hidden right after launching billing, without waiting for the
        // result.
        LoadingDialog.getInstance(context).hide();
    }

    /**
     * pageName is null except when a UPI page other than "com.selfother" was chosen in payNow.
     */
    private void doPay(String pageName) {
        // The loading dialog is shown only when the remote config value for "paydialog_show" is
        // exactly "1"; OrderCallback hides it once the order arrives.
        if (TextUtils.equals(ServiceLocator.get(ZayaService.class)
                .getAppConfigByKey("paydialog_show"), "1")) {
            LoadingDialog.getInstance(getContext()).show();
        }

       // The stored user supplies the userId that both purchase paths pass to billing.
       UserInfoBean mUserInfoBean = UserManager.loadRegisterBean(context).userInfo;

        final String id = product.getConfigId();
        // The SKU is looked up again here and may be null on non-Google channels; it is passed
        // along unchecked.
        final SkuDetails sku = PayHelper.findSkuById(PayHelper.isVipBuyType(buyType), product.getConfigId());

        Logger.logWarning("OkHttpResult", "source=" + source);
        // OrderCallback keeps the dialog, config id, SKU and user so that the asynchronous order
        // response can resume the payment.
        PayHelper.createOrder(context, sku, id, product, buyType, payChannel, pageName,source, new OrderCallback(this, id, sku,mUserInfoBean));
    }

    private void sendDiamondsClick() {
        HashMap<String, String> eventParam = new HashMap<>();

        eventParam.put("product_id", product.getConfigId());
        eventParam.put("anchor_id", AnchorInfo.anchorId);
        eventParam.put("from", AnchorInfo.from);
        eventParam.put("anchorname", String.valueOf(AnchorInfo.anchorName));
        // payment_method is "ptm" when the second radio is checked and "gpay" otherwise; the
        // configured channel is logged separately.
        eventParam.put("payment_method", dokypayRadio.isChecked() ? "ptm" : "gpay");
        eventParam.put("payChannel", payChannel);

        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_Diamonds_pay_click", eventParam);
    }

    /**
     * Same fields as sendDiamondsClick under the members event name.
     */
    private void sendMembersClick() {
        HashMap<String, String> eventParam = new HashMap<>();

        eventParam.put("product_id", product.getConfigId());
        eventParam.put("anchor_id", AnchorInfo.anchorId);
        eventParam.put("from", AnchorInfo.from);
        eventParam.put("anchorname", String.valueOf(AnchorInfo.anchorName));
        eventParam.put("payment_method", dokypayRadio.isChecked() ? "ptm" : "gpay");
        eventParam.put("payChannel", payChannel);

        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_members_pay_click", eventParam);
    }

    /**
     * Logs the cancel without a product id, then dismisses, which also unregisters from EventBus.
     */
    private void sendDiamondsCancel() {
        HashMap<String, String> eventParam = new HashMap<>();

        eventParam.put("anchor_id", AnchorInfo.anchorId);
        eventParam.put("from", AnchorInfo.from);
        eventParam.put("anchorname", String.valueOf(AnchorInfo.anchorName));
        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_Diamonds_payment_method_cancel", eventParam);
        dismiss();
    }
    private void sendMembersCancel() {
        HashMap<String, String> eventParam = new HashMap<>();

        eventParam.put("anchor_id", AnchorInfo.anchorId);
        eventParam.put("from", AnchorInfo.from);
        eventParam.put("anchorname", String.valueOf(AnchorInfo.anchorName));

        UserBehaviorTracker.getInstance().trackEvent(context, "Zaya_members_payment_method_cancel", eventParam);

        dismiss();
    }

    /**
     * The SKU cache is refreshed on every call, even before the views exist.
     */
    private void bindProductInfo() {
        skuDetails = PayHelper.findSkuById(PayHelper.isVipBuyType(buyType), product.getConfigId());
        if (productNameText == null) {
            return;
        }
        productNameText.setText(product.getName());

        // With an empty title, a fixed currency sign goes before the price; otherwise the title's
        // first character is used, so title "$ Pack" and price "4.99" show "$4.99".
        if (TextUtils.isEmpty(product.getTitle())) {
            priceText.setText("\u20b9" + product.getPrice());
        } else {
            priceText.setText(product.getTitle().substring(0, 1) + product.getPrice());
        }
        setupPayWayList();
    }

    private void setupPayWayList() {
        // The pay-way list shows only when AppState.isWhiteStatusBar() is true; otherwise the
        // examine layout shows in its place.
        if (AppState.isWhiteStatusBar()) {
            payWayList.setVisibility(View.VISIBLE);
            examineLayout.setVisibility(View.GONE);

        } else {
            payWayList.setVisibility(View.GONE);
            examineLayout.setVisibility(View.VISIBLE);
        }

        payWayList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows the same selected-pay-ways list that prepareAndPay reads for isSelect.
        PayAdapter viewAdapter = new PayAdapter(PayHttpHelper.getSelectedPayWays());
        viewAdapter.setClickListener(new PayAdapter.PayWaySelectListener() {
            @Override
            public void onPayWaySelected(PayWayResponse current) {
                if (current.presentRate == 0) {
                    offBeanText.setVisibility(View.GONE);
                } else {
                    offBeanText.setVisibility(View.VISIBLE);
                }
                // The bonus is presentRate times item count, cut to an int: a rate of 0.15 with 50
                // items shows "+7"; a rate of 0 hides the text.
                offBeanText.setText("+" + (int) (current.presentRate * product.getItemCount()));
            }
        });
        payWayList.setAdapter(viewAdapter);
    }

    @Override
    public void dismiss() {
        // Every close path (cancel, server-confirmed payment, PayFinishEvent) comes through here,
        // so unregistering here balances the register call in show.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is registered with EventBus while shown (EventBus needs a subscriber method for
     * that): a finished payment closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayFinishEvent eventPayFinish) {
        if (isShowing()) {
            dismiss();
        }
    }

    public void payNow() {
        // A "upi" channel first asks for a payment page on the top activity; "com.selfother" maps
        // to a null page name, the same as any other channel.
        if (TextUtils.equals(payChannel, "upi")) {
            new PayWayDialog(ActivityStack.getInstance().getTopActivity(), new PayWayDialog.OnPageSelectListener() {
                @Override
                public void onSelected(PayConfigBean bean) {
                    if (TextUtils.equals(bean.getPageName(), "com.selfother")) {
                        doPay(null);
                    } else {
                        doPay(bean.getPageName());
                    }
                }
            }).show();
        } else {
            doPay(null);
        }
    }

    @Override
    public void show() {
        super.show();

        // Registration happens on each show, after the window is up; the same click event the
        // confirm button logs is also logged here.
        EventBus.getDefault().register(this);

        if (PayHelper.isVipBuyType(buyType)) {
            sendMembersClick();
        } else {
            sendDiamondsClick();
        }
    }

    /**
     * Public entry that re-reads the SKU and rebinds the name, price and pay-way list; initWindow
     * calls it once during construction.
     */
    public void refreshView() {
        bindProductInfo();
    }

}
