/*
 * Lets the user bind a phone number to their account with an SMS code, or, once a number is
 * stored, shows it with support contact options instead. initViews reads the saved RegisterBean
 * and either leaves the binding form in place or calls showServicePhoneView. In the form, "get
 * OTP" runs sendVerificationCode and starts a 60-second resend countdown on the shared handler,
 * while text watchers call updateBindButton to enable binding. submitBinding sends zone, phone,
 * code and signature, then saves "zone phone" into the stored user info, switches to the contact
 * view and posts a bindPhone EventBus event.
 */
package com.soltenor.zaya.zaya.mine;

import com.ludo.gameplay.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.mine.data.MessageCodeAo;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.MD5;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.Locale;

import app.socket.ServiceLocator;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.CountryPickerDialog;
import app.core.ui.common.media.EmailUtils;
import app.navigation.Navigator;
import app.network.account.AccountApi;
import app.core.ui.main.module.widget.TitleBar;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import org.greenrobot.eventbus.EventBus;

public class PhoneBindingActivity extends BaseActivity  implements View.OnClickListener {

    private ImageView backButton;

    public View getOtpButton;

    public TextView resendButton;

    public TextView phoneNumberView;

    private EditText phoneNumberInput;

    public TextView countryCodeView;

    public TextView bindButton;

    private EditText otpInput;

    private ImageView unusedImageView;

    public TextView sendEmailView;

    public TextView ourPhoneNumberView;

    /**
     * Runs the resend countdown on the thread that created the activity; onDestroy and a
     * successful bind clear every pending callback on it.
     */
    private Handler handler = new Handler();

    /**
     * Dialing prefix sent as the zone of both requests; starts at "+91" and is replaced by the
     * first entry of the code the country picker returns.
     */
    public String zone = "+91";

    /**
     * Set from the input in onClick and submitBinding, then read by sendVerificationCode, so the
     * OTP request uses the number checked just before it.
     */
    public String phone;

    /**
     * Counts from 60 down to 0 while the resend label is shown, and is reset to 60 when it reaches
     * 0 so the next OTP request starts a full minute again.
     */
    private int countdownSeconds = 60;

