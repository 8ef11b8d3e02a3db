package io.agora.openlive.helper;

import android.text.TextUtils;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.zaya.common.user.BusinessAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppState;
import app.retrofit.ServiceFactory;
import app.retrofit.call.CallExecutor;
import app.ui.media.Logger;

/**
 * The server side of a one-to-one call. A requested link is remembered in UserSession
 * (chatRoomId = channel, chatToken = live id) until it is joined or cancelled.
 */
public class ChannelHelper {

    private static final String TAG = "ChannelHelper";

    /**
     * Channel state reported once the local user has joined.
     */
    public static final int STATE_JOINED = 1;
    /**
     * Channel state reported when the local user leaves.
     */
    public static final int STATE_LEFT = 2;

    private static LinkService service() {
        return ServiceFactory.create(LinkService.class);
    }

    private static LinkActionAo newAo(String linkUserId, String linkAppId) {
        LinkActionAo ao = new LinkActionAo();
        UserInfoBean me = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        if (me != null) {
            ao.userId = me.userId;
        }
        ao.linkUserId = linkUserId;
        ao.linkAppId = linkAppId;
        return ao;
    }

    /**
     * Asks the server to call the user (userId, appId, vsId uid). The answer names the channel; the
     * token comes with it when the link can be joined at once, otherwise later in the 2008 event.
     */
    public static void startLink(String userId, String appId, String uid, final LinkTokenCallback callback) {
        LinkActionAo ao = newAo(userId, appId);
        ao.linkUid = uid;
        ao.tracking = UserSession.liveFrom;
        ao.linkCardUsable = UserSession.linkCardNum > 0;
        CallExecutor.execute(service().requestLink(BusinessAo.of(ao)), new RetrofitCallback<LinkTokenBean>() {
            @Override
            public void onSuccess(LinkTokenBean data) {
                if (data == null) {
                    return;
                }
                UserSession.chatRoomId = data.cname;
                UserSession.chatToken = data.liveId;
                if (!TextUtils.isEmpty(data.token) && callback != null) {
                    callback.onToken(data.token, data.cname, data.liveId);
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.log(TAG, "startLink error " + code + " " + message);
            }
        }).enqueue();
    }

    /**
     * Accepts the incoming link from (userId, appId) on the channel it was offered in; the answer
     * carries the token to join with.
     */
    public static void acceptLink(String userId, String appId, final LinkTokenCallback callback) {
        LinkActionAo ao = newAo(userId, appId);
        ao.cname = AppState.lianMaiChannelName;
        CallExecutor.execute(service().acceptLink(BusinessAo.of(ao)), new RetrofitCallback<LinkTokenBean>() {
            @Override
            public void onSuccess(LinkTokenBean data) {
                if (data != null && callback != null) {
                    callback.onToken(data.token, TextUtils.isEmpty(data.cname) ? AppState.lianMaiChannelName : data.cname, data.liveId);
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.log(TAG, "acceptLink error " + code + " " + message);
            }
        }).enqueue();
    }

    /**
     * Refuses the incoming link from (userId, appId); reason says how ("click", or "daima" when
     * refused by the app because a call is already running).
     */
    public static void rejectLink(String userId, String appId, String reason) {
        LinkActionAo ao = newAo(userId, appId);
        ao.cname = AppState.lianMaiChannelName;
        ao.reason = reason;
        CallExecutor.execute(service().refuseLink(BusinessAo.of(ao)), ignore("rejectLink")).enqueue();
    }

    /**
     * Withdraws the pending request to (userId, appId) and forgets it.
     */
    public static void cancelLink(String userId, String appId) {
        LinkActionAo ao = newAo(userId, appId);
        ao.cname = UserSession.chatRoomId;
        ao.liveId = UserSession.chatToken;
        UserSession.chatRoomId = null;
        UserSession.chatToken = null;
        CallExecutor.execute(service().cancelLink(BusinessAo.of(ao)), ignore("cancelLink")).enqueue();
    }

    /**
     * Tells the server that the user declined a robot call from (userId, appId).
     */
    public static void notifyReject(String userId, String appId) {
        LinkActionAo ao = newAo(userId, appId);
        CallExecutor.execute(service().notifyReject(BusinessAo.of(ao)), ignore("notifyReject")).enqueue();
    }

    /**
     * Reports that uid joined (STATE_JOINED) or left (STATE_LEFT) the channel.
     */
    public static void reportChannelState(String channel, String uid, int state) {
        LinkActionAo ao = newAo(null, null);
        ao.cname = channel;
        ao.uid = uid;
        ao.state = state;
        CallExecutor.execute(service().reportChannelState(BusinessAo.of(ao)), ignore("reportChannelState")).enqueue();
    }

    private static RetrofitCallback<Object> ignore(final String call) {
        return new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Logger.log(TAG, call + " ok");
            }

            @Override
            public void onError(int code, String message) {
                Logger.log(TAG, call + " error " + code + " " + message);
            }
        };
    }
}
