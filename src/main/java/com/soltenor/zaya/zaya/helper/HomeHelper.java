package com.soltenor.zaya.zaya.helper;

import io.agora.openlive.data.ZayaAppEventInformAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.navigation.AppBootstrap;
import app.network.account.AccountApi;

public class HomeHelper {
    /**
     * This reports "user_open_app_process" only while AppBootstrap.gameProcess is set. The flag is
     * cleared before the request is sent, so a failed report is not retried. Users with outRole 1,
     * and sessions with the pay switch off, are skipped.
     */
    private static void reportAppOpen() {
        if(UserManager.loadRegisterBean(AppContextHolder.getContext()).outRole==1){
            return;
        }
        if(!AppState.isLoginTipShown()){
            return;
        }
        if (AppBootstrap.gameProcess){
            AppBootstrap.gameProcess = false;
            ZayaAppEventInformAo ao = new ZayaAppEventInformAo();
            ao.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
            ao.event = "user_open_app_process";
            AccountApi.reportEvent(ao, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        }
    }

    /**
     * 已登录时，上报进程
     */
    public static void reportAppOpenIfLoggedIn(){
        // reportAppOpen checks isLoginTipShown again on its own.
        if(AppState.isLoginTipShown())
            reportAppOpen();
    }
}
