/*
 * Implements the app's ZayaService contract by passing navigation, dialog creation, config lookup
 * and network calls on to helper classes. Many calls are bound to whatever activity ActivityStack
 * reports on top. Several UI entry points first check that this activity exists and is neither
 * finishing nor destroyed, and return silently otherwise. Numeric config values from ConfigHelper
 * are parsed with built-in fallbacks for missing or malformed text. Shared state lives in
 * UserSession static fields, which queryMatchCardNum writes and setUserFreeCard reads, and in a
 * local database of robot records that the robot-call methods read and write.
 */
package com.soltenor.zaya.zaya.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.socket.ServiceLocator;
import lib.core.base.callback.UserInfoCallback;
import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.db.DBService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.service.zaya.ZayaServiceListener;
import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import app.ui.media.Logger;
import com.melveria.liabrary.permission.PermissionConstants;
import app.config.state.AppConfig;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.navigation.Navigator;
import com.soltenor.zaya.zaya.dialog.BeVipDialog;
import com.soltenor.zaya.zaya.dialog.BuyBeanSuccessDialog;
import com.soltenor.zaya.zaya.dialog.ZayaLiveDiamondsDialog;
import com.soltenor.zaya.zaya.dialog.RandomPopularDialog;
import com.soltenor.zaya.zaya.dialog.RecListDialog;
import com.soltenor.zaya.zaya.dialog.ZayaVipDialog;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import app.helpers.ReportMenu;
import app.dialog2.ReportDialog;
import app.dialog2.RewardVipDialog;
import com.soltenor.zaya.zaya.home.RandomFinishActivity;
import com.soltenor.zaya.zaya.home.ReportAllActivity;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.home.data.AnchorShowItem;
import com.soltenor.zaya.zaya.home.data.QueryMatchCardNumBean;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import io.agora.openlive.data.ZayaAppEventInformAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.soltenor.zaya.zaya.network.ApiClient;
import com.soltenor.zaya.zaya.network.data.AnchorAppraisalAo;
import io.agora.openlive.data.VsUserAo;
import com.melveria.liabrary.permission.PermissionRequest;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;
import com.soltenor.zaya.zaya.widget.OfflineGuideView;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.liulou.live.player.core.VideoPlayer;
import com.liulou.live.player.api.DefaultVideoPlayerFactory;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ZayaServiceImp implements ZayaService, Serializable {
    /**
     * The only instance state: one player that getIjkPlayer reuses until it reports being
     * released.
     */
    private VideoPlayer mVideoPlayer;

    @Override
    public void startVipActivity() {
        Navigator.openVip();
    }

    @Override
    public void startOfflineGuideView(List<String[]> list, DialogInterface.OnDismissListener dismissListener) {
        // Each String[] must hold at least six entries in the order vsid, appId, head image,
        // nickname, age, price; a shorter array or a non-numeric age or price throws before
        // anything is shown.
        List<AnchorShowItem> itemBeans = new ArrayList<>();
        for (String[] strings : list) {
            AnchorShowItem itemBean = new AnchorShowItem();
            itemBean.setVsid(strings[0]);
            itemBean.setAppId(strings[1]);
            itemBean.setHeadImg(strings[2]);
            itemBean.setNickName(strings[3]);
            itemBean.setAge(Integer.parseInt(strings[4]));
            itemBean.setPrice(Integer.parseInt(strings[5]));
            itemBeans.add(itemBean);
        }
        OfflineGuideView offlineGuideView = new OfflineGuideView(itemBeans);
        offlineGuideView.setOnDismissListener(dismissListener);
        // The items are built first, but when no usable activity is on top the method returns
        // here, so the view is never shown and the dismiss listener never runs.
        if(ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()){
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // A top activity that is not an AppCompatActivity has no support fragment manager, so
        // nothing is shown in that case either.
        if (activity instanceof AppCompatActivity){
            offlineGuideView.show(((AppCompatActivity)activity).getSupportFragmentManager(),"");
        }
    }

    @Override
    public void startFeedbackActivity(int feedbackSource) {
        Navigator.openFeedback(feedbackSource);
    }

    @Override
    public void showReportPopWindow(View view, String linkId, String anchorId) {
        // Only the anchor view is handed on to position the menu; the link and anchor ids are not
        // used here.
        ReportMenu.showReportPopWindow(view);
    }

    @Override
    public void startHomeActivity(Context context, int channel) {
        Navigator.startLauncherHome(context, channel);
    }

    @Override
    public void goPlayerActivity(Activity activity, String videoId) {
        Navigator.playVideo(activity, videoId);
    }

    private boolean hasStoragePermission(Activity activity) {
        // 查询是否有存储权限
        return EasyPermissions.hasPermissions(activity, PermissionConstants.STORAGE_PERMISSIONS
        );
    }

    @AfterPermissionGranted(123)
    private void storagePermissionTask(Activity activity) {
        // Adds a headless proxy fragment over the content view to run the storage request with
        // code 123, the same code named in @AfterPermissionGranted. Both result callbacks are
        // empty, so the outcome is not acted on here.
        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE_PERMISSIONS,
                123, "FillUserInfo", 1002),
                new XYPermissionProxyFragment.PermissionResultListener() {
                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    }

                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    }
                });
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(android.R.id.content, proxyFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void startWebView(Context context, String title, String url) {
        Navigator.openWebPage(context, title, url);
    }

    @Override
    public void startPersonalPage(Context context, String vsid, String appId, boolean vsOnline, String vsRoomId) {
        Navigator.openPersonalPage(context, vsid, vsOnline, vsRoomId,"IM");
    }

    @Override
    public void getAccountDetial(boolean isVip) {
        // Passes the VIP flag to refreshAccountDetail, while the no-argument overload below calls
        // queryAccountDetail with a null callback.
        AccountHelper.refreshAccountDetail(isVip);
    }

    @Override
    public void getAccountDetial() {
        AccountHelper.queryAccountDetail(null);
    }

    @Override
    public void startPurchaseActivity(Context context, String vsuserId, int ringCoverType) {
        // The passed context is ignored; the purchase page is opened from the current top
        // activity, and nothing opens when no live activity is on top.
        if(ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()){
            return;
        }
        Navigator.openPurchase(ActivityStack.getInstance().getTopActivity(), vsuserId, ringCoverType);
    }

    @Override
    public String getAppConfigByKey(String key) {
        return ConfigHelper.getAppConfig(key);
    }

    @Override
    public Dialog getVipDialog(Activity activity, int activateFrom, DialogInterface.OnDismissListener onDismissListener) {
        // Returns the dialog without showing it; the listener is attached only when non-null, so
        // callers may pass null.
        ZayaVipDialog vipDialog = new ZayaVipDialog(activity, activateFrom);
        if (null != onDismissListener) {
            vipDialog.setOnDismissListener(onDismissListener);
        }
        return vipDialog;
    }

    @Override
    public Dialog getDiamondDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        ZayaLiveDiamondsDialog diamondDialog = new ZayaLiveDiamondsDialog(context);
        if (null != onDismissListener) {
            diamondDialog.setOnDismissListener(onDismissListener);
        }
        return diamondDialog;
    }

    /**
     * extra is the pay source handed on to the pay dialog (for example "svipRecharge").
     */
    @Override
    public Dialog getDiamondDialog(Context context, String extra, DialogInterface.OnDismissListener onDismissListener) {
        ZayaLiveDiamondsDialog diamondDialog = new ZayaLiveDiamondsDialog(context, extra);
        if (null != onDismissListener) {
            diamondDialog.setOnDismissListener(onDismissListener);
        }
        return diamondDialog;
    }

    @Override
    public void startNormalWebview(Context context, String title, String url) {
        Navigator.openWebPage(context, title, url);
    }

    @Override
    public void anchorAppraisal(int type, String userAppId, String userUid,
                                String anchorAppId, String anchorUid, int score) {
        // Copies the arguments into one request object; the result is fire-and-forget because
        // onSuccess does nothing.
        AnchorAppraisalAo ao = new AnchorAppraisalAo();
        ao.type = type;
        ao.userAppId = userAppId;
        ao.userUid = userUid;
        ao.anchorAppId = anchorAppId;
        ao.anchorUid = anchorUid;
        ao.score = score;
        HomeApi.anchorAppraisal(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object resultData) {

            }
        });
    }

    @Override
    public boolean hasCAMERA_AND_AUDIOPermission(Activity activity) {
        // Only checks the grant state; handlerCAMERA_AND_AUDIOTask is what actually asks for the
        // permissions.
        return EasyPermissions.hasPermissions(activity, PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS);
    }

    @Override
    @AfterPermissionGranted(123)
    public void handlerCAMERA_AND_AUDIOTask(Activity activity) {
        // Same proxy-fragment flow as the storage request, using request code 123. The activity
        // must be a FragmentActivity for the cast below.
        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(new
                        PermissionRequest(PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS,
                        123, "FillUserInfo", 1002),
                new XYPermissionProxyFragment.PermissionResultListener() {

                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                    }
                });

        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().
                add(android.R.id.content, proxyFragment).commitNowAllowingStateLoss();
    }

    @Override
    public String getMatchPrice() {
        return ConfigHelper.getAppConfig("matchPrice");
    }

    @Override
    public Object getIjkPlayer() {
        // A new player is built only when none exists or the old one reports being released, so
        // callers share one instance until then.
        if(mVideoPlayer == null || mVideoPlayer.hasRealease()) {
            mVideoPlayer = new DefaultVideoPlayerFactory().create(0, 0);
            // Initialised with the application context rather than an activity.
            mVideoPlayer.init(AppContextHolder.getContext(), true);
        }
        return mVideoPlayer;
    }

    @Override
    public void startGoRandomFinishActivity(String vsid, String appId,  Activity mainHostActivity, HashMap<String, String> lastItem,boolean needShowVipDialog, ZayaServiceListener zayaServiceListener) {
        ZayaEditAo ao = new ZayaEditAo();
        ao.userId = vsid;
        ao.appId = appId;

        ao.consumerAppId = AppConfig.getAppId();
        // Reads the stored registration twice, once for the user id and once for the token; both
        // must exist or this line throws.
        ao.consumerUserId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
        ao.token = UserManager.loadRegisterBean(AppContextHolder.getContext()).token;

        MineApi.getGoddessDetail(ao, new RetrofitCallback<ZayaGoddessDetail>() {
            @Override
            public void onSuccess(ZayaGoddessDetail goddessDetail) {
                // The request is asynchronous, so the host may have closed by the time it returns;
                // nothing is launched then, and the listener is not called.
                if (mainHostActivity == null || mainHostActivity.isDestroyed() || mainHostActivity.isFinishing()) {
                    return;
                }

                if (goddessDetail != null) {
                    // Three cases: if lastItem has a non-empty "randomVideo", secrets become one
                    // entry with that video and the head image, or the cover when the head image
                    // is empty; if lastItem lacks it, secrets are cleared; if lastItem is null,
                    // the server's secrets are kept.
                    if ((lastItem != null) && !TextUtils.isEmpty(lastItem.get("randomVideo"))) {
                        ArrayList<ZayaSecretPicBean> secrets = new ArrayList<>();
                        ZayaSecretPicBean bean = new ZayaSecretPicBean();
                        if (!TextUtils.isEmpty(goddessDetail.getHeadImg())) {
                            bean.url = goddessDetail.getHeadImg();
                        } else {
                            bean.url = goddessDetail.getCover();
                        }
                        bean.videoAddress = lastItem.get("randomVideo");
                        secrets.add(bean);
                        goddessDetail.setSecrets(secrets);
                    } else if (lastItem != null) {
                        goddessDetail.setSecrets(null);
                    }

                    Logger.log("OkHttpResult", "RandomFinish  goddessDetail form  /n " + new Gson().toJson(goddessDetail));
                    // Set before the launch, so the finish screen and anything that reads this
                    // flag see where the user came from.
                    AppState.statusFrom = "RandomFinishActivity";

                    Intent intent = new Intent(mainHostActivity, RandomFinishActivity.class);
                    intent.putExtra("myItem", new Gson().toJson(goddessDetail));
                    intent.putExtra("needShowVipDialog", needShowVipDialog);
                    // Request code 100 sends the result back to mainHostActivity.onActivityResult.
                    // The listener is called only after a non-null detail leads to a launch, and
                    // it must not be null then.
                    mainHostActivity.startActivityForResult(intent, 100);

                    zayaServiceListener.onComplete();
                }
            }
        });

    }

    @Override
    public Dialog getBeVipAndFreeCardDialog(int dialogScene) {
        // The dialog is bound to whatever activity is on top at call time; the caller decides when
        // to show it.
        return new BeVipDialog(ActivityStack.getInstance().getTopActivity(), dialogScene);
    }

    @Override
    public Dialog getRandomToPopularDialog(Activity activity) {
        return new RandomPopularDialog(activity);
    }

    @Override
    public boolean needShowRandomTopPopularDialog() {
        // Goes through ServiceLocator, so the registered ZayaService implementation supplies the
        // config.
        ZayaService zayaService = ServiceLocator.getService(ZayaService.class);
        String showPopularDialogTimesStr = zayaService.getAppConfigByKey("random_to_popular_times");
        Logger.log("OkHttpResult" , "random_to_popular_times  " + showPopularDialogTimesStr);
        // Threshold defaults to 1 when the key is missing or not numeric, because the parse error
        // is swallowed and the earlier value stays.
        int showPopularDialogTime = 1;
        try {
            if (showPopularDialogTimesStr == null){
                showPopularDialogTime = 1;
            } else {
                showPopularDialogTime = Integer.parseInt(showPopularDialogTimesStr);
            }
        } catch (Exception e) {

        }
        Context context = AppContextHolder.getContext();
        // Example: threshold "3" and a stored RANDOM_COUNT of 4 gives 4 <= 3, false; an unset
        // count reads as 1, so with the default threshold the dialog shows.
        return SpUtils.getInt(context, PrefKeys.RANDOM_COUNT, 1) <= showPopularDialogTime;
    }

    @Override
    public int getFreecardlinkPrice() {
        String consumePriceStr = getAppConfigByKey("freecardlinkPrice");
        // Falls back to 300 when the key is missing or the text cannot be parsed.
        int consumePrice = 300;
        try {
            if (consumePriceStr == null){
                consumePrice = 300;
            } else {
                consumePrice = Integer.parseInt(consumePriceStr);
            }
        } catch (Exception e) {

        }
        return consumePrice;
    }

    @Override
    public void queryMatchCardNum() {
        UserBaseAo ao = new UserBaseAo();
        ao.userId = UserManager.getUserId();
        HomeApi.queryMatchCardNum(ao, new RetrofitCallback<QueryMatchCardNumBean>() {
            @Override
            public void onSuccess(QueryMatchCardNumBean resultData) {
                // Overwrites the shared session counters that setUserFreeCard and other readers
                // use.
                UserSession.matchCardNum = resultData.matchCardNum;
                UserSession.matchRound = resultData.downloaded;
                UserSession.linkCardNum = resultData.linkCardNum;

                // Only an empty free-link balance broadcasts refreshFreeLinkState, so EventBus
                // subscribers can update their free-link UI.
                if(UserSession.linkCardNum == 0) {
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.refreshFreeLinkState;
                    EventBus.getDefault().post(eventBusBaseData);
                }
            }
        });
    }

    @Override
    public void setUserFreeCard(int consumeGold) {
        // 使用免费链接卡
        if (UserManager.isVip()){
            // All three conditions must hold: VIP, at least one link card, and a cost no higher
            // than the free-card price. Example: price 300 and consumeGold 250 set isInCall; 350
            // leaves it unchanged. The flag is never cleared here.
            if(UserSession.linkCardNum > 0) {
                ZayaService zayaService = ServiceLocator.getService(ZayaService.class);
                int freeLinkCardPrice = zayaService.getFreecardlinkPrice();
                if(consumeGold <= freeLinkCardPrice) {
                    UserSession.isInCall = true;
                }
            }
        }
    }

    @Override
    public void robotAEvent(String robotAUid) {
        // Skips users already recorded in the robot AB table, and VIP users whose gold is above
        // 200.
        if (ServiceLocator.getService(DBService.class).isRobotABBean(robotAUid)||
                (UserManager.isVip() && UserManager.getGold() > 200 )) {
            return;
        }
        ServiceLocator.getService(DBService.class).queryRobotLinkBeanNum(robotAUid);
        String gMessageAppConfig = ConfigHelper.getAppConfig("robotGMessage");
        // nextInt(100) yields 0..99 and is drawn before the parse, so a missing or bad config
        // keeps 100 and the event always fires. With "30", values 0..30 pass, which is 31 of 100.
        int gMessagePct = 100;
        int userPct = 0;
        try {
            Random random = new Random();
            userPct = random.nextInt(100);
            gMessagePct = Integer.parseInt(gMessageAppConfig);
        } catch (Exception e) {

        }
        if (userPct <= gMessagePct) {
            ServiceLocator.getService(IArgoraService.class).getUserInfo(robotAUid, new UserInfoCallback() {
                @Override
                public void getUserInfo(String vsid, String headUrl, String robotUid, String appid) {
                    // Runs only once the Agora service returns the robot's details, then builds an
                    // "link_exactly_G" event for the signed-in user.
                    RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                    UserInfoBean userBaseBean = registerBean.userInfo;
                    ZayaAppEventInformAo ao = new ZayaAppEventInformAo();
                    ao.appId = userBaseBean.appId;
                    ao.userId = registerBean.userInfo.userId;
                    ao.event = "link_exactly_G";
                    HashMap<String, String> extraMap = new HashMap<>();
                    extraMap.put("robotAppId", robotUid);
                    extraMap.put("robotUid", appid);
                    ao.extra = new Gson().toJson(extraMap);
                    // Stores the id from the callback in the local robot table before the server
                    // is told; the server reply is ignored.
                    ServiceLocator.getService(DBService.class).inserRobotABBean(appid);
                    MineApi.informAppEvent(ao, new RetrofitCallback<Object>() {
                        @Override
                        public void onSuccess(Object resultData) {

                        }
                    });

                }
            });

        }
    }

    @Override
    public void robotACallFromStatusAndSelfCall(String vsid) {
        // VIP users with at least 200 gold never get a robot call.
        if (UserManager.isVip() && UserManager.getGold() >= 200) {
            return;
        }
        // The number of earlier robot links for this id; goLiveActivityByARobot adds one on each
        // start, so the count climbs toward the limit below.
        int linkRobotACount = ServiceLocator.getService(DBService.class).queryRobotLinkBeanNum(vsid);
        // A 多少次之后不再触发
        String robotAcountAppConfig = ConfigHelper.getAppConfig("robotAcallNum");
        // The limit defaults to 2 when the config is missing or malformed; once the count reaches
        // it, no more calls start for this id.
        int robotACount = 2;
        try {
            robotACount = Integer.parseInt(robotAcountAppConfig);
        } catch (Exception e) {

        }
        if (linkRobotACount >= robotACount) {
            return;
        }
        String robotACallTriggerAppConfig = ConfigHelper.getAppConfig("robotACallFromStatusAndSelfCall");
        // Trigger defaults to 80: values 0..80 of nextInt(100) pass, 81 of 100. If parsing fails
        // after the draw, the default still applies.
        int robotACallTrigger = 80;
        int userPct = 0;
        try {
            Random random = new Random();
            userPct = random.nextInt(100);
            robotACallTrigger = Integer.parseInt(robotACallTriggerAppConfig);
        } catch (Exception e) {

        }
        if (userPct <= robotACallTrigger) {
            goLiveActivityByARobot(vsid);
        }
    }

    @Override
    public Dialog getBuyBeanSuccessDialogNormal(int fromPosition) {
        return new BuyBeanSuccessDialog(ActivityStack.getInstance().getTopActivity(), fromPosition);
    }

    /**
     * Opens the download or store link outside the app; an address nothing can open is ignored.
     */
    @Override
    public void downApk(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public String getGuideSVipStyle() {
        return ConfigHelper.getAppConfig("guideSVipStyle");
    }

    @Override
    public void goReportActivity(String liveId, String anchorId) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The report screen reads the live id under "vsId" and the anchor under "userId".
        Intent intent = new Intent(activity, ReportAllActivity.class);
        intent.putExtra("vsId", liveId);
        intent.putExtra("userId", anchorId);
        activity.startActivity(intent);
    }

    @Override
    public void showReportDialog(String liveId, String anchorId) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new ReportDialog(activity, liveId, anchorId).show();
    }

    /**
     * type is the number of VIP days granted.
     */
    @Override
    public void showSuperRewardVipDialog(int type) {
        // Passes the day count straight to RewardVipDialog; nothing shows without a live top
        // activity.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new RewardVipDialog(activity, type).show();
    }

    @Override
    public void showRecListDialog() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new RecListDialog(activity).show();
    }

    private void goLiveActivityByARobot(String vsId) {
        VsUserAo ao = new VsUserAo();
        ao.vsId = vsId;
        // Fetches the user's profile first; the link is recorded and the robot live screen started
        // only on success, using the profile's private video URL and head image.
        ApiClient.getVsUserInfo(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                ServiceLocator.getService(DBService.class).insertRobotLinkBean(vsId);
                ServiceLocator.getService(IArgoraService.class).startLiveFromRobot(AppContextHolder.getContext(), vsId, userInfoBean.privateVideoUrl, userInfoBean.headImg, false, "", "", "");
            }
        });
    }
}
