/*
 * Runs one video call screen on top of an RTC engine, from waiting through connection to teardown.
 * onCreate reads the entry type from the intent, builds the UI helpers, starts the local preview
 * and arms a 60 second timeout in handleEntryType. A link event delivered over EventBus then
 * reaches handleLinkRequest, which cancels that timeout and joins the channel. Engine callbacks
 * record whether this user and the peer have joined and attach the remote surface. finish() either
 * hands a random-match call to a follow-up screen or runs a one-time teardown. State is shared
 * with other screens through static UserSession fields, and every pending timer lives on mHandler.
 */
package io.agora.openlive.activities;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.gift.GiftDataBaseBean;
import app.socket.ServiceLocator;
import com.soltenor.service.pay.PayResultEvent;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.rongim.RongImState;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.service.zaya.ZayaServiceListener;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.Logger;
import com.melveria.liabrary.permission.PermissionConstants;
import app.ui.media.ScreenUtils;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;
import com.quvideo.vivashow.library.commonutils.ToastUtils;

import com.ludo.gameplay.R;
import io.agora.openlive.VideoProfiles;
import io.agora.openlive.cache.TokenCache;
import io.agora.openlive.helper.ChannelHelper;
import io.agora.openlive.helper.PreviewManager;
import io.agora.openlive.helper.PreviewStateManager;
import io.agora.openlive.stats.LocalVideoStats;
import io.agora.openlive.stats.NetworkQualityStats;
import io.agora.openlive.stats.RemoteVideoStats;
import app.ui.media.TimeFormatter;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Methods such as rtcEngine(), config(), statsManager(), prepareRtcVideo, removeRtcVideo and
 * joinChannel are not declared here, so they come from RtcBaseActivity. This class overrides the
 * engine event callbacks that the base class forwards.
 */
public class LiveActivity extends RtcBaseActivity {
    //在线聊天页面
    private static final String TAG = "LiveActivity";
    /**
     * Passed to startGoRandomFinishActivity. Its being non-null also decides whether the
     * completion callback writes the call-duration message.
     */
    public HashMap<String, String> extras;
    /**
     * Holds the 60 s entry timeouts and the delayed actions posted from onDestroy. A single
     * removeCallbacksAndMessages(null) call, in onUserJoined, handleLinkRequest or finish, drops
     * every pending runnable at once.
     */
    private Handler mHandler = new Handler();
    public MatchUIHelper randomMatchHelper;
    /**
     * When true, finish skips the random-match hand-off and goes straight to teardown. It is set
     * by back presses, goRecommend2 events and payment results.
     */
    public boolean isNavigatingAway;
    /**
     * Set once a link card is consumed on the current channel. onDestroy then checks the balance
     * against the free-card price.
     */
    public boolean hasLinkCard;
    /**
     * Resolved in initData during onCreate. onLocalVideoStats reports its width and height, so it
     * must be set before any stats callback arrives.
     */
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;
    /**
     * Created only for FromLianMai entries whose lianmaiType is "0". While it exists,
     * handleExitChannel does not end the call, and handleLinkRejected also consults it.
     */
    public LianmaiDialog lianmaiDialog;
    /**
     * True only when the robotStyleAbVersion extra equals "2". In that case teardown keeps the
     * broadcaster role instead of calling becomeAudience.
     */
    boolean isStyleTwo;
    /**
     * The channel name taken from the link event that this activity joined. Incoming events
     * compare their cname against it. The random-match hand-off clears it, and handleExitChannel
     * may fill it from UserSession.
     */
    public String channel;
    public String otherVsId;
    public SurfaceView localSurfaceView;
    public SurfaceView remoteSurfaceView;
    FrameLayout matchLeftParent;
    public ViewGroup fragmentLayout;
    /**
     * Wall-clock millis at which the peer joined, with 0 meaning the peer never joined. The
     * back-guide counting in finish runs only when it is non-zero.
     */
    public long otherJoinTime;
    public boolean destroyed;
    /**
     * UI and call-state helper shared with MatchUIHelper and LianmaiDialog. Most visible reactions
     * to events are delegated to it.
     */
    public LiveActivityUiHelper liveController;
    // 是否加入频道
    public boolean hasJoinedChannel;
    /**
     * Set before the event's parameters are validated, so only the first link event is ever
     * examined.
     */
    public boolean tokenHandled; // 防止多次触发2008
    public String from;
    public String lianmaiType;
    /**
     * Makes insertDurationMessage write at most one message per activity.
     */
    public boolean durationMessageSent = false;

    private boolean remoteViewAdded = false;
    /**
     * The peer-side uid string from the link event. Together with channel it decides whether a
     * leave state is reported.
     */
    public String uid;
    public ValueAnimator animator;
    /**
     * Makes switchToOneToOneLayout act only on its first call.
     */
    boolean remoteLayoutSet;
    /**
     * 1000 * 60 = 60000 ms. Every entry timeout in handleEntryType waits this long.
     */
    private int timeoutMillis = 1000 * 60;
    /**
     * The payload of the link event, kept only for random-match entries. It is needed by
     * checkRandomMatchReady and setMatchedUser.
     */
    private HashMap<String, String> randomMatchMap;
    /**
     * finish() is re-entered from several callbacks. This flag lets its teardown part run once.
     */
    private boolean finishing = false;

    /**
     * Cleared in the hand-off's onComplete callback, so that callback's own finish() call falls
     * through to the real teardown.
     */
    public boolean shouldGoRandomFinish = true;

    /**
     * Once true, later link-card events are ignored.
     */
    boolean linkCardConsumed;//是否已消耗连麦卡

