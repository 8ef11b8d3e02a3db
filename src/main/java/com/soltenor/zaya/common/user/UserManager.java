package com.soltenor.zaya.common.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;

import app.util.SpUtils;

/**
 * The logged-in user: one RegisterBean kept as JSON in SpUtils.
 */
public class UserManager {

    private static final String KEY_REGISTER_BEAN = "register_bean";
    private static final String KEY_FIRST_INSTALL = "first_install";
    private static final Gson gson = new Gson();

    /**
     * The stored login, or an empty bean (with an empty userInfo) when nobody has logged in.
     */
    public static RegisterBean loadRegisterBean(Context context) {
        String json = SpUtils.getString(context, KEY_REGISTER_BEAN, "");
        RegisterBean bean = TextUtils.isEmpty(json) ? null : gson.fromJson(json, RegisterBean.class);
        if (bean == null) {
            bean = new RegisterBean();
        }
        if (bean.userInfo == null) {
            bean.userInfo = new UserInfoBean();
        }
        return bean;
    }

    public static RegisterBean getInstance(Context context) {
        return loadRegisterBean(context);
    }

    public static void saveRegisterBean(Context context, RegisterBean bean) {
        SpUtils.putString(context, KEY_REGISTER_BEAN, bean == null ? "" : gson.toJson(bean));
    }

    public static void clearRegisterBean(Context context) {
        SpUtils.remove(context, KEY_REGISTER_BEAN);
    }

    /**
     * Copies the account's gold, VIP and pay state into the stored user.
     */
    public static void saveAccountDetail(Context context, AccountDetail detail) {
        RegisterBean bean = loadRegisterBean(context);
        bean.userInfo.gold = detail.gold;
        bean.userInfo.vipStatus = detail.vipStatus;
        bean.userInfo.vipExpire = detail.vipExpire;
        bean.userInfo.payStatus = detail.payStatus;
        saveRegisterBean(context, bean);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(loadRegisterBean(context).token);
    }

    private static UserInfoBean user() {
        return loadRegisterBean(AppContextHolder.getContext()).userInfo;
    }

    public static boolean isVip() {
        return user().isVip();
    }

    public static boolean hasPaid() {
        return user().isPayStatus();
    }

    public static boolean isAnchor() {
        return user().isAnchor();
    }

    public static long getGold() {
        return user().gold;
    }

    /**
     * The highest call price the user can pay: the gold the user holds.
     */
    public static long getLinkPrice() {
        return getGold();
    }

    public static String getUserId() {
        return user().userId;
    }

    /**
     * A user counts as new (isRegister 0) until the home screen has opened once.
     */
    public static void markRegistered(Activity activity) {
        RegisterBean bean = loadRegisterBean(activity);
        if (bean.userInfo.isRegister == 0 && !TextUtils.isEmpty(bean.token)) {
            bean.userInfo.isRegister = 1;
            saveRegisterBean(activity, bean);
        }
    }

    public static boolean isFirstInstall(Activity activity) {
        return SpUtils.getBoolean(activity, KEY_FIRST_INSTALL, true);
    }

    public static void markFirstInstallDone(Activity activity) {
        SpUtils.putBoolean(activity, KEY_FIRST_INSTALL, false);
    }

    /**
     * True while the device has no network.
     */
    public static boolean isOfflineMode() {
        return !app.shared.device.android.util.NetworkUtils.isNetworkAvailable(AppContextHolder.getContext());
    }
}
