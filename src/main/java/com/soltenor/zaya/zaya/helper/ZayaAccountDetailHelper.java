/*
 * Refreshes the locally stored account state from the server and notifies callers. Each method
 * loads the stored RegisterBean and sends an asynchronous request. On success, it writes the
 * returned values back into that bean, into account detail storage, or into preferences, and only
 * then calls the optional listener. refreshVipStatus also posts a PayFinishEvent, can insert a VIP
 * message through the Rong IM service, and may ask for storage permission. Listeners are called
 * only on success with a non-null result.
 */
package com.soltenor.zaya.zaya.helper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.user.AccountAo;
import com.soltenor.zaya.common.user.AccountDetail;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserLoginSvipBean;
import com.soltenor.zaya.zaya.home.data.FirstRechargeCheckAo;
import com.soltenor.zaya.zaya.home.data.FirstRechargeCheckBean;
import com.soltenor.zaya.zaya.purchase.data.QueryLoginAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.app.event.PayFinishEvent;
import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.network.api.ApiRequests;
import app.network.account.AccountApi;
import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class ZayaAccountDetailHelper {

    /**
     * 获取账户明细信息
     */
    public static void refreshAccountDetail( final AccountDetailListener listener) {
        // The callback below mutates and saves this same bean instance, so the values stored are
        // this snapshot plus the four account fields.
        RegisterBean user = UserManager.loadRegisterBean(AppContextHolder.getContext());
        if(user!=null && user.userInfo!=null){
            AccountAo ao = new AccountAo();
            ao.userId = user.userInfo.userId;
            AccountApi.getAccountDetail(ao, new RetrofitCallback<AccountDetail>(){
                @Override
                public void onSuccess(AccountDetail model) {
                    if(model!=null){
                        user.userInfo.gold =  model.gold;
                        user.userInfo.vipStatus = model.vipStatus;
                        user.userInfo.payStatus = model.payStatus;
                        user.userInfo.vipExpire = model.vipExpire;
                        UserManager.saveRegisterBean(AppContextHolder.getContext(),user);
                        UserManager.saveAccountDetail(AppContextHolder.getContext(), model);
                        // The listener runs only after both saves, so it observes the persisted
                        // gold, VIP and pay values.
                        if(listener!=null)listener.onAccountDetail(model);
                    }
                }
            });
        }

        // The pay info request runs regardless of whether a stored user was found above, and it
        // takes the id from UserManager.getUserId() rather than from the loaded bean.
        FirstRechargeCheckAo ao = new FirstRechargeCheckAo();
        ao.userId = UserManager.getUserId();
        ApiRequests.queryUserPayInfo(ao, new RetrofitCallback<FirstRechargeCheckBean>(){

            @Override
            public void onError(int errorcode, String message) {
                super.onError(errorcode, message);
            }

            @Override
            public void onSuccess(FirstRechargeCheckBean firstRechargeCheckBean) {
                // The stored count is the sum of both counters. For example, subCount 2 and
                // payCount 3 store 5.
                if(firstRechargeCheckBean!=null)
                    SpUtils.putInt(AppContextHolder.getContext(),PrefKeys.payCount,firstRechargeCheckBean.subCount+firstRechargeCheckBean.payCount);
            }
        });
    }

    /**
     * 刷新会员状态
     */
    public static void refreshVipStatus(boolean isVip) {
        RegisterBean user = UserManager.loadRegisterBean(AppContextHolder.getContext());
        if(user!=null && user.userInfo!=null){
            AccountAo ao = new AccountAo();
            ao.userId = user.userInfo.userId;
            AccountApi.getAccountDetail(ao, new RetrofitCallback<AccountDetail>(){
                @Override
                public void onSuccess(AccountDetail model) {
                    if(model!=null){
                        user.userInfo.gold =  model.gold;
                        user.userInfo.vipStatus = model.vipStatus;
                        user.userInfo.payStatus = model.payStatus;
                        user.userInfo.vipExpire = model.vipExpire;
                        // Only payStatus 1 marks the diamond purchase flag true. Any other value,
                        // including 0, resets it to false.
                        if(user.userInfo.payStatus==1){
                            SpUtils.putBoolean(AppContextHolder.getContext(),PrefKeys.isPayDiamond,true);
                        }else{
                            SpUtils.putBoolean(AppContextHolder.getContext(),PrefKeys.isPayDiamond,false);
                        }
                        UserManager.saveRegisterBean(AppContextHolder.getContext(),user);
                        UserManager.saveAccountDetail(AppContextHolder.getContext(), model);
                        // A PayFinishEvent is posted on every successful refresh. vipPurchased is
                        // set only when the caller passes isVip.
                        PayFinishEvent event =new PayFinishEvent();
                        if(isVip){
                            event.vipPurchased = true;
                            // The VIP expiry from the fresh server response, not the earlier
                            // cached value, is passed to the IM service.
                            ServiceLocator.get(IRongIMService.class).inserVipMessage(model.vipExpire);
                        }
                        EventBus.getDefault().post(event);
                        // The permission check runs after the event is posted, and any request is
                        // attached to the current top activity with request code 1.
                        if(ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(ActivityStack.getInstance().getTopActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        }

                    }
                }
            });
        }
    }

    /**
     * 登录vip回调
     */
    public static void queryLoginSvip(final LoginSvipListener onQueryUserLoginListener) {
        RegisterBean user = UserManager.loadRegisterBean(AppContextHolder.getContext());
        if (user != null) {
            UserInfoBean userInfoBean = user.userInfo;
            if (userInfoBean != null) {
                QueryLoginAo queryLoginAo = new QueryLoginAo();
                queryLoginAo.userId = userInfoBean.userId;
                AccountApi.queryUserLoginSvip(queryLoginAo, new RetrofitCallback<UserLoginSvipBean>(){
                    @Override
                    public void onSuccess(UserLoginSvipBean userLoginSvipBean) {
                        // A null response leaves the stored svip flag unchanged and skips the
                        // listener.
                        if (userLoginSvipBean == null) { return; }
                        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.isLoginSvip, userLoginSvipBean.svip);
                        if (onQueryUserLoginListener != null) onQueryUserLoginListener.onLoginSvip(userLoginSvipBean);
                    }
                });
            }
        }
    }

    /**
     * Receives the account detail only after it has been saved locally.
     */
    public interface AccountDetailListener {
        void onAccountDetail(AccountDetail accountDetail);
    }

    /**
     * Receives the login SVIP result after its svip flag has been stored in preferences.
     */
    public interface LoginSvipListener {
        void onLoginSvip(UserLoginSvipBean userLoginSvipBean);
    }
}