    //自己和另一端是否加入频道的标志位
    private boolean mySelfJoined = false;
    /**
     * checkRandomMatchReady requires both join flags to be true. Whichever join callback arrives
     * second starts the match countdown. Both flags are also reported to analytics and reset
     * during the random-match hand-off.
     */
    private boolean otherJoined = false;
    //是否看到对方画面
    private boolean hadSeenOther = false;

    /**
     * Sets up the window, reads the intent extras, builds the helpers, and either ends at once or
     * arms the entry flow. The helpers must exist before handleEntryType, because its timeouts and
     * preview call use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log(TAG, "RandomFinish LiveActivity onCreate  " + this.hashCode());
        Logger.log(TAG, "LiveActivity onCreate  " + UserSession.isInCall);
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the secure and lock-screen flags are already in place
        // when the layout first shows.
        setupWindowFlags();

        UserSession.isOnlineBroadcast = false;
        setContentView(R.layout.activity_live_room);
        matchLeftParent = (FrameLayout) findViewById(R.id.match_left_parent);
        // Registration must come before any link event can arrive. The matching unregister happens
        // in finish's teardown.
        EventBus.getDefault().register(this);
        //另一方id
        otherVsId = getIntent().getStringExtra("ohterVsId");
        UserInfoBean userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;

        from = getIntent().getStringExtra("from");
        String vedioUrl = getIntent().getStringExtra("vedioUrl");
        String privateImageUrl = getIntent().getStringExtra("privateImageUrl");
        boolean rejectNotify = getIntent().getBooleanExtra("rejectNotify", false);

        String robotStyleAbversion = getIntent().getStringExtra("robotStyleAbVersion");

        lianmaiType = getIntent().getStringExtra("lianmaiType");
        // Created before MatchUIHelper because that helper takes the controller in its
        // constructor.
        liveController = new LiveActivityUiHelper(this, otherVsId, from, rejectNotify);
        randomMatchHelper = new MatchUIHelper(this, liveController);
        //当前正在线聊或连麦的用户id
        UserSession.callRoomId = otherVsId;
        // Analytics payload pairing the entry source with the peer id.
        HashMap map = new HashMap();
        map.put("from", UserSession.liveFrom);
        map.put("otherVsId", otherVsId);
        AnalyticsManager.getInstance().onEvent("Zaya_LiveActivityOnCreate", map);

        // For every entry type except random match, a peer id equal to the user's own id closes
        // the activity at once. No preview or timer has been started at that point.
        if (!from.equals("FromRandomMatch")) {
            if (TextUtils.equals(String.valueOf(userInfo.id), otherVsId)) {
                Logger.log(TAG, "RandomFinish LiveActivity  id is equal");
                finish();
                return;
            }
        }
        // Example: an extra value of "2" gives true, while null or "1" gives false.
        isStyleTwo = "2".equals(robotStyleAbversion);
        String msgId = getIntent().getStringExtra("msgId");
        liveController.setMsgId(msgId);
        liveController.setupWaitingView(vedioUrl, privateImageUrl, isStyleTwo);
        // Must run before stats callbacks, which read videoDimensions.
        initData();

        //matchStartTime 保存进入当前界面的时间
        UserSession.matchStartTime = System.currentTimeMillis();
        // Starts the preview and arms the timeout that belongs to this entry type.
        handleEntryType(from);
        // Announces the start to other subscribers. This activity is already registered, but the
        // StartLiveActivity key matches no branch in its own getImLinkMessage.
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.StartLiveActivity;
        EventBus.getDefault().post(eventBusBaseData);
        // Cleared again in finish's teardown.
        UserSession.isMatching = true;
        // Outgoing greeting and link calls need camera and microphone. If either is missing, the
        // service's permission flow is started.
        if ("FromLianMai".equals(from) || "FromMySelfCall".equals(from)) {//打招呼和连麦
            if (!ServiceLocator.getService(ZayaService.class).hasCAMERA_AND_AUDIOPermission(this)) {
                ServiceLocator.getService(ZayaService.class).handlerCAMERA_AND_AUDIOTask(this);
            }
        }

        // Random-match entries show the split match layout; every other entry type shows the
        // one-to-one layout.
        if (!TextUtils.equals(from, "FromRandomMatch")) {
            findViewById(R.id.parent_ismatch).setVisibility(View.GONE);
            findViewById(R.id.parent_isnotmatch).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.parent_ismatch).setVisibility(View.VISIBLE);
            findViewById(R.id.parent_isnotmatch).setVisibility(View.GONE);
        }
        matchLeftParent = findViewById(R.id.match_left_parent);
        fragmentLayout = findViewById(R.id.fragmentLayout);
        // Second analytics event recording only the source of the entry.
        HashMap hashMap = new HashMap();
        hashMap.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onEvent("zaya_GoLiveActivity_From", hashMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap map = new HashMap();
        map.put("LiveFrom", UserSession.liveFrom);
        map.put("otherVsId", otherVsId);
        AnalyticsManager.getInstance().onEvent("Zaya_LiveActivityResume", map);
        Logger.log(TAG, "LiveActivity  onResume " + this.hashCode());
    }

    /**
     * Chooses the preview state and the timeout for each entry type. Each timeout runs after
     * timeoutMillis unless onUserJoined or handleLinkRequest clears mHandler first. Example: a
     * FromMySelfCall entry left unanswered for 60000 ms inserts the not-answered message,
     * finishes, and cancels the link with the peer.
     */
    private void handleEntryType(String handAction) {
        if (!TextUtils.equals(handAction, "FromRandomMatch")) {
            // Robot, random-finish and FromZayaStyle entries enable preview in PreviewManager, and
            // other non-random entries disable it. Random match leaves PreviewManager unchanged.
            if (handAction.equals("FromRobotCall") || handAction.equals("FromRandomFinishActivity") || TextUtils.equals(handAction, "FromZayaStyle")) {
                PreviewManager.getInstance().setPreviewEnabled(true);
            } else {
                PreviewManager.getInstance().setPreviewEnabled(false);
            }
        }

        // Clears any state left in the match helper before the local preview starts.
        if (handAction.equals("FromRandomMatch")) {
            randomMatchHelper.reset();
            enablePreview();
        }
        if ("FromLianMai".equals(handAction) || "FromZayaStyle".equals(handAction)) {
            enablePreview();
            // No peer within the timeout: a rejected message is inserted and the activity closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveController.insertMessage(true, AppContextHolder.getContext()
                            .getString(R.string.zaya_rejected));
                    finish();
                    Logger.log(TAG, "finish 196  " + hashCode());
                }
            }, timeoutMillis);
            // The dialog is shown only for link calls whose type is "0".
            if (TextUtils.equals("FromLianMai", handAction) && TextUtils.equals(lianmaiType, "0")) {
                lianmaiDialog = new LianmaiDialog(this, liveController);
                lianmaiDialog.showUI();
            }
        } else if ("FromMySelfCall".equals(handAction)) {
            enablePreview();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveController.insertMessage(true, AppContextHolder.getContext()
                            .getString(R.string.zaya_not_answer));
                    Logger.log(TAG, "RandomFinish FromMySelfCall  error");
                    finish();
                    // The link is cancelled only if a peer user is known. finish() above has
                    // already started teardown by this point.
                    if (null != liveController.getPeerUser()) {
                        ChannelHelper.cancelLink(liveController.getPeerUser().userId, liveController.getPeerUser().appId);
                    }
                    liveController.logDelay();
                }
            }, timeoutMillis);
        } else if ("FromRobotCall".equals(handAction) || handAction.equals("FromRandomFinishActivity")) {
            // Robot and random-finish calls fall back to cancelLinkMessage on timeout, and they do
            // not enable preview here.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveController.cancelLinkMessage();
                    Logger.log(TAG, "RandomFinish agagga  error");
                    finish();
                }
            }, timeoutMillis);
        }
    }

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window. The other flags wake the
     * screen, keep it on and show the call above the lock screen.
     */
    private void setupWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenUtils.setStatusBarTransparent(this);
        ScreenUtils.hideNavigationBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Sets the broadcaster role and then queues the preview. Only exceptions thrown before the
     * queued runnable runs are caught here, and such an exception closes the activity.
     */
    public void enablePreview() {
        try {
            rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            startLocalPreview();
        } catch (Exception e) {
            finish();
            Logger.log(TAG, "RandomFinish startPreView  error");
        }
    }

    private void initData() {
        // The index comes from the shared config and selects one entry of
        // VideoProfiles.VIDEO_DIMENSIONS.
        videoDimensions = VideoProfiles.VIDEO_DIMENSIONS[config().getVideoDimenIndex()];
    }

    /**
     * Posted to the main-thread handler because it creates and attaches a SurfaceView. The role is
     * set again here since this runnable can also be reached without enablePreview.
     */
    public void startLocalPreview() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                //设置本地视图镜像设置。
                rtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_AUTO);
                // uid 0 with true asks the base class for the local view.
                localSurfaceView = prepareRtcVideo(0, true);
                // Both z-order calls place the local surface above the remote surface that is
                // added later.
                localSurfaceView.setZOrderOnTop(true);
                localSurfaceView.setZOrderMediaOverlay(true);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The local surface goes through the controller's container with full-size
                // parameters.
                liveController.addRemoteView(localSurfaceView, layoutParams);
                // Video must be enabled before startPreview, or the preview has nothing to
                // capture.
                rtcEngine().enableVideo();
                rtcEngine().startPreview();
            }
        });
    }

    /**
     * Moves a random-match call from the split layout to the one-to-one layout, at most once. The
     * local view takes the main container, and the remote view moves into fragmentLayout.
     */
    public void switchToOneToOneLayout() {
        if (remoteLayoutSet) {
            return;
        }
        findViewById(R.id.parent_ismatch).setVisibility(View.GONE);
        findViewById(R.id.parent_isnotmatch).setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveController.replaceRemoteView(localSurfaceView, params);

        // A View can have only one parent, so matchLeftParent is emptied before the remote surface
        // is added to fragmentLayout. Without this, addView would throw IllegalStateException.
        if (matchLeftParent != null && remoteSurfaceView != null && fragmentLayout != null) {
            matchLeftParent.removeAllViews();
            fragmentLayout.addView(remoteSurfaceView);
        }
        remoteLayoutSet = true;
        findViewById(R.id.live_onetoone_lianmai_cut_center).setVisibility(View.GONE);
    }

    /**
     * Drops to the audience role and removes the local view. finish calls this unless isStyleTwo
     * is true.
     */
    public void becomeAudience() {
        rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(0, true);
    }

    /**
     * Engine callback that may arrive off the main thread, so the UI changes are posted with
     * runOnUiThread. The report uses state 1, while the leave paths use 2.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        LiveEventLogger.logJoinSuccess(channel, uid, elapsed, from);
        mySelfJoined = true;
        ChannelHelper.reportChannelState(channel, String.valueOf(uid), 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                liveController.stopCallVideo();
                liveController.hideCallUi();
                liveController.logCallSuccess();
                liveController.showCallPanel();
            }
        });
        // Checks whether the peer has already joined, in which case the match can start now.
        checkRandomMatchReady();
    }

    /**
     * Called from both join callbacks. Example: the self-join arrives first with otherJoined still
     * false, so nothing happens; onUserJoined then sets it and the countdown starts. The flags are
     * read on the UI thread, and randomMatchMap from handleLinkRequest is also required.
     */
    private void checkRandomMatchReady() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mySelfJoined && otherJoined && TextUtils.equals(from, "FromRandomMatch") && randomMatchMap != null) {
                    liveController.setMatchedUser(randomMatchMap);
                    randomMatchHelper.hideParentMatch();
                    randomMatchHelper.destroy();
                    randomMatchHelper.startCountdown(randomMatchMap, false);
                }
            }
        });
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        //当另一方加入频道时，会发送到这个消息
        mHandler.removeCallbacksAndMessages(null);
        // Set after the entry timeout has been removed, so the peer's arrival can no longer be
        // undone by a timer.
        otherJoined = true;

        liveController.setAutoHangUp(true);
        // Start of the peer session, used later by the back-guide rule in finish.
        otherJoinTime = System.currentTimeMillis();

        LiveEventLogger.logUserJoined(uid, elapsed, from, channel);
        checkRandomMatchReady();
    }

    /**
     * The remote view is removed for every offline reason. Only quit or drop ends the call, and an
     * activity that is already finishing or destroyed does nothing more.
     */
    @Override
    public void onUserOffline(final int uid, final int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeRemoteView(uid);
                if (reason == Constants.USER_OFFLINE_QUIT ||
                        reason == Constants.USER_OFFLINE_DROPPED) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(channel)) {
                        map.put("channel", channel);
                    }
                    map.put("LiveFrom", UserSession.liveFrom);
                    AnalyticsManager.getInstance().onEvent("onUserOffline", map);
                    finish();
                    Logger.log(TAG, "RandomFinish onUserOffline  error");
                }
            }
        });
    }

    /**
     * Marks the peer as seen, logs whether camera and audio permission is held, then attaches the
     * remote surface on the UI thread.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        LiveEventLogger.logFirstRemoteVideo(uid, elapsed, channel, from);
        HashMap map = new HashMap();
        hadSeenOther = true;
        map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionConstants.CAMERA_AND_AUDIO)));
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_chatting_view", map);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Random match uses the left match container, and the other entry types use
                // fragmentLayout. A container that already has a child returns early, so repeated
                // decode events never add a second surface.
                if (TextUtils.equals(from, "FromRandomMatch")) {
                    if (matchLeftParent.getChildCount() > 0) {
                        return;
                    }
                    remoteViewAdded = true;
                    remoteSurfaceView = prepareRtcVideo(uid, false);
                    matchLeftParent.addView(remoteSurfaceView);
                } else {
                    if (fragmentLayout.getChildCount() > 0) {
                        return;
                    }
                    remoteViewAdded = true;
                    remoteSurfaceView = prepareRtcVideo(uid, false);
                    fragmentLayout.addView(remoteSurfaceView);
                }
                // Later steps tell the dialog, the waiting view and the match helper that video is
                // flowing.
                if (lianmaiDialog != null) {
                    lianmaiDialog.onRemoteVideoShown();
                }
                liveController.hideWaitingCamera();
                randomMatchHelper.startLinkSession();
            }
        });
    }

    /**
     * Empties both containers, whichever one held the surface, so the method works the same for
     * either layout.
     */
    public void removeRemoteView(int uid) {
        removeRtcVideo(uid, false);
        if (fragmentLayout != null) {
            fragmentLayout.removeAllViews();
        }
        if (matchLeftParent != null) {
            matchLeftParent.removeAllViews();
        }
    }

    /**
     * Returns early when stats are disabled or no entry exists for uid 0. Width and height come
     * from the configured profile, and the frame rate comes from the engine's sent-frame count.
     */
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        LocalVideoStats localVideoStats = (LocalVideoStats) statsManager().getStatsData(0);
        if (localVideoStats == null) {
            return;
        }

        localVideoStats.setWidth(videoDimensions.width);
        localVideoStats.setHeight(videoDimensions.height);
        localVideoStats.setFramerate(stats.sentFrameRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        LocalVideoStats localVideoStats = (LocalVideoStats) statsManager().getStatsData(0);
        if (localVideoStats == null) {
            return;
        }

        localVideoStats.setLastMileDelay(stats.lastmileDelay);
        localVideoStats.setVideoSendBitrate(stats.txVideoKBitRate);
        localVideoStats.setVideoRecvBitrate(stats.rxVideoKBitRate);
        localVideoStats.setAudioSendBitrate(stats.txAudioKBitRate);
        localVideoStats.setAudioRecvBitrate(stats.rxAudioKBitRate);
        localVideoStats.setCpuApp(stats.cpuAppUsage);
        localVideoStats.setCpuTotal(stats.cpuTotalUsage);

        localVideoStats.setSendLoss(stats.txPacketLossRate);
        localVideoStats.setRecvLoss(stats.rxPacketLossRate);
    }

    /**
     * Quality codes are turned into text by statsManager before they are stored. The entry is
     * looked up by the uid the engine reports.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) {
            return;
        }

        NetworkQualityStats networkQualityStats = statsManager().getStatsData(uid);
        if (networkQualityStats == null) {
            return;
        }

        networkQualityStats.setSendQuality(statsManager().qualityToString(txQuality));
        networkQualityStats.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    /**
     * Updates the entry for the sending uid. Nothing happens if statsManager has no entry for it.
     */
    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        RemoteVideoStats remoteVideoStats = (RemoteVideoStats) statsManager().getStatsData(stats.uid);
        if (remoteVideoStats == null) {
            return;
        }

        remoteVideoStats.setWidth(stats.width);
        remoteVideoStats.setHeight(stats.height);
        remoteVideoStats.setFramerate(stats.rendererOutputFrameRate);
        remoteVideoStats.setDelay(stats.delay);
    }

    /**
     * Audio figures are written into the same RemoteVideoStats entry as the video figures for that
     * uid.
     */
    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        RemoteVideoStats remoteVideoStats = (RemoteVideoStats) statsManager().getStatsData(stats.uid);
        if (remoteVideoStats == null) {
            return;
        }

        remoteVideoStats.setAudioNetDelay(stats.networkTransportDelay);
        remoteVideoStats.setAudioNetJitter(stats.jitterBufferDelay);
        remoteVideoStats.setAudioLoss(stats.audioLossRate);
        remoteVideoStats.setAudioQuality(statsManager().qualityToString(stats.quality));
    }

    /**
     * Only reports the leave state to the server. The engine channel itself is left in finish.
     */
    public void leaveChannelIfJoined() {
        if (channel != null && uid != null) {
            ChannelHelper.reportChannelState(channel, uid, 2);
        }
    }

    /**
     * Takes one of two paths. A random-match call that may still go to the follow-up screen starts
     * that screen, resets the join state and returns, and the completion callback calls finish()
     * again. Every other call goes through a teardown that runs once.
     */
    @Override
    public void finish() {
        Logger.log(TAG, "finish 上  " + hashCode());
        Logger.log(TAG, "RandomFinish Finish  " + hashCode());
        // The card count is queried only if a call was in progress, and the in-call flag is
        // cleared on every path.
        if (UserSession.isInCall) {
            ServiceLocator.getService(ZayaService.class).queryMatchCardNum();
        }
        UserSession.isInCall = false;
        if (TextUtils.equals(from, "FromRandomMatch")
                && shouldGoRandomFinish
                && !isNavigatingAway
                && liveController != null) {
            // The link is cancelled only while a request token is still pending. handleLinkRequest
            // clears that token once it joins.
            if (!TextUtils.isEmpty(UserSession.chatToken) && liveController.getPeerUser() != null) {
                ChannelHelper.cancelLink(liveController.getPeerUser().userId, liveController.getPeerUser().appId);
            }
            if (liveController.getPeerUser() != null) {
                UserInfoBean peerUser = liveController.getPeerUser();
                // The completion callback clears shouldGoRandomFinish before calling finish()
                // again, which sends that call to the teardown path.
                ServiceLocator.getService(ZayaService.class).startGoRandomFinishActivity(peerUser.userId, peerUser.appId, this, extras, false, new ZayaServiceListener() {
                    @Override
                    public void onComplete() {
                        shouldGoRandomFinish = false;
                        if (extras != null) {
                            insertDurationMessage();
                        }
                        Logger.log(TAG, "RandomFinish 546  error");
                        LiveActivity.this.finish();
                    }
                });
            }
            // Resetting the join state keeps a late checkRandomMatchReady from starting a
            // countdown while the hand-off runs.
            channel = null;
            mySelfJoined = false;
            otherJoined = false;
            return;
        }
        // Repeated finish() calls from timers, events and callbacks stop here after the first
        // teardown.
        if (finishing) {
            return;
        }
        finishing = true;
        // The system finish is requested first, and cleanup continues while the activity still
        // exists.
        super.finish();
        Logger.log(TAG, "finish 下");
        mHandler.removeCallbacksAndMessages(null);

        statsManager().clearAllData();
        // Prefers the channel and uid from the link event. Otherwise it uses the match helper's
        // channel with the user's own id.
        if (channel != null && uid != null) {
            ChannelHelper.reportChannelState(channel, uid, 2);
        } else if (randomMatchHelper != null && !TextUtils.isEmpty(randomMatchHelper.channel)) {
            ChannelHelper.reportChannelState(randomMatchHelper.channel,
                    String.valueOf(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.id), 2);
        }
        //这里停止预览，与开启预览对应
        rtcEngine().stopPreview();
        PreviewManager.getInstance().reset();
        if (liveController != null) {
            liveController.cancelPendingTasks();
        }
        if (liveController != null) {
            liveController.releaseVideoPlayer();
        }
        // Style-two calls keep the broadcaster role.
        if (!isStyleTwo) {
            becomeAudience();
        }
        // Durations are whole seconds, because integer division of millis by 1000 truncates.
        // Example: 12500 ms gives "12".
        if (UserSession.matchEndTime != 0) {
            HashMap map = new HashMap();
            map.put("time", String.valueOf((System.currentTimeMillis() - UserSession.matchStartTime) / 1000L));
            map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - UserSession.matchEndTime) / 1000L));
            map.put("CAMERA", String.valueOf(pub.devrel.easypermissions.EasyPermissions.hasPermissions(AppContextHolder.getContext(), PermissionConstants.CAMERA)));
            map.put("AUDIO", String.valueOf(pub.devrel.easypermissions.EasyPermissions.hasPermissions(AppContextHolder.getContext(), PermissionConstants.AUDIO)));
            map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(pub.devrel.easypermissions.EasyPermissions.hasPermissions(AppContextHolder.getContext(), PermissionConstants.STORAGE_CAMERA_AND_AUDIO)));
            map.put("mySelfJoinSuccess", String.valueOf(mySelfJoined));
            map.put("otherJoinSuccess", String.valueOf(otherJoined));
            map.put("hadSeeOther", String.valueOf(hadSeenOther));
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onEvent("Zaya_get2008LiveActivityOnDestroy", map);
        }
        UserSession.matchEndTime = 0;
        Log.d("RoomListFragment", "finish           1");
        // randomMatchHelper is always built in onCreate before any exit path, so it is non-null
        // here.
        randomMatchHelper.destroy();
        Logger.log("previewState", "LiveActivityonDestroy");
        PreviewStateManager.getInstance(AppContextHolder.getContext()).release();
        //im有一些公共变量
        RongImState.extendType = null;
        // Clears the other shared IM field before the next call.
        RongImState.robotType = null;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (lianmaiDialog != null) {
            lianmaiDialog.onDestroy();
        }
        // As at the hand-off, the link is cancelled only while a request token is still set.
        if (!TextUtils.isEmpty(UserSession.chatToken) && liveController.getPeerUser() != null) {
            ChannelHelper.cancelLink(liveController.getPeerUser().userId, liveController.getPeerUser().appId);
        }
        // Static session fields are cleared so the next screen does not see this call.
        UserSession.isMatching = false;
        UserSession.chatRoomId = null;
        UserSession.chatRoomId = null;
        // The handler is removed before leaving, so this activity stops getting engine callbacks
        // first.
        removeRtcEventHandler(this);
        rtcEngine().leaveChannel();
        // Runs only if the peer ever joined, and the count rises by one per such call. Once the
        // call lasted over 5000 ms or the count reaches 3, the back guide is hidden and turned
        // off. Example: a third 2-second call brings the count to 3 and hides it.
        if (otherJoinTime != 0) {
            int backGuide = SpUtils.getInt(AppContextHolder.getContext(), PrefKeys.BACK_GUIDE_COUNT, 0);
            backGuide++;
            SpUtils.putInt(AppContextHolder.getContext(), PrefKeys.BACK_GUIDE_COUNT, backGuide);
            if ((System.currentTimeMillis() - otherJoinTime) > 5000L || backGuide >= 3) {
                EventBusBaseData eventBusBaseData1 = new EventBusBaseData();
                eventBusBaseData1.KEY = EventBusBaseData.guideviewback_show;
                eventBusBaseData1.map = new HashMap();
                eventBusBaseData1.map.put("state", "GONE");
                EventBus.getDefault().post(eventBusBaseData1);
                SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.SHOW_BACK_GUIDE, false);
            }
        }
    }

    /**
     * mHandler was already cleared in finish, so the runnables posted here still run after
     * destroy. They act on the top activity or on the service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserSession.isOnlineBroadcast = false;
        destroyed = false;
        // 使用了道具之后会进入
        if (hasLinkCard) {
            // After a link card was used, a balance below the free-card price shows the diamond
            // dialog on whichever activity is on top after 500 ms.
            if (UserManager.getGold() < ServiceLocator.getService(ZayaService.class).getFreecardlinkPrice()) {
                mHandler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             ServiceLocator.getService(ZayaService.class).
                                                     getDiamondDialog(ActivityStack.getInstance().getTopActivity(), null).show();
                                         }
                                     }
                        , 500);
            }
        }
        Logger.log(TAG, "onDestroy");
        if (UserManager.isVip()) {
            if (TextUtils.equals(from, "FromMySelfCall") || TextUtils.equals(from, "FromLianMai")) {
                // VIP greeting and link calls with a balance under 200 schedule a follow-up after
                // 10 s. Link calls act only if the controller is still waiting for an answer.
                if (UserManager.getGold() < 200L) {//余额不足
                    mHandler.postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                                 if (null != liveController.peerUser) {
                                                     if (TextUtils.equals(from, "FromMySelfCall")) {
                                                         ServiceLocator.getService(ZayaService.class).robotACallFromStatusAndSelfCall(String.valueOf(liveController.peerUser.id));
                                                     }
                                                     if (TextUtils.equals(from, "FromLianMai") && liveController.waitingForAnswer) {
                                                         ServiceLocator.getService(ZayaService.class).robotACallFromStatusAndSelfCall(String.valueOf(liveController.peerUser.id));
                                                     }
                                                 }
                                             }
                                         }
                            , 10000);
                }
                // A second 10 s runnable sends robotAEvent, again only while an answer is awaited.
                if (UserManager.getGold() < 200L && liveController.peerUser != null) {//余额不足
                    mHandler.postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                                 if (liveController.waitingForAnswer) {
                                                     ServiceLocator.getService(ZayaService.class).robotAEvent(String.valueOf(liveController.peerUser.id));
                                                 }
                                             }
                                         }
                            , 10000);
                }
            }
        } else {
            // Non-VIP greeting calls always schedule the 10 s follow-up if a peer is known,
            // whatever the balance.
            if (TextUtils.equals(from, "FromMySelfCall")) {
                mHandler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             if (null != liveController.peerUser) {
                                                 ServiceLocator.getService(ZayaService.class).robotACallFromStatusAndSelfCall(String.valueOf(liveController.peerUser.id));
                                             }
                                         }
                                     }
                        , 10000);
            }
        }
    }

    /**
     * Writes the call duration into the IM thread with the peer. startTime is non-zero only after
     * markStartTime in handleLinkRequest. The flag is set even when nothing was written, so the
     * method never retries.
     */
    public void insertDurationMessage() {
        if (!durationMessageSent) {
            if (liveController != null && !TextUtils.isEmpty(liveController.otherVsId) && liveController.startTime != 0) {
                String seconds = TimeFormatter.formatDuration(liveController.startTime);
                String msg = String.format(AppContextHolder.getContext()
                        .getString(R.string.str_duration), seconds);
                ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, liveController.otherVsId, msg);
            }
            durationMessageSent = true;
        }
    }

    /**
     * Delivered on the main thread and dispatched on the event KEY. The first two keys use
     * TextUtils.equals, and the later ones call equals on KEY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImLinkMessage(EventBusBaseData eventBusBaseData) {
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.message2019)) {
            handleLinkUserLeft(eventBusBaseData);
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.message2020)) {
            handleLinkCardConsumed(eventBusBaseData);
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.LINKEVENT2008)) {
            handleLinkRequest(eventBusBaseData);
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.RejectedForLianM2006)) {
            handleLinkRejected(eventBusBaseData);
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.AccountBalanceInsufficient)) {
            liveController.showPurchaseTip();
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.ExitChannelMessage2005)) {
            handleExitChannel(eventBusBaseData);
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.AccountBalanceChanged)) {
            liveController.hidePurchaseTip();
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.SpecialEffectGift)) {
            // Any exception, including a missing map entry or a non-numeric count, drops the gift
            // effect without a message. The count is read from the key spelled "giftCuont".
            try {
                GiftDataBaseBean giftDataBaseBean = new GiftDataBaseBean();
                giftDataBaseBean.sendUserPic = eventBusBaseData.map.get("sendUserPic");
                giftDataBaseBean.sendUserName = eventBusBaseData.map.get("sendUserName");
                giftDataBaseBean.receiverNickname = eventBusBaseData.map.get("dnickname");
                giftDataBaseBean.giftCount = Integer.parseInt(eventBusBaseData.map.get("giftCuont"));
                giftDataBaseBean.giftId = eventBusBaseData.map.get("giftId");
                giftDataBaseBean.sendUserId = eventBusBaseData.map.get("sendUserId");
                giftDataBaseBean.userId = giftDataBaseBean.sendUserId;
                giftDataBaseBean.giftName = eventBusBaseData.map.get("giftName");
                liveController.showGiftEffect(giftDataBaseBean, lianmaiType);
            } catch (Exception e) {
            }
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.getBeanChange)) {
            if (liveController != null) {
                liveController.refreshGold();
            }
        } else if (eventBusBaseData.KEY.equals(EventBusBaseData.goRecommend2)
                && (from.equals("FromZayaStyle") || from.equals("FromRandomMatch"))) {
            isNavigatingAway = true;
            Logger.log(TAG, "RandomFinish goRecommend2  error");
            finish();
        }
    }

    /**
     * Acts once per activity, and only when the event's cname matches the joined channel and its
     * flag is exactly "true".
     */
    private void handleLinkCardConsumed(EventBusBaseData evetBusBaseData) {
        if (linkCardConsumed) {
            return;
        }
        HashMap<String, String> map = evetBusBaseData.map;
        String cname = map.get("cname");
        String linkCardConsumeFlag = map.get("linkCardConsumeFlag");
        if (TextUtils.equals(channel, cname) && TextUtils.equals("true", linkCardConsumeFlag)) {
            linkCardConsumed = true;
            liveController.startFreeCountdown();
            //用了道具后，销毁时余额不足会弹出钻石弹窗
            hasLinkCard = true;
        }
    }

    /**
     * Ends the call when the user who left matches the controller's peer userId. Events about
     * other users are ignored.
     */
    private void handleLinkUserLeft(EventBusBaseData evetBusBaseData) {
        HashMap<String, String> map = evetBusBaseData.map;
        String linkAppId = map.get("linkAppId");
        String linkUserId = map.get("linkUserId");
        //当对方退出了
        if (liveController != null && liveController.getPeerUser() != null && TextUtils.equals(linkUserId, liveController.getPeerUser().userId)) {
            finish();
            Logger.log(TAG, "RandomFinish getMessage2019  error");
        }
    }

    /**
     * An unset channel is taken from UserSession.chatRoomId, and an empty result falls back to
     * chatAvatar. The analytics event is sent in all cases.
     */
    private void handleExitChannel(EventBusBaseData eventBusBaseData) {
        if (channel == null) {
            channel = UserSession.chatRoomId;
        }
        if (TextUtils.isEmpty(channel)) {
            channel = UserSession.chatAvatar;
        }
        String messageChannel = eventBusBaseData.map.get("cname");
        HashMap map = new HashMap();
        map.put("from", from);
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }
        map.put("fromMessageChannel", messageChannel);
        map.put("liveId", eventBusBaseData.map.get("liveId"));
        map.put("LiveFrom", UserSession.liveFrom);

        AnalyticsManager.getInstance().onEvent("ExitChannelMessage2005", map);
        // Random-match screens only log this event.
        if (TextUtils.equals(from, "FromRandomMatch")) {
            return;
        }
        // Ends the call only when the event names this channel and no link dialog is open.
        if (TextUtils.equals(messageChannel, channel) && lianmaiDialog == null) {
            liveController.finishAndLogCall();
        }
    }

    /**
     * Logs timing and permission state when a match end time exists. It then declines or cancels
     * the call if the rejection comes from the current peer.
     */
    private void handleLinkRejected(EventBusBaseData evetBusBaseData) {
        if (UserSession.matchEndTime != 0) {
            HashMap map = new HashMap();
            map.put("time", String.valueOf((System.currentTimeMillis() - UserSession.matchStartTime) / 1000L));
            map.put("fromGet2008time", String.valueOf((System.currentTimeMillis() - UserSession.matchEndTime) / 1000L));
            map.put("CAMERA", String.valueOf(pub.devrel.easypermissions.EasyPermissions.hasPermissions(AppContextHolder.getContext(), PermissionConstants.CAMERA)));
            map.put("AUDIO", String.valueOf(pub.devrel.easypermissions.EasyPermissions.hasPermissions(AppContextHolder.getContext(), PermissionConstants.AUDIO)));
            map.put("STRORAGE_CAMERA_AND_AUDIO", String.valueOf(pub.devrel.easypermissions.EasyPermissions.hasPermissions(AppContextHolder.getContext(), PermissionConstants.STORAGE_CAMERA_AND_AUDIO)));
            map.put("mySelfJoinSuccess", String.valueOf(mySelfJoined));
            map.put("otherJoinSuccess", String.valueOf(otherJoined));
            map.put("hadSeeOther", String.valueOf(hadSeenOther));

            if (!TextUtils.isEmpty(channel)) {
                map.put("channel", channel);
            }
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onEvent("Zaya_LiveActivityGetIMRejectedLink", map);
        }

        String reason = evetBusBaseData.map.get("reason");
        String linkUserId = evetBusBaseData.map.get("linkUserId");

        LiveEventLogger.logRejected(reason, evetBusBaseData.map.get("cname"), evetBusBaseData.map.get("liveId"));
        // && binds tighter than ||, so this reads as (peer matches and no dialog) or (peer matches
        // and not waiting for an answer). A reason of "1" declines, "2" cancels, and any other
        // value only shows the toast.
        if (TextUtils.equals(linkUserId, liveController.peerUser.userId) && lianmaiDialog == null || TextUtils.equals(linkUserId, liveController.peerUser.userId) && !liveController.waitingForAnswer) {
            ToastUtils.show(R.string.str_call_declined);
            if (reason.equals("1")) {
                liveController.declineCall();
            } else if (reason.equals("2")) {
                liveController.cancelCall();
            }
        }
    }

    /**
     * Joins the channel named by a link event, after several guards. Example: with chatRoomId "c",
     * an event for channel "c" joins, while an event for "d" finishes the activity. A token
     * already in TokenCache is logged as a duplicate but still joins.
     */
    public void handleLinkRequest(EventBusBaseData eventBusBaseData) {
        if (tokenHandled) {//IM广播可能会重复，防止进入两次直播间过程
            return;
        }
        tokenHandled = true;
        String token = eventBusBaseData.map.get("token");
        String cname = eventBusBaseData.map.get("channel");
        String uid = eventBusBaseData.map.get("uid");
        String liveId = eventBusBaseData.map.get("liveId");
        String messagefrom = "FromMessage";
        // messagefrom defaults to "FromMessage" and is used only in analytics.
        if (eventBusBaseData.map.containsKey("messagefrom")) {
            messagefrom = eventBusBaseData.map.get("messagefrom");
        }

        LiveEventLogger.logLinkEvent(cname, liveId);

        // An empty token, channel or uid stops here. tokenHandled is already set, so no later
        // event is tried.
        if (TextUtils.isEmpty(cname) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            LiveEventLogger.logInvalidLinkParams(token, cname, uid, from);
            return;
        }

        // 已请求的频道与2008的频道不一致时退出
        if (!TextUtils.isEmpty(UserSession.chatRoomId) && !TextUtils.equals(UserSession.chatRoomId, cname)) {
            HashMap map = new HashMap();
            map.put("messagefrom", messagefrom);
            map.put("requestLinkCname", UserSession.chatRoomId);
            map.put("nowCname", cname);
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onEvent("requestLinkCnameAnd2008NotSame", map);
            finish();
            Logger.log(TAG, "RandomFinish 2008  error");
            return;
        }
        if (hasJoinedChannel) {
            HashMap map = new HashMap();
            map.put("channelNow", cname);
            map.put("messagefrom", messagefrom);
            if (!TextUtils.isEmpty(channel)) {
                map.put("hadJoinChannel", channel);
            }
            map.put("liveId", liveId);
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onEvent("Zaya_HadJoinChannel", map);
            return;
        }
        hasJoinedChannel = true;
        mHandler.removeCallbacksAndMessages(null);//取消超时timer

        // The channel name is stored in the shared config before joinChannel.
        config().setChannelName(cname);

        if (TokenCache.tokens.containsKey(token)) {
            HashMap map = new HashMap();
            map.put("userId", uid);
            map.put("token", token);
            map.put("liveId", liveId);
            map.put("messagefrom", messagefrom);
            map.put("LiveFrom", UserSession.liveFrom);

            AnalyticsManager.getInstance().onEvent("Zaya_LiveActivityToken_Double", map);
        }
        joinChannel(token, uid);
        HashMap map = new HashMap();
        map.put("token", token);
        map.put("channel", cname);
        map.put("liveId", liveId);
        map.put("messagefrom", messagefrom);
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onEvent("JoinChannel", map);
        // Records the token so a repeated token can be detected on a later call.
        TokenCache.tokens.put(token, uid);
        channel = cname;
        this.uid = uid;

        // Sets the start time that insertDurationMessage later formats.
        liveController.markStartTime();

        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.IS_FIRST_LINK, false);

        // The event map is kept for checkRandomMatchReady, and the left waiting head is shown from
        // it.
        if (TextUtils.equals(from, "FromRandomMatch")) {
            randomMatchMap = eventBusBaseData.map;
            randomMatchHelper.showLeftWaitHead(randomMatchMap);
        }
        liveController.showWaitingCamera();
        // Clearing the request token stops finish from cancelling the link after a join has
        // happened.
        UserSession.chatRoomId = null;
        UserSession.chatToken = null;
    }

    /**
     * Back press acts only on random-match screens, where it first marks a deliberate exit. Other
     * entry types ignore it.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.equals(from, "FromRandomMatch")) {
            isNavigatingAway = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void resetLiveLayout() {

    }

    /**
     * A finished payment closes FromZayaStyle and random-match screens, skipping the hand-off
     * because isNavigatingAway is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayResultEvent payResultEvent) {
        if (from.equals("FromZayaStyle") || from.equals("FromRandomMatch")) {
            isNavigatingAway = true;
            finish();
            Logger.log(TAG, "LiveActivityUIHelper  954  " + hashCode());
        }
    }
}
