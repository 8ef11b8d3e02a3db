/*
 * Loads the available pay ways, then the pay config, and keeps the results in static lists shared
 * across the app. queryPayWays sends its request only while payWays is empty. A non-empty reply is
 * stored and then chains into queryPayConfig. That method sets AppState.payChannelType from the
 * config and fills selectedPayWays with the ways whose payType matches, flagging the first one as
 * selected.
 */
package com.valrenix.pay;

import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;
import com.valrenix.pay.response.PayWayResponse;
import com.valrenix.pay.response.QueryPayConfigExtBean;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import com.valrenix.pay.PayApi;

import java.util.ArrayList;
import java.util.List;

public class PayHttpHelper {
    /**
     * Replaced as a whole by a successful query and never cleared here.
     */
    public static List<PayWayResponse> payWays=new ArrayList<>();
    public static List<PayWayResponse> selectedPayWays=new ArrayList<>();

    public static List<PayWayResponse> getSelectedPayWays() {
        return selectedPayWays;
    }

    public static void queryPayWays() {
        // Once the list is non-empty, later calls do nothing, so the cached ways are not
        // refreshed.
        if (payWays.size()==0){
            UserBaseAo userBaseAo = new UserBaseAo();
            UserInfoBean userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;

            userBaseAo.userId=(userInfo.userId);


            userBaseAo.flag=(0);
            PayApi.queryPayWays(userBaseAo, new RetrofitCallback<List<PayWayResponse>>() {

                @Override
                public void onSuccess(List<PayWayResponse> data) {
                    if (data != null && data.size() > 0) {
                        payWays=data;
                        queryPayConfig();
                    }

                }
            });
        }

    }

    public static void queryPayConfig() {
        final UserBaseAo payConfigAo = new UserBaseAo();


            payConfigAo.userId=(UserManager.getUserId());


        PayApi.queryPayConfig(payConfigAo, new RetrofitCallback<QueryPayConfigExtBean>() {
            @Override
            public void onSuccess(QueryPayConfigExtBean data) {
                if(data!=null){
                    // Cleared before filling, so repeated config replies do not add duplicate
                    // entries.
                    selectedPayWays.clear();
                    if (payWays.size()>0){
                        // Assigned only when ways are already loaded. PayHelper.createOrder checks
                        // this value against -1.
                        AppState.payChannelType=data.channelType;
                        for (int i = 0; i < payWays.size(); i++) {
                            if(payWays.get(i).payType==AppState.payChannelType){
                                selectedPayWays.add(payWays.get(i));
                            }
                        }
                        if(selectedPayWays.size()>0){
                            // For example, ways with payType 1, 2, 1 and channelType 1 select
                            // entries 0 and 2, and only entry 0 gets isSelect.
                            selectedPayWays.get(0).isSelect=true;
                        }
                    }
                }
            }
        });
    }
}
