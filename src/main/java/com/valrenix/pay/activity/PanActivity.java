/*
 * Shows a checkout sheet that collects a PAN card number, an email and a name before paying for a
 * product handed in through start(). start() packs the product and purchase options into Intent
 * extras, which initViews() reads back. initViews() then pre-fills the form from the server and
 * shows the product name with its full and discounted price. Submitting saves the details and, on
 * success, selects pay mode 1; the no-card option selects mode 0 directly, and both reach
 * startPayment with type 6. The screen closes from its close button or when a PayFinishEvent is
 * posted.
 */
package com.valrenix.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.JsonUtil;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.PayHelper;
import com.valrenix.pay.requestAo.UserInfoBankcardParamAo;
import com.valrenix.pay.response.SelectPanInfoBean;

import app.app.event.PayFinishEvent;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import com.valrenix.pay.PayApi;
import com.ludo.gameplay.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanActivity extends BaseActivity {

    /**
     * Read once, when the activity object is constructed; both the load and the submit requests
     * use this user id.
     */
    public UserInfoBean userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
    public EditText nameInput;
    public EditText panInput;
    public EditText mailInput;
    /**
     * Stays null until loadPanInfo succeeds with saved details, and that decides which id
     * validateAndSubmit sends.
     */
    public SelectPanInfoBean panInfo;

    public int fromSource;
    public LiveProductItem product;
    public String anchorName;
    public int buyType;
    public int discount;

    /**
     * The product travels as a JSON string extra. These keys must match the ones initViews reads
     * back.
     */
    public static void start(Context context, LiveProductItem product, int buyType, int from, String anchorName, int discount) {
        Intent intent = new Intent(context, PanActivity.class);
        intent.putExtra("liveProductItem", JsonUtil.toJson(product));
        intent.putExtra("buyType", buyType);
        intent.putExtra("from", from);
        intent.putExtra("anchorname", anchorName);
        intent.putExtra("discount", discount);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dateu_pan_pay_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so payFinish can close the screen only
        // while it exists.
        EventBus.getDefault().register(this);

        product = JsonUtil.fromJson(getIntent().getStringExtra("liveProductItem"), LiveProductItem.class);
        // A missing extra falls back to 0 for buyType, from and discount.
        buyType = getIntent().getIntExtra("buyType", 0);
        fromSource = getIntent().getIntExtra("from", 0);
        anchorName = getIntent().getStringExtra("anchorname");
        discount = getIntent().getIntExtra("discount", 0);
        View tv_submit = findViewById(R.id.tv_submit);

        nameInput = findViewById(R.id.et_name);
        panInput = findViewById(R.id.et_pancard);
        mailInput = findViewById(R.id.et_mail);
        TextView typeView = findViewById(R.id.tv_type);
        TextView nameView = findViewById(R.id.tv_name);

        // The request is asynchronous, so a late reply overwrites anything the user has already
        // typed into the three fields.
        loadPanInfo();
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils.isFastClick(2000) reports a fast click, guarding
                // the submit request against repeated taps.
                if (ClickUtils.isFastClick(2000)) {
                    return;
                }
                onSubmitClicked(PanActivity.this);
            }
        });
        findViewById(R.id.view_pay_no_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(2000)) {
                    return;
                }
                // Mode 0 starts payment without saving any PAN details.
                onPayModeSelected(PanActivity.this, 0);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the label depends on buyType; the same form is used for both kinds of purchase.
        if (PayHelper.isVipBuyType(buyType)) {
            typeView.setText("Membership type");
        } else {
            typeView.setText("Gem Type");
        }
        nameView.setText(product.getName());
        TextView priceShow = findViewById(R.id.tv_price_show);
        TextView actualPrice = findViewById(R.id.tv_price_actual);

        if (!TextUtils.isEmpty(product.getTitle())) {
            // The title's first character is used as the currency symbol. For example, a title
            // starting with "$" gives "$" in front of both prices.
            String substring = product.getTitle().substring(0, 1);
            priceShow.setText(substring + product.getPrice());
            // Discount is a percentage. A price of 200 with discount 25 gives 200 * 75 / 100.0 =
            // 150.0; dividing by 100.0 makes the result a decimal, so it shows a fractional part.
            actualPrice.setText(substring + product.getPrice() * (100 - discount) / 100.0);
        } else {
            // Without a title, the rupee sign is used as the symbol.
            priceShow.setText("₹" + product.getPrice());
            actualPrice.setText("₹" + product.getPrice() * (100 - discount) / 100.0);
        }

    }

    public static void onSubmitClicked(PanActivity activity) {
        activity.validateAndSubmit();
    }

    public static void onPayModeSelected(PanActivity activity, int payMode) {
        activity.launchPay(payMode);
    }

    private void launchPay(int payMode) {
        // Every payment launched from this screen uses type 6; only payMode varies.
        startPayment(6, product, payMode);
    }

    public void startPayment(int type, LiveProductItem product, int payMode) {
    }

    private boolean isMembershipBuy() {
        return buyType == 1;
    }


    private void loadPanInfo() {
        UserInfoBankcardParamAo userInfoBankcardParamAo = new UserInfoBankcardParamAo();
        userInfoBankcardParamAo.userId = userInfo.userId;
        // Only success is handled, so a failed load leaves the form empty and panInfo null.
        PayApi.fetchPanInfo(userInfoBankcardParamAo, new RetrofitCallback<SelectPanInfoBean>() {
            @Override
            public void onSuccess(SelectPanInfoBean data) {
                panInfo = data;
                if (panInfo != null) {
                    mailInput.setText(panInfo.email);
                    nameInput.setText(panInfo.cname);
                    panInput.setText(panInfo.citizenIdNo);
                }
            }
        });
    }

    private void validateAndSubmit() {
        UserInfoBankcardParamAo userInfoBankcardParamAo = new UserInfoBankcardParamAo();
        String pan = panInput.getText().toString().trim();
        String mail = mailInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();

        // Fields are checked in the order PAN, mail, name, only for being non-empty after
        // trimming; the first empty one shows its toast and stops the submit.
        if (TextUtils.isEmpty(pan)) {
            ToastUtils.show("Please input the correct PAN card");
            return;
        }
        if (TextUtils.isEmpty(mail)) {
            ToastUtils.show("Please input the correct Mail address");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("Please input the Name");
            return;
        }
        // When no saved record was loaded, id is the four-letter string "null", not a Java null.
        if (panInfo != null) {
            userInfoBankcardParamAo.id = panInfo.id;
        } else {
            userInfoBankcardParamAo.id = "null";
        }
        userInfoBankcardParamAo.citizenIdNo = pan;
        userInfoBankcardParamAo.userId = userInfo.userId;
        userInfoBankcardParamAo.email = mail;
        userInfoBankcardParamAo.cname = name;
        PayApi.submitPanInfo(userInfoBankcardParamAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Payment starts only once the server has stored the details; a failed save leaves
                // the user on the form.
                onPayModeSelected(PanActivity.this, 1);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayFinishEvent eventPayFinish) {
        // Any PayFinishEvent closes this screen, delivered on the main thread.
        finish();
    }


}
