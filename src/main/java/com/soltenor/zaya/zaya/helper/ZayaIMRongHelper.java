/*
 * Connects to the Rong IM service using an IM token cached in preferences. If no token is cached,
 * it first requests one from the server using the stored user's profile and caches it, and it
 * connects only when a non-empty token comes back. After each successful connection, the
 * unread-count observer is registered.
 */
package com.soltenor.zaya.zaya.helper;

import android.text.TextUtils;

import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.network.data.IMUserAo;
import com.soltenor.zaya.zaya.network.data.IMUserTokenBean;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.socket.ServiceLocator;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.network.im.ImApi;
import app.util.SpUtils;

public class ZayaIMRongHelper {
    public static void connectRongIm(){
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        String token = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.imTokenKey, "");
        // An empty cached token, which is the default when the key is absent, triggers a server
        // fetch.
        if (TextUtils.isEmpty(token)) {
            IMUserAo ao = new IMUserAo();
            if(registerBean!=null && registerBean.userInfo!=null){
                UserInfoBean userInfo = registerBean.userInfo;
                ao.headImg = userInfo.headImg;
                ao.token = registerBean.token;
                ao.userId = userInfo.userId;
                ao.nickName = userInfo.nickname;
            }else{
                // Without a stored user there is nothing to request a token for, so no connection
                // is attempted.
                return;
            }
            ImApi.getImToken(ao, new RetrofitCallback<IMUserTokenBean>(){
                @Override
                public void onSuccess(IMUserTokenBean model) {
                    if (model!=null && !TextUtils.isEmpty(model.imToken)) {
                        // The token is cached before connecting, so later calls take the cached
                        // branch and skip the server request.
                        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.imTokenKey, model.imToken);
                        ServiceLocator.get(IRongIMService.class).connection(model.imToken);
                        ServiceLocator.get(IRongIMService.class).addUnReadMessageCountChangedObserver();
                    }
                }
            });
        }else{
            ServiceLocator.get(IRongIMService.class).connection(token);
            ServiceLocator.get(IRongIMService.class).addUnReadMessageCountChangedObserver();
        }
    }
}
