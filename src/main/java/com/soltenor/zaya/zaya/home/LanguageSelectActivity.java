/*
 * Lets the user pick an app language from four rows, or picks Arabic without asking when the
 * device locale is Arabic. afterInject either wires the row clicks or hides the layout and submits
 * "ar" at once. A tap goes through onClick and selectLanguage into updateUserLanguage, which sends
 * the whole stored profile with the new language to the server. On success the stored profile is
 * updated and HomeActivity is restarted in a fresh task; on error a toast is shown. Each path ends
 * the activity, and back presses are ignored, so leaving needs a submitted choice.
 */
package com.soltenor.zaya.zaya.home;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.base.BaseActivity;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.utils.IntentHelper;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.model.IntWrapper;
import com.soltenor.zaya.zaya.login.LoginManager;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.soltenor.zaya.zaya.mine.data.UserEditAo;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;

/**
 * 语言选择页面
 */
public class LanguageSelectActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout language1Layout, language2Layout, language3Layout, language4Layout;
    /**
     * Starts as "hi" and changes only when a row is tapped. It is also the value sent to analytics
     * and passed when HomeActivity is relaunched when a row is tapped.
     */
    private String language = "hi";
    /**
     * Set on the first handled tap and never cleared here, so later taps are ignored and only one
     * edit request is sent per screen instance.
     */
    private boolean languageSubmitted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    /**
     * Any exception while binding views or reading the locale is reported to analytics with its
     * message, and the screen is closed instead of showing.
     */
    @Override
    protected void afterInject() {
        super.afterInject();
        try {
            language1Layout = (RelativeLayout) findViewById(R.id.rl_language_1);
            language2Layout = (RelativeLayout) findViewById(R.id.rl_language_2);
            language3Layout = (RelativeLayout) findViewById(R.id.rl_language_3);
            language4Layout = (RelativeLayout) findViewById(R.id.rl_language_4);

            // 获取当前语言
            String originLanguage;
            Locale deviceLanguage;
            // Configuration.getLocales() exists only from API 24; older versions use the
            // deprecated single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                deviceLanguage = AppContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                deviceLanguage = AppContextHolder.getContext().getResources().getConfiguration().locale;
            }
            originLanguage = deviceLanguage.getLanguage();
            // For an Arabic device the listeners are never attached, so no row can be tapped; the
            // request starts immediately and its callbacks close the screen.
            if (TextUtils.equals(originLanguage, "ar")) {
                // 不显示语言选择布局
                findViewById(R.id.parent).setVisibility(View.GONE);
                updateUserLanguage("ar");
            } else {
                language1Layout.setOnClickListener(this);
                language2Layout.setOnClickListener(this);
                language3Layout.setOnClickListener(this);
                language4Layout.setOnClickListener(this);
            }
        } catch (Exception e) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("error", e.getMessage());
            AnalyticsManager.getInstance().trackEvent("Zaya_languageSelectActivity_Error", eventMap);
            finish();
        }
    }

    /**
     * Each row is a distinct view, so at most one branch matches and selectLanguage gets an index
     * from 1 to 4.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(language1Layout)) {
            selectLanguage(1);
        }
        if (v.equals(language2Layout)) {
            selectLanguage(2);
        }
        if (v.equals(language3Layout)) {
            selectLanguage(3);
        }
        if (v.equals(language4Layout)) {
            selectLanguage(4);
        }
    }


    /**
     * Marks the tapped row with its check icon and selected background, stores its code in
     * language, then submits it. For example, tapping row 2 sets language to "ta" and sends "ta".
     * An index outside 1 to 4 marks nothing and sends the current language unchanged.
     */
    private void selectLanguage(int index) {
        if (languageSubmitted) {
            return;
        }
        languageSubmitted = true;
        switch (index) {
            case 1:
                findViewById(R.id.iv_language_selected_1).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_1).setBackground(getResources().getDrawable(R.drawable.zaya_language_selected_bg));
                language = "hi";
                break;
            case 2:
                findViewById(R.id.iv_language_selected_2).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_2).setBackground(getResources().getDrawable(R.drawable.zaya_language_selected_bg));
                language = "ta";
                break;
            case 3:
                findViewById(R.id.iv_language_selected_3).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_3).setBackground(getResources().getDrawable(R.drawable.zaya_language_selected_bg));
                language = "ma";
                break;
            case 4:
                findViewById(R.id.iv_language_selected_4).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_language_4).setBackground(getResources().getDrawable(R.drawable.zaya_language_selected_bg));
                language = "te";
                break;
        }
        // Runs before the request is sent, whether or not it succeeds.
        LoginManager.updateLoginState(null);
        updateUserLanguage(language);
    }

    private void resetLanguageViews() {
        TextView tv_language1 = findViewById(R.id.tv_language1);
        TextView tv_language2 = findViewById(R.id.tv_language2);
        TextView tv_language3 = findViewById(R.id.tv_language3);
        TextView tv_language4 = findViewById(R.id.tv_language4);

        tv_language1.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_1).setVisibility(View.GONE);
        findViewById(R.id.rl_language_1).setBackground(getResources().getDrawable(R.drawable.zaya_language_select_bg));

        tv_language2.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_2).setVisibility(View.GONE);
        findViewById(R.id.rl_language_2).setBackground(getResources().getDrawable(R.drawable.zaya_language_select_bg));

        tv_language3.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_3).setVisibility(View.GONE);
        findViewById(R.id.rl_language_3).setBackground(getResources().getDrawable(R.drawable.zaya_language_select_bg));

        tv_language4.setTextColor(getResources().getColor(R.color.color_222222));
        findViewById(R.id.iv_language_selected_4).setVisibility(View.GONE);
        findViewById(R.id.rl_language_4).setBackground(getResources().getDrawable(R.drawable.zaya_language_select_bg));
    }

    /**
     * Builds the edit body from the stored user info so the other profile fields go back unchanged
     * and only lang differs. Analytics records the chosen code as "type" before the network call,
     * so failed submissions are counted too.
     */
    private void updateUserLanguage(final String lang) {
        RegisterBean registerBean = UserManager.loadRegisterBean(mContext);
        UserInfoBean userInfoBean = registerBean.userInfo;

        final UserEditAo userEditAo = new UserEditAo();
        userEditAo.headImg = userInfoBean.headImg;
        userEditAo.nickname = userInfoBean.nickname;
        userEditAo.sex = userInfoBean.sex;
        userEditAo.birthday = userInfoBean.birthday;
        userEditAo.userId = userInfoBean.userId;
        userEditAo.extendInfo = userInfoBean.extendInfo;
        userEditAo.lang = lang;


        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("type", lang);
        AnalyticsManager.getInstance().trackEvent("Zaya_language_click", eventMap);

        // The callbacks finish the activity on every path; on success HomeActivity is also started
        // first.
        MineApi.editUser(userEditAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The profile is read again from storage here, not reused from before the request,
                // so the write keeps any changes saved while the request was pending and only
                // replaces lang.
                RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                registerBean.userInfo.lang = lang;
                UserManager.saveRegisterBean(AppContextHolder.getContext(), registerBean);
                EventBus.getDefault().post(IntWrapper.of(0));
                setResult(Activity.RESULT_OK);
                Intent intent = new Intent(mContext, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so the relaunched home
                // screen is built from scratch under the new language.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                IntentHelper.startActivityWithLanguage(mContext, lang, intent);
            }

            @Override
            public void onError(int code, String errMsg) {
                super.onError(code, errMsg);
                finish();
                Toast.makeText(mContext, R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish();
            }
        });
    }


    /**
     * The shown flag is written every time the screen resumes, so it is set even if the user never
     * completes a choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_LANGUAGE_SELECT_SHOWN, true);
    }

    /**
     * super is not called, which makes the back key do nothing while this screen is open.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键
    }
}