    @Override
    public void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getResources().getString(R.string.str_vip_email_service));
        titleBar.build();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        getOtpButton = findViewById(R.id.tv_getopt);
        resendButton = findViewById(R.id.tv_reset);
        bindButton = findViewById(R.id.tv_bindtoaccount);
        phoneNumberInput = findViewById(R.id.et_phone_number);
        phoneNumberView = findViewById(R.id.tv_phone_number);
        otpInput = findViewById(R.id.et_otp);

        countryCodeView = findViewById(R.id.tv_91);
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPickerDialog dialog = new CountryPickerDialog(PhoneBindingActivity.this, code -> {
                            countryCodeView.setText(code[0]);
                            zone = code[0];
                        }
                );
                dialog.show();
            }
        });
        addInputWatchers();

        sendEmailView = (TextView) findViewById(R.id.tv_send_email);
        ourPhoneNumberView = (TextView) findViewById(R.id.tv_our_phone_number);
        sendEmailView.setOnClickListener(this);
        getOtpButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        ourPhoneNumberView.setOnClickListener(this);

        // A non-empty stored mobile means the account is already bound, so the form is swapped for
        // the contact view; when it is empty the form stays visible.
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        String phone = registerBean.userInfo.mobile;
        if( !TextUtils.isEmpty(phone) ){
            // For a stored value such as "+91 9876543210", substring(3) gives " 9876543210", and
            // trimming and re-prefixing shows "+91 9876543210"; any other value is shown
            // unchanged.
            if (phone.contains("+91")) {
                phoneNumberView.setText("+91 " + phone.substring(3).trim());
            } else {
                phoneNumberView.setText(phone);
            }
            showServicePhoneView();
        }

    }

    private void addInputWatchers() {
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The bind button state is only recomputed while no mobile is stored; after
                // binding, the inputs are hidden and edits no longer matter.
                if( TextUtils.isEmpty(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.mobile) )
                    updateBindButton();
            }
        });

        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {}

            @Override
            public void afterTextChanged(Editable s) {
                if( TextUtils.isEmpty(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.mobile) )

                updateBindButton();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phonebinding2;
    }

    @Override
    protected void onDestroy() {
        // Drops the countdown runnable so it cannot update views or post itself again after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored whenever ClickUtils.isFastClick() returns true, so rapid repeats do not
        // send duplicate requests.
        if( ClickUtils.isFastClick() ) return;

        if(v.getId() == R.id.iv_back){
            finish();
        }else if(v.getId() == R.id.tv_getopt){
            phone = phoneNumberInput.getText().toString().trim();
            // Only an exact 10-character number is accepted, e.g. "98765 4321" becomes "98765
            // 4321" after trim and passes, while "987654321" is rejected with a toast.
            if (phone.length() != 10) {
                ToastUtils.showMessageRes(R.string.str_enter_correct_num);
                return;
            }

            sendVerificationCode();
            // The get-OTP button is hidden for the whole countdown, so a second countdown cannot
            // be started while one is running.
            getOtpButton.setVisibility(View.GONE);
            resendButton.setVisibility(View.VISIBLE);
            resendButton.setText( getResources().getString(R.string.str_resend,String.valueOf(countdownSeconds)) );

            // Resend countdown, ticking once per second until it reaches zero
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    resendButton.setText( getResources().getString(R.string.str_resend,String.valueOf(countdownSeconds)) );
                    // The label is set to 0 before it is hidden; at that point the bind button is
                    // disabled again until the inputs change.
                    if (countdownSeconds <= 0) {
                        resendButton.setVisibility(View.GONE);
                        getOtpButton.setVisibility(View.VISIBLE);
                        bindButton.setClickable(false);
                        bindButton.setAlpha(0.5f);
                        countdownSeconds = 60;
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }else if(v.getId() == R.id.tv_bindtoaccount){
            // After a successful bind the phone view holds the number, so comparing it with the
            // bind-success string decides between opening feedback and submitting a new bind.
            if( TextUtils.equals(phoneNumberView.getText().toString(),getResources().getString(R.string.str_phone_bind_success)) ){
                Navigator.openFeedback(2);
            }else {
                submitBinding();
            }
        }else if(v.getId() == R.id.tv_our_phone_number){
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies whatever the contact view shows, which is the configured support number when
            // showServicePhoneView found one.
            ClipData data = ClipData.newPlainText("Label", ourPhoneNumberView.getText() );
            clipboardManager.setPrimaryClip(data);
            ToastUtils.showMessage("copy success");
        }else if(v.getId() == R.id.tv_send_email){
            EmailUtils.sendEmail(this);
        }
    }

    /**
     * Builds the bind request from the current inputs; the OTP is only checked for length by
     * updateBindButton, so it is sent as typed after trimming.
     */
    private void submitBinding() {
        MessageCodeAo messageCodeAo = new MessageCodeAo();
        String token = AppConfig.getEnvKeyB();
        messageCodeAo.zone = zone;
        // Request signature: upper-case MD5 of the two app keys
        String md5 = MD5.md5(token + AppConfig.getSignKey());
        // Both requests use the same signature, for example an md5 of "ab" comes back in lower
        // case and is upper-cased before sending.
        messageCodeAo.sign = md5.toUpperCase();
        messageCodeAo.code = otpInput.getText().toString().trim();
        phone = phoneNumberInput.getText().toString().trim();
        // Guards the request against an empty phone field; any other length reaches the server
        // unchanged.
        if( TextUtils.isEmpty(phone) ){
            ToastUtils.showMessage("PhoneNum is Error");
            return;
        }
        phone = phone.trim();
        messageCodeAo.phone = phone;
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        messageCodeAo.userId = userInfo.userId;

        // From API 24 the first entry of the locale list is used, older versions read the single
        // configuration locale; only the language code, such as "en", is sent.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                AppContextHolder.getContext().getResources().getConfiguration().getLocales().get(0) :
                AppContextHolder.getContext().getResources().getConfiguration().locale;
        messageCodeAo.lang = locale.getLanguage();

        AccountApi.bindPhone(messageCodeAo,
                new RetrofitCallback<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onSuccess(Object t) {
               // Stored as zone, a space and the number, e.g. "+91 9876543210", the format
               // initViews splits when the screen is opened again.
               userInfo.mobile = messageCodeAo.zone + " " +phoneNumberInput.getText().toString().trim();
               UserManager.saveRegisterBean(AppContextHolder.getContext(),registerBean);

                showServicePhoneView();
                phoneNumberView.setText(userInfo.mobile);

                // Stops a running resend countdown so it cannot re-show the get-OTP button after
                // the form has been hidden.
                handler.removeCallbacksAndMessages(null);
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.bindPhone;
                // Tells other subscribers that the account now has a phone number.
                EventBus.getDefault().post(eventBusBaseData);
            }
        });
    }

    /**
     * Switches to the bound state by showing the number and support contacts and hiding every
     * binding control, including the resend label.
     */
    private void showServicePhoneView() {
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_title_bottom).setVisibility(View.VISIBLE);
        ourPhoneNumberView.setVisibility(View.VISIBLE);
        sendEmailView.setVisibility(View.VISIBLE);
        phoneNumberView.setVisibility(View.VISIBLE);

        getOtpButton.setVisibility(View.GONE);
        phoneNumberInput.setVisibility(View.GONE);
        bindButton.setVisibility(View.GONE);
        otpInput.setVisibility(View.GONE);
        countryCodeView.setVisibility(View.GONE);
        findViewById(R.id.view).setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);

        // The support number comes from the app config key "our_phone_number"; when it is empty
        // the view keeps its layout text.
        String our_phone_number = ServiceLocator.get(ZayaService.class).getAppConfigByKey("our_phone_number");
        if( !TextUtils.isEmpty(our_phone_number) ){
            ourPhoneNumberView.setText(our_phone_number);
        }
    }

    private void sendVerificationCode() {
        MessageCodeAo messageCodeAo = new MessageCodeAo();
        String token = AppConfig.getEnvKeyB();
        messageCodeAo.zone = zone;
        String md5 = MD5.md5(token + AppConfig.getSignKey());
        messageCodeAo.sign = md5.toUpperCase();

        // Trims the number set by onClick; a null or empty phone is passed through as it is.
        if( !TextUtils.isEmpty(phone) ){
            phone = phone.trim();
        }
        messageCodeAo.phone = phone;

        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                AppContextHolder.getContext().getResources().getConfiguration().getLocales().get(0) :
                AppContextHolder.getContext().getResources().getConfiguration().locale;
        messageCodeAo.lang = locale.getLanguage();

        AccountApi.sendMessageCode(messageCodeAo,
                new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showMessageRes(R.string.str_message_code_send_success);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        ToastUtils.showMessage(message);
                    }
                });
    }

    /**
     * Enables binding only when the OTP is exactly 6 characters and the phone exactly 10 after
     * trimming, e.g. OTP "12345" keeps the button at half opacity and unclickable.
     */
    private void updateBindButton() {
        boolean isOtpValid = otpInput.getText().toString().trim().length() == 6;
        boolean isPhoneValid = phoneNumberInput.getText().toString().trim().length() == 10;

        if (isOtpValid && isPhoneValid) {
            bindButton.setClickable(true);
            bindButton.setAlpha(1.0f);
        } else {
            bindButton.setClickable(false);
            bindButton.setAlpha(0.5f);
        }
    }
}
