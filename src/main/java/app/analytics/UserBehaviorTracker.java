/*
 * Forwards analytics calls to the UserBehaviorManager singleton through one eagerly created
 * tracker. trackEvent merges a shared map of common parameters into each event, and
 * reportUserProfile fills that map from the stored user record, the device id and the current
 * locale, so events sent before it runs carry no profile keys. In the test environment neither
 * trackEvent nor trackValueEvent reaches the manager, and exceptions and Errors thrown by the
 * manager are discarded.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.soltenor.zaya.common.user.UserInfoBean;
import com.google.gson.Gson;
import com.vivavideo.mobile.xyuserbehavior.UserBehaviorManager;

import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.Logger;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserBehaviorTracker {

    /**
     * Built at class initialisation, so getInstance never returns null.
     */
    private static final UserBehaviorTracker INSTANCE = new UserBehaviorTracker();
    /**
     * 公共参数
     */
    private Map<String, String> commonParams = new HashMap<>();

    private UserBehaviorTracker() {
    }

    public static UserBehaviorTracker getInstance() {
        return INSTANCE;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        // Keeps the caller's map itself, so later changes to it appear in every merged event.
        this.commonParams = commonParams;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    /**
     * 记录页面信息
     */
    public void trackPage(Context context, String pageName, long pageDuration) {
        // Passes straight through with no test-environment check; updateUserAccount does the same.
        UserBehaviorManager.get().onAliSendPageDate(context, pageName, pageDuration);
    }

    public void updateUserAccount(Context context, String userNick, String deviceId) {
        UserBehaviorManager.get().onAliyunUpdateUserAccount(context, userNick, deviceId);
    }

    /**
     * 记录数值事件
     */
    public void trackValueEvent(Context context, String eventId, double valueSum, Bundle kvs) {
        // Returns before any logging, unlike trackEvent, and value events never receive the common
        // params.
        if (AppConfig.isTestEnv()) {
            return;
        }
        try {
            UserBehaviorManager.get().onKVEvent(context, eventId, valueSum, kvs);
        } catch (Exception | Error e) {
        }
    }

    public void trackEvent(Context context, String eventId, Map<String, String> map) {
        if (AppConfig.isTestEnv()) {
            // Logs the caller's map before any merge, then returns without sending.
            Logger.logWarning("userBehavior", eventId +" ---> \n" + new Gson().toJson(map));
            return;
        }
        // A null map becomes an empty one, so the event still carries the common params.
        if (map == null) {
            map = new HashMap<>();
        }
        // Writes into the caller's map, and a shared key takes the common value: UserId=5 merged
        // with common UserId=7 is sent as UserId=7.
        map.putAll(commonParams);
        try {
            // Catching Error as well as Exception keeps any manager failure from reaching the
            // caller; the event is then lost.
            UserBehaviorManager.get().onKVEvent(context, eventId, map);
        } catch (Exception | Error e) {
        }
    }

    public void trackAppEvent(String eventId, Map<String, String> map) {
        // Uses the application-wide context instead of a caller's.
        trackEvent(AppContextHolder.getContext(), eventId, map);
    }

    /**
     * 统计用户画像
     */
    public void reportUserProfile(Context context) {
        Locale locale;
        // From Android N on, the first entry of the locale list is used; older versions read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = AppContextHolder.getContext().
                    getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = AppContextHolder.getContext().
                    getResources().getConfiguration().locale;
        }
        HashMap<String, String> map = new HashMap<>(8);
        UserInfoBean userInfoBean = UserManager.loadRegisterBean(context).userInfo;
        map.put("UserId", userInfoBean.id + "");
        map.put("Channel", userInfoBean.source);
        map.put("device", String.valueOf(SpUtils.getString(context, "device_id", "")));
        map.put("language", locale.getLanguage());
        map.put("vipStatus", String.valueOf(userInfoBean.vipStatus));
        map.put("usertype", userInfoBean.isAnchor() ? "anchor" : "user");
        map.put("gold", String.valueOf(userInfoBean.gold));
        // Captured once, so later events repeat this time until the profile is reported again.
        map.put("selfLocalTime", String.valueOf(System.currentTimeMillis()));

        // Replaces the common params wholesale, dropping keys set earlier through setCommonParams;
        // the same map is then handed to the manager as header info.
        UserBehaviorTracker
                .getInstance()
                .setCommonParams(map);
        // 统计用户画像
        UserBehaviorManager.get()
                .setHeadInfo(context, map);
    }

}
