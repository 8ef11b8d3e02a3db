/*
 * Request envelope that pairs a business payload with authentication and client data gathered at
 * construction: the stored login's token and user id, the preferred locale, and the device id and
 * coordinates kept in SpUtils. A private BaseParams copy holds the language, app id, the
 * AppConfig.buildClientId value and the device. The of factory builds the envelope and sets the
 * payload.
 */
package com.soltenor.zaya.common.user;

import android.os.Build;

import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * 请求信息实体基类
 */
public class BusinessAo<T> implements Serializable {

    /**
     * Inner, non-static class, so each instance keeps a reference to its enclosing BusinessAo; the
     * private constructor leaves creation to BusinessAo.
     */
    public class BaseParams implements Serializable {
        public String appId;
        public String appKey;
        public String device;
        public String lang;

        private BaseParams() {}
    }

    public BusinessAo() {
        super();
        this.userAuth = new UserAuthAo();
        this.userAuth.appId = AppConfig.getEnvKeyB();
        RegisterBean loginBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        // Token and user id are copied only when a login bean with user info is stored; otherwise
        // both stay null.
        if (loginBean != null) {
            if (loginBean.userInfo != null) {
                this.userAuth.token = loginBean.token;
                this.userAuth.userId = loginBean.userInfo.userId;
            }
        }
        Locale loc = null;
        // From Android N (API 24) the first entry of the locale list is the preferred one; older
        // versions expose a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 使用 Android N 之后的多语言 API 获取首选语言
            loc = AppContextHolder.getContext().getResources()
                    .getConfiguration().getLocales().get(0);
        } else {
            loc = AppContextHolder.getContext().getResources()
                    .getConfiguration().locale;
        }
        this.userAuth.device = String.valueOf(SpUtils.getValue(AppContextHolder.getContext(), "device_id", ""));
        this.userAuth.lat = SpUtils.getString(AppContextHolder.getContext(), "latitude", "");
        this.userAuth.lng = SpUtils.getString(AppContextHolder.getContext(), "longitude", "");
        this.userAuth.language = loc.getLanguage();
        this.userAuth.region = loc.getCountry();

        baseParams = new BaseParams();
        baseParams.lang = loc.getLanguage();
        baseParams.appId = AppConfig.getEnvKeyB();

        baseParams.appKey = AppConfig.buildClientId();
        baseParams.device = userAuth.device;
    }


    /**
     * A request whose business part is the given payload.
     */
    public static <T> BusinessAo<T> of(T business) {
        BusinessAo<T> ao = new BusinessAo<>();
        ao.business = business;
        return ao;
    }

    public UserAuthAo userAuth;
    private BaseParams baseParams;

    public T business;
}
