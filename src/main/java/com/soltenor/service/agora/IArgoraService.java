package com.soltenor.service.agora;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.SurfaceView;

import lib.base.service.annotation.ImplementedBy;
import lib.core.base.callback.UserIdCallback;
import lib.core.base.callback.UserInfoCallback;

import java.io.Serializable;

/**
 * Video-call service: owns the RTC engine and starts the live screen for each way a call begins.
 */
@ImplementedBy("io.agora.openlive.service.IArgoraServiceImp")
public interface IArgoraService extends Serializable {
    /**
     * Creates the engine once; the runnable (may be null) runs when it is ready.
     */
    void initAgora(Context context, Runnable initFinishedRunnable);

    /**
     * Creates the engine with the given app id (AppManager.initAgora).
     */
    void init(Context context, String appId);

    void destroy();

    void startLiveFromLianMai(int zegoStreamType, Context applicationContext, String ohterVsId, String lianmaiType, String from, String cname, String liveId);

    void startLiveFromRobot(Context context, String ohterVsId, String vedioUrl, String privateImageUrl, boolean needReject, String msgId, String anchorId, String abInfo);

    void refuseLink(String userId, String appId);

    SurfaceView creatSurfaceView();

    Dialog getMatchNoBeanDialog(Activity activity);

    void setZegoPlayStreamVolume(int el);

    void getUserId(String vsId, UserIdCallback callback);

    void getUserInfo(String vsId, UserInfoCallback callback);

    void CheckBeforeLianMai(Activity topActivity, String ohterVsId, String from, DialogInterface.OnDismissListener onDismissListener);

    void goLiveActivity(Activity topActivity, String ohterVsId, String from);
}
