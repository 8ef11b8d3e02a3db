/*
 * Implements IArgoraService around one RTC engine, plus its config, event handler and stats, and
 * launches LiveActivity from several entry points. initAgora or init creates the engine lazily
 * behind a flag, and destroy tears it down; creatSurfaceView and rtcEngine() assume the engine
 * already exists. The launch paths (link-up, robot call, goLiveActivity) first check
 * AppState.isInLive. They then pass call details as Intent extras and record the start source in
 * AppState and a tracked event. CheckBeforeLianMai asks the server first and, depending on the
 * answer and the VIP flag, opens the live screen, shows a recommendation guide or a toast, or
 * offers a diamond or VIP dialog. User lookups are served from UserInfoCache and fall back to a
 * network query.
 */
package io.agora.openlive.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.SurfaceView;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import app.config.state.AppConfig;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserInfoCache;
import com.soltenor.zaya.common.user.UserManager;
import app.analytics.UserBehaviorTracker;
import app.ui.media.Logger;
import lib.base.common.core.util.MediaHelper;
import app.socket.ServiceLocator;
import lib.core.base.callback.UserIdCallback;
import lib.core.base.callback.UserInfoCallback;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import io.agora.openlive.activities.LiveActivity;
import io.agora.openlive.api.LiveNetworkProxy;
import com.soltenor.zaya.zaya.home.data.AnchorShowItem;
import io.agora.openlive.data.CheckBeforeLianMaiResult;
import io.agora.openlive.data.VsUserAo;
import io.agora.openlive.dialog.MatchNoBeanDialog;
import io.agora.openlive.helper.ChannelHelper;
import io.agora.openlive.rtc.AgoraEventHandler;
import io.agora.openlive.rtc.EngineConfig;
import io.agora.openlive.rtc.EventHandler;
import io.agora.openlive.stats.StatsManager;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IArgoraServiceImp implements IArgoraService, Serializable {

    /**
     * Null until crateAgoraEngine runs; rtcEngine() and creatSurfaceView read it without a check,
     * so initAgora must have been called first.
     */
    private RtcEngine mRtcEngine;
    private EngineConfig mGlobalConfig = new EngineConfig();
    /**
     * Given to RtcEngine.create as the engine's callback object; registerEventHandler and
     * removeEventHandler add or remove EventHandler instances on this same object, whether the
     * engine is created before or after.
     */
    private AgoraEventHandler mHandler = new AgoraEventHandler();
    private StatsManager mStatsManager = new StatsManager();

    /**
     * Chosen once when the instance is built: the test id when AppConfig.isTestEnv() is true,
     * otherwise the production id; init can overwrite it.
     */
    public String appId = AppConfig.isTestEnv() ? ServiceLocator.getService(IAppInfoService.class).getAgoraAppidQa() : ServiceLocator.getService(IAppInfoService.class).getAgoraAppidPro();
    public String TAG = getClass().getSimpleName();

    @Override
    public void startLiveFromLianMai(final int zegoStreamType, final Context applicationContext, final String ohterVsId, final String lianmaiType, final String from, final String cname, final String liveId) {
        // Returns silently while a live session is flagged, so a second request never opens
        // another LiveActivity.
        if (AppState.isInLive) {
            return;
        }

        MediaHelper.releaseBeforeLive(AppContextHolder.getContext());
        MediaHelper.resetBeforeLive(AppContextHolder.getContext());

        Intent go_activity1 = new Intent(applicationContext, LiveActivity.class);
        // The "from" extra is fixed here; the caller's from and liveId only reach the tracking map
        // below.
        go_activity1.putExtra("from", "FromLianMai");
        go_activity1.putExtra("ohterVsId", ohterVsId);
        go_activity1.putExtra("lianmaiType", lianmaiType);
        // NEW_TASK is required because the caller may pass an application context, and Android
        // rejects startActivity from a non-activity context without it.
        go_activity1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The channel name travels through AppState rather than as an extra, and is stored before
        // startActivity so the new activity can read it.
        AppState.lianMaiChannelName = cname;
        applicationContext.startActivity(go_activity1);
        HashMap<String, String> map = new HashMap<>();
        map.put("ohterVsId", ohterVsId);
        map.put("lianmaiType", lianmaiType);
        map.put("cname", cname);
        map.put("liveId", liveId);
        map.put("from", from);
        AppState.liveStartSource = "startLiveFromLianMai";
        UserBehaviorTracker.getInstance().trackAppEvent("Zaya_GoLiveActivity_FromLianMain", map);


    }

    @Override
    public void startLiveFromRobot(Context context, final String ohterVsId, String vedioUrl, String privateImageUrl, boolean needReject, String msgId, String anchorId, String abInfo) {
        if (AppState.isInLive) {
            return;
        }
        Logger.logWarning("OkHttpResult", "startLiveFromRobot  里面 ");
        Intent i = new Intent(context, LiveActivity.class);
        i.putExtra("from", "FromRobotCall");
        i.putExtra("ohterVsId", ohterVsId);
        i.putExtra("vedioUrl", vedioUrl);
        i.putExtra("rejectNotify", needReject);
        i.putExtra("privateImageUrl", privateImageUrl);
        i.putExtra("msgId", msgId);
        i.putExtra("robotStyleAbVersion", abInfo);
        // Same NEW_TASK requirement as the link-up path, since any Context may be passed in.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        HashMap<String, String> map = new HashMap<>();
        map.put("from", "startLiveFromRobot");
        map.put("ohterVsId", ohterVsId);
        AppState.liveStartSource = "startLiveFromRobot";
        UserBehaviorTracker.getInstance().trackAppEvent("Zaya_GoLiveActivityFromRobot", map);
    }



    @Override
    public void refuseLink(String userId, String appId) {
        ChannelHelper.rejectLink(userId, appId, "daima");
    }


    /**
     * Written under the synchronized init methods and marked volatile so that destoryAgoraEngine,
     * which is not synchronized, reads the latest value.
     */
    private volatile boolean hasAgoraInited;
    private volatile boolean hasZegoInited;

    @Override
    public synchronized void initAgora(Context context, Runnable initFinishedRunnable) {
        Logger.logWithTag(TAG, "init 1");
        // The flag is set before the engine is built. The runnable runs on the calling thread in
        // both branches, while the lock is still held: after creation on the first call, and right
        // away on later ones.
        if (!hasAgoraInited) {
            hasAgoraInited = true;
            crateAgoraEngine(appId);
            if (initFinishedRunnable != null) {
                initFinishedRunnable.run();
            }
        } else {
            if (initFinishedRunnable != null) {
                initFinishedRunnable.run();
            }
        }

    }


    @Override
    public synchronized void init(Context context, String appId) {
        // If an engine already exists, only the field changes and initAgora skips creation, so a
        // new id takes effect only after destroy and another init.
        this.appId = appId;
        initAgora(context, null);
    }

    private boolean isUserAgoraEngine = true;

    private synchronized void crateAgoraEngine(String agoraid) {
        try {
            AppState.isZegoEngine = false;
            isUserAgoraEngine = true;
            Logger.logWithTag(TAG, "crateAgoraEngine top");
            // The engine receives the application context and mHandler, so its events reach the
            // shared handler.
            mRtcEngine = RtcEngine.create(AppContextHolder.getContext(), agoraid,
                    mHandler);
            Logger.logWithTag(TAG, "crateAgoraEngine down ");
        } catch (Exception e) {
            // Any SDK failure is rethrown unchecked with the stack trace in the message, so a
            // failed creation crashes the caller rather than leaving a null engine unnoticed.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public void destoryAgoraEngine() {
        if (hasAgoraInited) {
            Logger.logWithTag(TAG, "destoryAgoraEngine 1");
            hasAgoraInited = false;
            // The static destroy releases the engine; the flag cleared above lets the next
            // initAgora build a fresh one.
            RtcEngine.destroy();
        }
    }

    @Override
    public void destroy() {
        // Through destoryAgoraEngine, so the flag is cleared and the next initAgora creates a new
        // engine instead of keeping the destroyed one.
        destoryAgoraEngine();
    }

    @Override
    public SurfaceView creatSurfaceView() {

        // 1: broadcaster role
        rtcEngine().setClientRole(1);
        rtcEngine().setLocalVideoMirrorMode(0);
        SurfaceView surface = RtcEngine.CreateRendererView(AppContextHolder.getContext());
        // The local view is bound before enableVideo and startPreview, so the preview has a
        // surface to draw on from its first frame.
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
        // Both z-order calls keep this SurfaceView above the window's other surfaces, so the
        // preview stays visible over them.
        surface.setZOrderOnTop(true);
        surface.setZOrderMediaOverlay(true);
        rtcEngine().enableVideo();
        rtcEngine().startPreview();
        return surface;
    }


    @Override
    public Dialog getMatchNoBeanDialog(Activity activity) {
        return new MatchNoBeanDialog(activity);
    }

    @Override
    public void setZegoPlayStreamVolume(int el) {

    }

    @Override
    public void getUserId(String str, final UserIdCallback iUserListener) {
        VsUserAo req = new VsUserAo();
        req.vsId = str;
        // A cache hit answers synchronously and returns before any request; a miss answers later
        // from the network callback.
        if (UserInfoCache.containsUserInfo(str)) {
            UserInfoBean userInfoBean = UserInfoCache.getUserInfo(str);
            iUserListener.getUserId(userInfoBean.userId, userInfoBean.appId);
            return;
        }

        LiveNetworkProxy.queryUserVsid(req, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // The result is cached under its numeric id as a string. Only onSuccess is
                // overridden here, so the listener is called only when the query succeeds.
                UserInfoCache.putUserInfo(String.valueOf(userInfoBean.id), userInfoBean);
                iUserListener.getUserId(userInfoBean.userId, userInfoBean.appId);
            }
        });
    }

    @Override
    public void getUserInfo(String str, final UserInfoCallback iUserListener) {
        VsUserAo req = new VsUserAo();
        req.vsId = str;
        // Same cache-first lookup as getUserId, but the listener also gets the nickname and the id
        // as a string.
        if (UserInfoCache.containsUserInfo(str)) {
            UserInfoBean userInfoBean = UserInfoCache.getUserInfo(str);
            iUserListener.getUserInfo(userInfoBean.nickname, userInfoBean.userId
                    , userInfoBean.appId, String.valueOf(userInfoBean.id));
            return;
        }

        LiveNetworkProxy.queryUserVsid(req, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                UserInfoCache.putUserInfo(String.valueOf(userInfoBean.id), userInfoBean);
                iUserListener.getUserInfo(userInfoBean.nickname, userInfoBean.userId
                        , userInfoBean.appId, String.valueOf(userInfoBean.id));
            }
        });

    }


    @Override
    public void CheckBeforeLianMai(final Activity topActivity, final String ohterVsId, final String from, final DialogInterface.OnDismissListener onDismissListener) {
        LiveNetworkProxy.CheckBeforeLianMaiParam(ohterVsId, new RetrofitCallback<CheckBeforeLianMaiResult>() {
            @Override
            public void onError(int code, String msg) {
                // A server error does not block the call: the live screen opens as if the check
                // had passed.
                super.onError(code, msg);
                goLiveActivity(topActivity, ohterVsId, from);
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                // With no network only a toast appears and nothing is opened.
                ToastUtils.show("Please check your network status!");
            }

            @Override
            public void onSuccess(CheckBeforeLianMaiResult checkBeforeLianMaiResult) {
                if (checkBeforeLianMaiResult.checkResult) {
                    goLiveActivity(topActivity, ohterVsId, from);
                } else {
                    // Marks link-up as unavailable before choosing what to show instead.
                    AppState.canLianMai = false;
                    if (UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.isVip()) {
                        if (checkBeforeLianMaiResult.angleList != null && checkBeforeLianMaiResult.angleList.size() > 0) {
                            List<String[]> recommandAngels = new ArrayList<>();
                            for (AnchorShowItem a : checkBeforeLianMaiResult.angleList) {
                                // Each recommended anchor becomes a six-string array in the fixed
                                // order vsid, appId, head image, nickname, age, price; age and
                                // price turn into text by concatenation, e.g. age 22 becomes "22".
                                recommandAngels.add(new String[]{a.getVsid(), a.getAppId(), a.getHeadImg(), a.getNickName(), a.getAge() + "", a.getPrice() + ""});
                            }
                            ServiceLocator.getService(ZayaService.class).startOfflineGuideView(recommandAngels, onDismissListener);
                        } else {
                            // A VIP with an empty or null recommendation list only gets this
                            // toast.
                            ToastUtils.show("Anchors are busy now, please wait.");
                        }
                    } else {
                        // Reloads the VIP flag; a VIP result leads to the diamond dialog,
                        // otherwise the VIP dialog is used.
                        if (UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.isVip()) {
                            // Dialogs attach to the current top of the activity stack, not the
                            // topActivity argument, and only when it exists and is neither
                            // destroyed nor finishing, since a dialog cannot be shown on an
                            // activity that is going away.
                            if (ActivityStack.getInstance().getTopActivity() != null
                                    && !ActivityStack.getInstance().getTopActivity().isDestroyed()
                                    && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
                                ServiceLocator.getService(ZayaService.class).getDiamondDialog(
                                        ActivityStack.getInstance().getTopActivity(), onDismissListener
                                ).show();
                            }
                        } else {
                            if (ActivityStack.getInstance().getTopActivity() != null
                                    && !ActivityStack.getInstance().getTopActivity().isDestroyed()
                                    && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
                                ServiceLocator.getService(ZayaService.class).getVipDialog(
                                        ActivityStack.getInstance().getTopActivity(), 11, onDismissListener
                                ).show();
                            }
                        }
                    }
                }

            }
        });

    }


    @Override
    public void goLiveActivity(final Activity topActivity, final String ohterVsId, final String from) {
        // Without camera and audio permission the permission task is started and the method
        // returns; the live screen is not opened by this call.
        if (!ServiceLocator.getService(ZayaService.class).hasCAMERA_AND_AUDIOPermission(topActivity)) {
            ServiceLocator.getService(ZayaService.class).handlerCAMERA_AND_AUDIOTask(topActivity);
            return;
        }
        // Checked after the permission step, so a missing permission is handled even while a live
        // session is flagged.
        if (AppState.isInLive) {
            return;
        }
        // Resets the stored value to -1 before each launch.
        SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.myselfZegoNum, -1);
        String strZegoper = ServiceLocator.getService(ZayaService.class).getAppConfigByKey("zego_user_per");
        try {
            Integer.parseInt(strZegoper);
        } catch (Exception ignored) {
        }

        Intent go_activity1 = new Intent(topActivity, LiveActivity.class);
        go_activity1.putExtra("from", from);
        go_activity1.putExtra("ohterVsId", ohterVsId);
        // Started for a result with request code 100, so the outcome comes back to topActivity's
        // onActivityResult with that code.
        topActivity.startActivityForResult(go_activity1, 100);

    }

    public EngineConfig engineConfig() {
        return mGlobalConfig;
    }

    public void registerEventHandler(EventHandler handler) {
        mHandler.addHandler(handler);
    }

    public void removeEventHandler(EventHandler handler) {
        mHandler.removeHandler(handler);
    }

    /**
     * Returns null before the first initAgora, and the engine is only created there.
     */
    public RtcEngine rtcEngine() {
        return mRtcEngine;
    }

    public StatsManager statsManager() {
        return mStatsManager;
    }
}
