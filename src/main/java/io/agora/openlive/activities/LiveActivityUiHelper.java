/*
 * Runs the call screen of LiveActivity. It binds the answer, reject, hang-up, report and purchase
 * buttons, fetches the peer's profile and then the per-minute link price, and once both have
 * arrived shows the controls and background for the entry path held in from. Clicks go through
 * onClick to per-path reject, accept or hang-up logic, which writes link messages to the IM
 * service, records analytics and finishes the activity. Shared state (peerUser, linkPriceInfo, the
 * two loaded flags and the PayParams statics) is filled by network callbacks, so the accept and
 * charge flows only do their work after those callbacks have run. The helper owns a preview
 * VideoPlayer and three Handlers that drive delayed charging, the typing dots and the free-time
 * countdown; cancelPendingTasks, hideCallUi and releaseVideoPlayer tear these down.
 */
package io.agora.openlive.activities;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.gift.GiftMessage;
import com.soltenor.service.gift.IGiftService;
import app.socket.ServiceLocator;
import com.soltenor.service.pay.PayParams;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.rongim.RongImState;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.service.zaya.ZayaServiceListener;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserInfoCache;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.ImageLoader;
import app.ui.media.LevelIcon;
import app.ui.media.Logger;
import com.soltenor.zaya.common.widget.CamdyImageView;
import com.dynamicload.framework.app.AppContextHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.liulou.live.player.api.DefaultVideoPlayerFactory;
import com.liulou.live.player.core.VideoPlayer;
import com.liulou.live.player.core.VideoStateListener;
import com.opensource.svgaplayer.SVGAImageView;
import app.util.ClickUtils;
import app.util.SpUtils;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import com.ludo.gameplay.R;
import io.agora.openlive.api.LiveApi;
import io.agora.openlive.charge.CallChargeHelper;
import io.agora.openlive.data.LinkPriceBean;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.QueryLevelBean;
import io.agora.openlive.data.VsUserAo;
import io.agora.openlive.helper.ChannelHelper;
import io.agora.openlive.helper.LinkTokenCallback;
import io.agora.openlive.helper.PreviewManager;
import io.agora.openlive.ui.BeautyPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the views bound in bindClickListeners, so a single onClick tells
 * the buttons apart by view identity.
 */
public class LiveActivityUiHelper implements View.OnClickListener {

    /**
     * Set by playVideo. When it is non-null it is told about playback start, and it also stops the
     * preview video from looping in onFinish.
     */
    StartCallback startCallback;

    private LiveActivity activity;

    private FrameLayout matchRightParent;
    private RelativeLayout videoParent;
    private FrameLayout matchLeftParent;
    private View cutCenterView;
    private View cutCenterBottomView;
    SVGAImageView acceptView;
    private View cutView;
    public SimpleDraweeView waitCameraView;
    private View parentView;

    public ImageView avatarView;
    /**
     * Media passed to setupWaitingView. tryShowRealUi uses it on every entry path except
     * FromMySelfCall, which takes the peer's private media instead.
     */
    private String videoUrl;
    private String photoUrl;
    /**
     * Set by setupLianMai to true when the local user is not an anchor. logCallSuccess reads it to
     * pick the direction label and which id is logged as anchorid.
     */
    boolean anchorToUser;
    /**
     * Set through setMsgId. On the robot paths rejectCall marks this IM message read when it is
     * non-empty.
     */
    private String readMessageId;
    private RelativeLayout robotPreviewParent;
    private TextView contentView;
    private TextView contentView1;
    private TextView contentView2;
    /**
     * Filled only by the requestLinkPrice callback. It stays null for FromRandomMatch, because
     * loadUserInfo skips the request there; chargeLink and startCalling stop early when it is
     * null.
     */
    public LinkPriceBean linkPriceInfo;

    private View reportView;

    /**
     * Created lazily by playVideoUrl and set back to null by releaseVideoPlayer, including on a
     * playback error.
     */
    private VideoPlayer mVideoPlayer;
    private long playStartMillis;
    /**
     * Kept so that onFinish can prepare the same address again to loop the preview.
     */
    private String playUrl;

    /**
     * Peer id from the constructor. setMatchedUser overwrites it with the otherUid value of the
     * matched user.
     */
    public String otherVsId;
    public CamdyImageView bigBgView;
    public UserInfoBean peerUser;
    /**
     * Entry path string. Many methods call from.equals(...), so a null passed to the constructor
     * would throw there.
     */
    private String from = "";
    /**
     * When true, hangUpCenter only logs the hang-up and skips the cancel message and the link
     * cancellation.
     */
    public boolean autoHangUp = false;

    private static final String TEST_VIDEO_URL = "http://video-qa.example/test/mm.mp4";

    /**
     * Set by markStartTime. logCallEnd measures the call length from this value.
     */
    public long startTime = 0;
    /**
     * Copied once from UserSession.isInCall when the helper is built, so later changes to that
     * static are not seen here.
     */
    public boolean freeCall = UserSession.isInCall;
    private boolean robotMode;
    /**
     * tryShowRealUi waits for both flags. Because requestLinkPrice is only issued from the
     * user-info callback, the price callback is normally the one that triggers it; for
     * FromRandomMatch the price flag never becomes true.
     */
    private boolean userInfoLoaded = false;
    private boolean linkPriceLoaded = false;

    /**
     * Gates rejectRobotNotify, so the server is told about a robot-call rejection only when the
     * caller asked for it.
     */
    private boolean rejectNotify;
    /**
     * Makes the robot accept event fire at most once for each helper, however many times accept is
     * tapped.
     */
    private boolean robotAcceptReported = false;


    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True until the local user has joined the call's channel.
     */
    public boolean waitingForAnswer = true;

    /**
     * The three typing dots. startCalling looks them up and builds dotList; hideCallUi checks
     * dotList for null because startCalling may never have run.
     */
    private View dot1;

    private View dot2;
    private View dot3;
    private List<View> dotList;

    /**
     * Views are looked up from the activity's content, so the activity's layout must already be
     * set. The accept button gets its SVGA animation before the click listeners are bound.
     */
    public LiveActivityUiHelper(LiveActivity activity, String otherVsId, String from, boolean rejectNotify) {
        this.activity = activity;
        this.otherVsId = otherVsId;

        this.from = from;
        this.rejectNotify = rejectNotify;

        avatarView = activity.findViewById(R.id.iv_avatar);
        robotPreviewParent = activity.findViewById(R.id.rel_robot_preview_parent);

        matchRightParent = activity.findViewById(R.id.match_right_parent);
        parentView = activity.findViewById(R.id.parent);

        cutCenterView = activity.findViewById(R.id.live_onetoone_lianmai_cut_center);
        cutCenterBottomView = activity.findViewById(R.id.live_onetoone_lianmai_cut_center_bottom);
        acceptView = activity.findViewById(R.id.live_onetoone_lianmai_accept);
        SvgaLoader.loadAsset(AppContextHolder.getContext(), "acceptlink.svga", acceptView);
        cutView = activity.findViewById(R.id.live_onetoone_lianmai_cut);

        videoParent = activity.findViewById(R.id.video_parent);
        matchLeftParent = activity.findViewById(R.id.match_left_parent);


        reportView = activity.findViewById(R.id.iv_report);

        contentView = activity.findViewById(R.id.tv_content);
        contentView1 = activity.findViewById(R.id.tv_content1);
        contentView2 = activity.findViewById(R.id.tv_content2);
        // The flag overload of Html.fromHtml exists from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentView2.setText(Html.fromHtml(AppContextHolder.getContext().getString(R.string.str_bean_not_enough), Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentView2.setText(Html.fromHtml(AppContextHolder.getContext().getString(R.string.str_bean_not_enough)));
        }

        bindClickListeners();
    }

    /**
     * Every view here reports to this.onClick. setupHeaderAndReport later gives iv_report, the
     * same view as reportView, its own listener, which replaces this binding.
     */
    private void bindClickListeners() {
        cutCenterView.setOnClickListener(this);
        cutCenterBottomView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        cutView.setOnClickListener(this);

        reportView.setOnClickListener(this);

        contentView2.setOnClickListener(this);
    }


    /**
     * Stores the media for tryShowRealUi and starts the chain: loadUserInfo, then
     * requestLinkPrice, then tryShowRealUi.
     */
    public void setupWaitingView(String videoUrl, String photoUrl, boolean isShowVideo) {
        this.videoUrl = videoUrl;
        this.photoUrl = photoUrl;
        robotMode = false;

        HashMap<String, String> map = new HashMap<>();
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "openLiveActivity", map);

        loadUserInfo();
    }


    /**
     * Requires peerUser to be set. The server is asked for the level with AnchorOrUser 1 for an
     * anchor peer and 0 otherwise, and the icons are shown only to a VIP local user; the request
     * is made either way.
     */
    public void loadUserLevel() {
        QueryLevelAo ao = new QueryLevelAo();
        if (peerUser.isAnchor()) {
            ao.AnchorOrUser = 1;
        } else {
            ao.AnchorOrUser = 0;
        }

        ao.targetUserId = peerUser.userId;
        ao.targetAppId = peerUser.appId;
        if (UserManager.isVip()) {
            activity.findViewById(R.id.match_iv_level).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.iv_level).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.match_iv_level).setVisibility(View.GONE);
            activity.findViewById(R.id.iv_level).setVisibility(View.GONE);
        }

        // On success the grade is written into peerUser.level and into both level icons, the
        // live-top one and the match-top one.
        LiveApi.queryLevel(ao, new RetrofitCallback<QueryLevelBean>() {
            @Override
            public void onSuccess(QueryLevelBean queryLevelBean) {
                peerUser.level = queryLevelBean.grade;
                ImageView levelView = activity.findViewById(R.id.iv_level);
                LevelIcon.setLevelIcon(queryLevelBean.grade, levelView);
                ImageView levelView1 = activity.findViewById(R.id.match_iv_level);
                LevelIcon.setLevelIcon(queryLevelBean.grade, levelView1);
            }
        });
    }

    public void showBottomBar() {
        activity.findViewById(R.id.parent_normalbottom).setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        activity.findViewById(R.id.parent_normalbottom).setVisibility(View.GONE);
    }

    /**
     * Does nothing until peerUser exists. Only the success callback is handled, so a failed
     * request leaves linkPriceLoaded false and the real UI never appears through tryShowRealUi.
     */
    private void requestLinkPrice() {
        if (peerUser == null) return;

        LinkRequestAo ao = new LinkRequestAo();
        ao.appId = peerUser.appId;
        ao.userId = peerUser.userId;

        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("vsId", otherVsId);
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().logEvent("LiveActivity_getLinkPrice", map);

        LiveApi.getLinkPrice(ao, new RetrofitCallback<LinkPriceBean>() {
            @Override
            public void onSuccess(LinkPriceBean linkPriceInfo) {

                // A response that arrives after the screen has closed is dropped before any field
                // or view is touched.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                LiveActivityUiHelper.this.linkPriceInfo = linkPriceInfo;
                linkPriceLoaded = true;

                HashMap<String, String> map = new HashMap<>();
                map.put("from", from);
                map.put("vsId", otherVsId);
                map.put("LiveFrom", UserSession.liveFrom);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "LiveActivityGetLinkPriceSuccess", map);

                tryShowRealUi();
            }
        });

    }

    /**
     * Runs only once both the profile and the price have arrived. It shows the controls, builds
     * the main view, and then showRobotVideoView shows the controls a second time.
     */
    private void tryShowRealUi() {
        if (linkPriceLoaded && userInfoLoaded) {
            showCallControls();

            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            map.put("vsId", otherVsId);
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "LiveActivityshowRealUI", map);
            // Example: for FromMySelfCall the private video address is passed, but showMainView
            // clears url on this path, so only the private photo, or failing that the head image,
            // reaches the screen.
            if (from.equals("FromMySelfCall")) {
                showMainView(peerUser, peerUser.privateVideoUrl, peerUser.privatePhotoUrl);

            } else {
                showMainView(peerUser, videoUrl, photoUrl);
            }

            showRobotVideoView();
        }
    }

    /**
     * Logs the robot video-call view event only on the two robot paths. The showCallControls call
     * below runs on every path.
     */
    private void showRobotVideoView() {
        if ("FromRobotCall".equals(from) || from.equals("FromRandomFinishActivity")) {

            HashMap<String, String> map = new HashMap<>();
            map.put("anchorid", otherVsId);
            if (peerUser != null && !TextUtils.isEmpty(peerUser.nickname)) {
                map.put("anchorname", peerUser.nickname);
            }
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_robot_videocall_view", map);
        }

        showCallControls();
    }

    /**
     * Fetches the peer by vsId. On success it caches the profile, publishes the nickname and
     * avatar to the IM service, requests the link price (except for FromRandomMatch) and records
     * the peer as the payment target.
     */
    private void loadUserInfo() {
        VsUserAo ao = new VsUserAo();
        ao.vsId = otherVsId;

        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("vsId", otherVsId);
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().logEvent("LiveActivity_getUserInfoByVsId", map);

        LiveApi.getUserInfoByVsId(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean otherUserInfo) {
                // The cache is written before the activity check, so the profile is stored even
                // when the screen has already closed.
                UserInfoCache.saveUserInfo(String.valueOf(otherUserInfo.id), otherUserInfo);
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }

                userInfoLoaded = true;

                HashMap<String, String> map = new HashMap<>();
                map.put("from", from);
                map.put("vsId", otherVsId);
                map.put("LiveFrom", UserSession.liveFrom);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "LiveActivityGetUserInfoByVsIdSuccess", map);

                peerUser = otherUserInfo;
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(otherVsId, peerUser.nickname, peerUser.headImg);

                // FromRandomMatch never loads a price, which is why tryShowRealUi does not fire on
                // that path; setMatchedUser builds its view directly instead.
                if (!TextUtils.equals(from, "FromRandomMatch")) {
                    requestLinkPrice();
                }

                PayParams.robotUid = String.valueOf(otherUserInfo.id);
                PayParams.robotNickName = otherUserInfo.nickname;
            }
        });
    }

    /**
     * Fills the big background from the head image and fills the header. It then picks the media:
     * a video if url survives, else photoUrl, else the head image. After that it runs the
     * path-specific setup, and setupZayaStyle runs last unless setupMySelfCall returns early.
     */
    private void showMainView(UserInfoBean userInfoBean, String url, String photoUrl) {
        CamdyImageView bg = activity.findViewById(R.id.match_pic_big_bg);
        bg.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(userInfoBean.headImg, bg, 3, 10);
        setupHeaderAndReport();

        // Example: on FromZayaStyle with a non-empty video address, url becomes "", so the photo
        // branch is used if photoUrl is set, otherwise the head image.
        if (from.equals("FromMySelfCall")
                || from.equals("FromZayaStyle")
                || robotMode
                || from.equals("FromRandomFinishActivity")) {
            url = "";
        }

        // Logs the robot's video address, or a placeholder text when it is empty, together with
        // the robot's id and name.
        if (robotMode) {

            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(videoUrl)) {
                map.put("videoUrl", videoUrl);
            } else {
                map.put("videoUrl", "video url null");
            }
            map.put("robotId", String.valueOf(peerUser.id));
            map.put("robotName", peerUser.nickname);
            map.put("LiveFrom", UserSession.liveFrom);

            AnalyticsManager.getInstance().logEvent("Zaya_GetRobotZ", map);

        }

        // The uploaded cover photo is used only when no video is played; both the z background and
        // the wait background receive the same image.
        if (!TextUtils.isEmpty(url)) {
            playVideoUrl(url, false);
        } else if (!TextUtils.isEmpty(photoUrl)) {//没有主播视频时才可以使用主播上传的封面图
            CamdyImageView bg1 = activity.findViewById(R.id.iv_z_bg);
            bg1.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(photoUrl, bg1, 3, 10);

            CamdyImageView ivLiveWaitBg = activity.findViewById(R.id.iv_live_wait_bg);
            ImageLoader.loadImage(photoUrl, ivLiveWaitBg, 3, 10);

        } else {
            CamdyImageView bg1 = activity.findViewById(R.id.iv_z_bg);
            bg1.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(userInfoBean.headImg, bg1, 3, 10);

            CamdyImageView ivLiveWaitBg = activity.findViewById(R.id.iv_live_wait_bg);
            ImageLoader.loadImage(peerUser.headImg, ivLiveWaitBg, 3, 10);

        }


        // setupMySelfCall returns true only when the local user info is missing, and in that case
        // setupZayaStyle is skipped.
        if (from.equals("FromMySelfCall")) {
            boolean b = setupMySelfCall();
            if (b) return;
        } else if (from.equals("FromRobotCall") || from.equals("FromRandomFinishActivity")) {
            showRobotPayInfo();

        } else if (from.equals("FromLianMai")) {
            setupLianMai();

        } else if (from.equals("FromRandomMatch")) {

            // Random-match calls record a fixed pay source instead of UserSession.liveFrom.
            PayParams.payFrom = "Form_MatchPreview";
            PayParams.robotUid = String.valueOf(peerUser.id);
            PayParams.robotNickName = peerUser.nickname;
        }

        setupZayaStyle();
    }


    /**
     * Shows the hint text and records the peer as the payment target for the purchase flow.
     */
    private void showRobotPayInfo() {
        contentView1.setVisibility(View.VISIBLE);

        PayParams.payFrom = UserSession.liveFrom;
        PayParams.robotUid = String.valueOf(peerUser.id);
        PayParams.robotNickName = peerUser.nickname;

    }
    /**
     * Read once from the stored register bean when the helper is created, so the gold and VIP
     * checks below use that snapshot. The register bean must exist, because .userInfo is read from
     * it directly.
     */
    UserInfoBean myUserInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;

    /**
     * A non-anchor who is not in a free call starts the calling animation and the delayed charge.
     * A VIP with enough gold, or a VIP already in a call, also starts link auth at once. Example:
     * price 20 and VIP gold 30 gives startLinkAuth; VIP gold 10 and not in a call leaves only the
     * charge that startCalling schedules.
     */
    private boolean setupMySelfCall() {
        PayParams.payFrom = UserSession.liveFrom;
        PayParams.robotUid = String.valueOf(peerUser.id);
        PayParams.robotNickName = peerUser.nickname;
        if (myUserInfo == null) return true;

        if (!myUserInfo.isAnchor() && !freeCall) {
            startCalling(otherVsId);
        }

        if ((myUserInfo.isVip() && linkPriceInfo != null && myUserInfo.gold >= linkPriceInfo.price) || (myUserInfo.isVip() && UserSession.isInCall)) {
            startLinkAuth();
        }
        return false;
    }

    /**
     * Only FromZayaStyle shows the match overlay: the peer's avatar on the left, the local user's
     * avatar on the right, and texts built from the peer's nickname. The three hint texts are
     * hidden and the matched view is logged; every other path hides the overlay.
     */
    private void setupZayaStyle() {
        View view = activity.findViewById(R.id.matchParent);
        if (from.equals("FromZayaStyle")) {
            PayParams.payFrom = UserSession.liveFrom;
            PayParams.robotUid = String.valueOf(peerUser.id);
            PayParams.robotNickName = peerUser.nickname;
            view.setVisibility(View.VISIBLE);

            SimpleDraweeView simpleDraweeView = activity.findViewById(R.id.simpleView);
            ImageLoader.loadResource(R.mipmap.match_heart, simpleDraweeView);
            ImageView imageView = activity.findViewById(R.id.iv_left);
            if (!TextUtils.isEmpty(peerUser.headImg)) {
                ImageLoader.loadUrl(imageView, peerUser.headImg);
            }

            ImageView imageView2 = activity.findViewById(R.id.iv_right);
            ImageLoader.loadUrl(imageView2, myUserInfo.headImg);

            TextView textView = activity.findViewById(R.id.tv_match_content);
            textView.setText(AppContextHolder.getContext().getString(R.string.str_match_content, peerUser.nickname));

            TextView textView2 = activity.findViewById(R.id.tv_match_content_bottom);
            textView2.setText(AppContextHolder.getContext().getString(R.string.str_match_content_bottom, peerUser.nickname));

            contentView1.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            contentView2.setVisibility(View.GONE);

            reportMatched();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * For a non-anchor, a VIP with gold at least the price sees the per-call cost. Otherwise
     * contentView1 is made visible with whatever text it already holds. Example: price 30 and VIP
     * gold 50 shows the cost; gold 10 does not.
     */
    public void setupLianMai() {
        PayParams.payFrom = UserSession.liveFrom;
        PayParams.robotUid = String.valueOf(peerUser.id);
        PayParams.robotNickName = peerUser.nickname;

        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", String.valueOf(peerUser.id));
        map.put("anchorname", String.valueOf(peerUser.nickname));
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_OpenLiveActivityFromLianMai", map);


        if (!myUserInfo.isAnchor()) {

            if ((myUserInfo.isVip() && linkPriceInfo != null && myUserInfo.gold >= linkPriceInfo.price)) {
                if (linkPriceInfo != null) {
                    contentView1.setVisibility(View.VISIBLE);
                    contentView1.setText(AppContextHolder.getContext().getString(R.string.str_call_cost, String.valueOf(linkPriceInfo.price)));
                }
            } else {
                contentView1.setVisibility(View.VISIBLE);
            }

        }
        // The anchor side is marked false, which logCallSuccess reports as "user to anchor" with
        // the local id.
        if (myUserInfo.isAnchor()) {
            anchorToUser = false;
        } else {
            anchorToUser = true;
        }


    }

    /**
     * The peer fields are added only when peerUser exists; LiveFrom is always logged.
     */
    private void reportMatched() {
        HashMap<String, String> map = new HashMap<>();
        if (peerUser != null) {
            map.put("anchorid", String.valueOf(peerUser.id));
            map.put("anchorname", String.valueOf(peerUser.nickname));
        }

        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_matched_view", map);
    }


    /**
     * Stores the callback before playback starts, so onStart can report to it and onFinish stops
     * looping.
     */
    public void playVideo(String urlStr, boolean needVoice, StartCallback startCallback) {
        this.startCallback = startCallback;
        playVideoUrl(urlStr, needVoice);
    }


    /**
     * Reuses the existing player and only updates its voice flag; otherwise it builds a new one.
     * The render view goes into the left match container for FromRandomMatch and into videoParent
     * on every other path, and prepare then loads the address.
     */
    public void playVideoUrl(String url, boolean isShowVideo) {
        playUrl = url;
        if (mVideoPlayer == null) {
            createVideoPlayer(isShowVideo);
        } else {
            mVideoPlayer.setNeedVoice(isShowVideo);
        }
        View renderView = mVideoPlayer.getRenderView(activity);

        if (TextUtils.equals(from, "FromRandomMatch")) {
            matchLeftParent.addView(renderView);
        } else {
            videoParent.addView(renderView);
        }

        mVideoPlayer.prepare(url);
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Builds the player through the default factory with 0, 0. On error the player is released, so
     * the next playVideoUrl builds a fresh one.
     */
    private void createVideoPlayer(boolean showRemote) {
        mVideoPlayer = new DefaultVideoPlayerFactory().create(0, 0);
        mVideoPlayer.init(activity, showRemote);
        mVideoPlayer.registeStateListener(new VideoStateListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void onError(int what, String msg) {
                releaseVideoPlayer();
            }

            @Override
            public void onStart() {
                // Records when playback actually began, then notifies the callback registered
                // through playVideo.
                playStartMillis = System.currentTimeMillis();
                if (startCallback != null) {
                    startCallback.start();
                }
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onFinish() {
                // loop the preview video unless a start callback drives playback
                if (startCallback == null) {
                    mVideoPlayer.prepare(playUrl);
                }
            }
        });
    }

    /**
     * Setting the field to null makes getVideoPlayer return null afterwards and makes the next
     * playVideoUrl build a new player.
     */
    public void releaseVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /**
     * FromMySelfCall is an outgoing call, so it gets only the centre hang-up button. Every other
     * path is incoming and shows accept and reject instead.
     */
    public void showCallControls() {
        // controls were already set by setMatchedUser
        if (matchedFromServer) return;
        if (from.equals("FromMySelfCall")) {
            acceptView.setVisibility(View.GONE);
            cutView.setVisibility(View.GONE);
            cutCenterView.setVisibility(View.VISIBLE);
        } else {
            acceptView.setVisibility(View.VISIBLE);
            cutView.setVisibility(View.VISIBLE);
            cutCenterView.setVisibility(View.GONE);
        }
    }

    /**
     * The peerUser check comes before the fast-click filter, so any bound button closes the screen
     * while the profile has not loaded yet. contentView2 opens the purchase screen.
     */
    @Override
    public void onClick(View v) {

        if (peerUser == null) {
            activity.finish();
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(cutCenterView) || v.equals(cutCenterBottomView)) {
            hangUpCenter();

        } else if (v.equals(cutView)) {
            rejectCall();

        } else if (v.equals(acceptView)) {
            acceptCall();

        } else if (v.equals(reportView)) {
            reportView.setVisibility(View.GONE);
            ToastUtils.show(R.string.live_onetoone_has_been_report);

        } else if (v.equals(contentView2)) {
            openPurchase();
        }
    }

    /**
     * Opens the purchase screen for the peer's userId, passing 11 as the last argument.
     */
    private void openPurchase() {
        if (peerUser != null) {
            ServiceLocator.getService(ZayaService.class).startPurchaseActivity(activity, peerUser.userId, 11);
        }

    }


    /**
     * There are three branches. The robot paths notify the server, write the rejection and mark
     * the IM message read. FromLianMai and FromZayaStyle reject the link on the server. Any other
     * from value does nothing here.
     */
    private void rejectCall() {
        if (peerUser == null) {
            activity.finish();
            return;

        } else if (from.equals("FromRobotCall") || from.equals("FromRandomFinishActivity")) {
            rejectRobotNotify();
            insertMessage(false, AppContextHolder.getContext().getString(R.string.zaya_rejected));

            HashMap<String, String> map = new HashMap<>();
            map.put("anchorid", otherVsId);
            if (peerUser != null) {
                map.put("anchorname", peerUser.nickname);
            }
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_robot_videocall_decline_click", map);

            if (readMessageId != null && peerUser != null && peerUser.userId != null && !TextUtils.isEmpty(readMessageId)) {
                ServiceLocator.getService(IRongIMService.class).userReadAngleMessage(readMessageId, peerUser.userId, peerUser.appId);
            }

            // The date is the device's current day as yyyy-MM-dd in the default time zone. The
            // first reject on a given day stores it and posts goIMList to refresh the chat list,
            // and this branch then does not finish the activity itself; a later reject on the same
            // day finishes it.
            if (from.equals("FromRandomFinishActivity")) {
                String savedRefreshTime = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.IM_REFRESH_DATE, "");
                Date dateTime = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = sdf.format(dateTime);

                if (!TextUtils.equals(savedRefreshTime, currentTime)) {
                    SpUtils.putString(AppContextHolder.getContext(), PrefKeys.IM_REFRESH_DATE, currentTime);


                    //聊天列表界面刷新一次
                    EventBusBaseData eventBusData = new EventBusBaseData();
                    eventBusData.KEY = EventBusBaseData.goIMList;
                    EventBus.getDefault().post(eventBusData);

                } else {
                    activity.finish();
                    Logger.log("LiveActivity", "LiveActivityUIHelper  598  " + activity.hashCode());
                }

            } else {
                activity.finish();
                Logger.log("LiveActivity", "LiveActivityUIHelper  601  " + activity.hashCode());
            }
        } else if (from.equals("FromLianMai") || from.equals("FromZayaStyle")) {


            // The rejection is sent with the reason "click", and the local IM history gets a
            // rejection message that is not addressed to self.
            ChannelHelper.rejectLink(peerUser.userId, peerUser.appId, "click");
            ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, otherVsId, AppContextHolder.getContext().getString(R.string.zaya_rejected));

            if (TextUtils.equals(from, "FromZayaStyle")) {
                HashMap<String, String> map = new HashMap<>();
                if (peerUser != null) {
                    map.put("anchorid", otherVsId);
                    map.put("anchorname", peerUser.nickname);
                }
                map.put("LiveFrom", UserSession.liveFrom);
                AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_matched_skip_click", map);

                Log.d("RoomListFragment", "clickCutRight           1");

            }


            // A non-VIP rejecting a match that came from the Zaya-style match helper is sent to
            // the random-finish screen with the pending requests. The activity finishes only when
            // that screen reports completion, and the pending requests are cleared at that point.
            if (!UserManager.isVip() && from.equals("FromZayaStyle") && TextUtils.equals(UserSession.liveFrom, "fromZayaStyleMatchUIHelper")) {
                ZayaService zayaService = ServiceLocator.getService(ZayaService.class);
                zayaService.startGoRandomFinishActivity(peerUser.userId, peerUser.appId, activity, UserSession.pendingRequests, false, new ZayaServiceListener() {
                    @Override
                    public void onComplete() {
                        UserSession.pendingRequests = null;

                        activity.finish();
                        Logger.log("LiveActivity", "LiveActivityUIHelper  626  " + activity.hashCode());

                    }
                });
            } else {
                activity.finish();
                Logger.log("LiveActivity", "LiveActivityUIHelper  630  " + activity.hashCode());
            }
        }
    }

    /**
     * Writes the rejection as a message to self, then closes the screen; without a peer it only
     * closes the screen.
     */
    public void declineCall() {
        if (peerUser == null) {
            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  641  " + activity.hashCode());

            return;
        }
        ServiceLocator.getService(IRongIMService.class).insertLinkMessage(true, otherVsId, AppContextHolder.getContext().getString(R.string.zaya_rejected));
        activity.finish();
        Logger.log("LiveActivity", "LiveActivityUIHelper  645  " + activity.hashCode());

    }

    /**
     * The activity finishes before the end event is logged. When peerUser is null no end event is
     * logged at all.
     */
    public void finishAndLogCall() {
        if (peerUser == null) {
            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  656  " + activity.hashCode());

            return;
        }
        activity.finish();
        Logger.log("LiveActivity", "LiveActivityUIHelper  659  " + activity.hashCode());

        logCallEnd(startTime);
    }

    /**
     * The duration is truncated to whole seconds, and type is "0" under 30 s and "1" otherwise.
     * Example: 29 999 ms gives 29 and type "0"; 45 500 ms gives 45 and type "1".
     */
    private void logCallEnd(long startTimeMillis) {
        HashMap<String, String> map = new HashMap<>();
        long timeGap = (System.currentTimeMillis() - startTimeMillis) / 1000;

        if (peerUser != null) {
            map.put("anchorid", String.valueOf(peerUser.id));
        }

        map.put("calltime", String.valueOf(timeGap));
        if (timeGap < 30) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_videocall_end", map);
    }

    /**
     * Same as declineCall but writes the cancel text as a message not addressed to self.
     */
    public void cancelCall() {
        if (peerUser == null) {
            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  679  " + activity.hashCode());

            return;
        }
        ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, otherVsId, AppContextHolder.getContext().getString(R.string.zaya_cancel));
        activity.finish();
        Logger.log("LiveActivity", "LiveActivityUIHelper  683  " + activity.hashCode());

    }

    /**
     * Without a peer it only closes the screen and logs that there was no data. Otherwise an
     * automatic hang-up just logs, while a manual one writes a cancel message and cancels the link
     * unless the peer's role is "4"; the screen closes in both cases.
     */
    private void hangUpCenter() {
        if (peerUser == null) {
            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  692  " + activity.hashCode());

            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            map.put("otherVsId", otherVsId);
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "LiveActivity_clickCutCenterBecauseNoData", map);
        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            map.put("otherVsId", otherVsId);
            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "LiveActivity_clickCutCenter", map);

            if (autoHangUp) {
                logHangup();
            } else {
                ServiceLocator.getService(IRongIMService.class).insertLinkMessage(true, otherVsId, AppContextHolder.getContext().getString(R.string.zaya_cancel));
                if (!TextUtils.equals(peerUser.role, "4")) {
                    ChannelHelper.cancelLink(peerUser.userId, peerUser.appId);
                }
            }

            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  709  " + activity.hashCode());

        }
    }


    /**
     * The detail fields are added only when both users are known; the channel is added only when
     * the activity has one.
     */
    private void logHangup() {
        HashMap<String, String> map = new HashMap<>();

        if (myUserInfo != null && peerUser != null) {

            if (myUserInfo.isAnchor()) {
                map.put("from", "anchor");
            } else {
                map.put("from", "user");
            }
            map.put("anchorid", String.valueOf(peerUser.id));
            map.put("anchorname", String.valueOf(peerUser.nickname));
            if (!TextUtils.isEmpty(activity.channel)) {
                map.put("channel", activity.channel);
            }
        }
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_video_hangup_click", map);
    }

    /**
     * Reveals the remote preview container for the path, the right match container for
     * FromRandomMatch and the robot preview otherwise, and unhides its first child. It hides the
     * centre hang-up button and wires up the gift button and the gold display.
     */
    public void showCallPanel() {
        if (TextUtils.equals(from, "FromRandomMatch")) {
            if (matchRightParent.getChildCount() > 0) {
                matchRightParent.getChildAt(0).setVisibility(View.VISIBLE);
            }
            matchRightParent.setVisibility(View.VISIBLE);
        } else {
            if (robotPreviewParent.getChildCount() > 0) {
                robotPreviewParent.getChildAt(0).setVisibility(View.VISIBLE);
            }
            robotPreviewParent.setVisibility(View.VISIBLE);
        }

        activity.findViewById(R.id.live_onetoone_lianmai_cut_center).setVisibility(View.GONE);

        SVGAImageView gift = activity.findViewById(R.id.iv_gift);
        gift.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.gropMyHadJionBottom).setVisibility(View.VISIBLE);
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(peerUser);
            }
        });

        TextView tvDiamondsNum = activity.findViewById(R.id.tv_diamonds_num);
        tvDiamondsNum.setText(String.valueOf(UserManager.getGold()));
        activity.findViewById(R.id.parent_bottom_gold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //金币充值对话框
                if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
                    return;
                }
                ServiceLocator.getService(ZayaService.class).getDiamondDialog(ActivityStack.getInstance().getTopActivity(), null).show();

            }
        });

    }

    /**
     * The null check lets this be called from layouts or states where the gold counter is absent.
     */
    public void refreshGold() {
        TextView tvDiamondsNum = activity.findViewById(R.id.tv_diamonds_num);
        if (tvDiamondsNum == null) return;
        tvDiamondsNum.setText(String.valueOf(UserManager.getGold()));
    }

    /**
     * Opens the gift panel aimed at the peer with the scene "videocall" and the activity's current
     * channel.
     */
    private void sendGift(UserInfoBean userInfoBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_videocall_gift_click", map);

        ServiceLocator.getService(IGiftService.class).showGiftView(userInfoBean.nickname, userInfoBean.userId, userInfoBean.appId, String.valueOf(userInfoBean.id), "videocall", activity.channel);
    }

    /**
     * The accept click is logged first on every path. The robot paths then log and charge with
     * position 7. FromLianMai either charges or accepts straight away, and FromZayaStyle charges
     * with position 15 while keeping the hint text invisible.
     */
    private void acceptCall() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("otherVsId", otherVsId);
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_LiveActivity_AcceptClickView", map);

        if (from.equals("FromRobotCall") || from.equals("FromRandomFinishActivity")) {
            logRobotAccept();
            logAcceptIm();

            showConnecting(R.string.str_agora_connecting, R.string.str_agora_connecting, View.VISIBLE, 7);

            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_LiveActivity_AcceptClickFromRobot", null);


        } else if (from.equals("FromLianMai")) {
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_LiveActivity_AcceptClickFromLianMai", null);


            Logger.log("mySelfUserInfo", "mySelfUserInfo   " + new Gson().toJson(myUserInfo));
            // A paying caller (not an anchor and not in a free call) who is not a VIP, has no
            // price, or has less gold than the price goes through the charge. Example: price 30
            // and VIP gold 50 skips the charge and accepts the link; gold 10 charges with position
            // 6.
            if ((!myUserInfo.isAnchor() && !freeCall) && (!myUserInfo.isVip() || linkPriceInfo == null || myUserInfo.gold < linkPriceInfo.price)) {
                showConnecting(R.string.str_agora_connecting, R.string.str_agora_connecting, View.VISIBLE, 6);
            } else {
                // This switches straight to in-call controls; the token from acceptLink is handed
                // on through postLinkEvent.
                contentView1.setVisibility(View.GONE);
                acceptView.setVisibility(View.GONE);
                cutView.setVisibility(View.GONE);
                cutCenterView.setVisibility(View.VISIBLE);
                if (peerUser != null) {
                    ChannelHelper.acceptLink(peerUser.userId, peerUser.appId, new LinkTokenCallback() {
                        @Override
                        public void onToken(String token, String channel, String liveId) {
                            postLinkEvent(token, channel, liveId);
                        }
                    });
                }

            }
        } else if (from.equals("FromZayaStyle")) {
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_LiveActivity_AcceptClickFromMatch", null);
            showConnecting(R.string.str_agora_connecting, R.string.str_agora_connecting, View.INVISIBLE, 15);

            HashMap<String, String> map1 = new HashMap<>();
            map1.put("LiveFrom", UserSession.liveFrom);
            if (peerUser != null) {
                map1.put("anchorid", otherVsId);
                map1.put("anchorname", peerUser.nickname);
            }
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_matched_accept_click", map1);

        }
    }

    /**
     * Packs the token, the local uid read from the register bean, the channel, the "http" source
     * and the live id into one event. It is passed straight to handleLinkRequest instead of being
     * posted on the EventBus.
     */
    private void postLinkEvent(String token, String channel, String liveId) {
        EventBusBaseData eventBusData = new EventBusBaseData();
        eventBusData.map = new HashMap<>();
        eventBusData.map.put("token", token);
        eventBusData.map.put("uid", String.valueOf(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.id));

        eventBusData.map.put("channel", channel);
        eventBusData.map.put("messagefrom", "http");
        eventBusData.map.put("liveId", liveId);
        activity.handleLinkRequest(eventBusData);
    }


    /**
     * Created without a Looper argument, so it binds to the thread that builds the helper, and
     * that thread must have one. Its pending tasks are removed by cancelPendingTasks.
     */
    Handler handler = new Handler();

    private void showConnecting(int connectingText, int connectedText, int contentVisibility, int pos) {
        // charge at once if the connecting text is already shown, otherwise after 2 seconds
        if (contentView1.getText().toString().equals(AppContextHolder.getContext().getString(connectingText))) {
            chargeLink(pos);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chargeLink(pos);
                }
            }, 2000);

        }

        contentView1.setText(AppContextHolder.getContext().getString(connectedText));
        contentView1.setVisibility(contentVisibility);
    }

    /**
     * Does nothing unless the local user, the peer and the price are all known. contentView1 is
     * hidden when the charge completes, and on cancel it is hidden only while a peer is present.
     */
    private void chargeLink(int pos) {
        if (myUserInfo == null || peerUser == null || linkPriceInfo == null) {
            return;
        }
        CallChargeHelper.charge(false, linkPriceInfo.price, activity, otherVsId, pos, new CallChargeHelper.ChargeCallback() {
            @Override
            public void onCancel() {

                if (peerUser != null) {
                    contentView1.setVisibility(View.GONE);
                }

            }

            @Override
            public void onComplete() {
                contentView1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs only when the IM state holds both a robot type and an extend type. The message id is
     * the state's prefix followed by extendType.
     */
    private void logAcceptIm() {
        HashMap<String, String> map = new HashMap();

        if (otherVsId !=null){
            map.put("anchorid", otherVsId);
        }

        if (!TextUtils.isEmpty(RongImState.robotType) && !TextUtils.isEmpty(RongImState.extendType)) {
            map.put("messageid", RongImState.getMessageIdPrefix() + RongImState.extendType);
            map.put("messageType", RongImState.getMessageType());
            if (peerUser != null) {
                map.put("anchorname", peerUser.nickname);
            }

            map.put("LiveFrom", UserSession.liveFrom);
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_im_videocall_accept_click", map);
        }
    }

    private void logRobotAccept() {
        HashMap<String, String> map3 = new HashMap();
        map3.put("LiveFrom", UserSession.liveFrom);
        map3.put("anchorid", otherVsId);
        if (peerUser != null) {
            map3.put("anchorname", peerUser.nickname);
        }
        if (!robotAcceptReported) {
            AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_robot_videocall_accept_click", map3);
            robotAcceptReported = true;
        }
    }

    /**
     * Sends the rejection notice only when the constructor's rejectNotify flag is set and the peer
     * is known.
     */
    protected void rejectRobotNotify() {
        if (peerUser != null && rejectNotify) {
            ChannelHelper.notifyReject(peerUser.userId, peerUser.appId);
        }
    }

    /**
     * Shows the beauty settings popup anchored to the bottom of the root view.
     */
    private void showBeautyPopup() {
        BeautyPopupWindow popupWindow = new BeautyPopupWindow(activity);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Tears down the waiting UI: hides the background and the hint texts, stops the preview and
     * hides the dots. Stopping typingHandler here is the only place the dot loop ends, and
     * waitingForAnswer is cleared.
     */
    public void hideCallUi() {
        activity.findViewById(R.id.iv_z_bg).setVisibility(View.GONE);

        PreviewManager.getInstance().stop();
        contentView.setVisibility(View.GONE);
        contentView1.setVisibility(View.GONE);

        if (dotList != null) {
            for (int i = 0; i < dotList.size(); i++) {
                dotList.get(i).setVisibility(View.GONE);
            }
        }

        typingHandler.removeCallbacksAndMessages(null);
        waitingForAnswer = false;
    }

    /**
     * anchorToUser is false unless setupLianMai set it. On every other path the call is therefore
     * logged as "user to anchor" with the local id.
     */
    public void logCallSuccess() {
        activity.findViewById(R.id.matchParent).setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();

        if (!anchorToUser) {
            map.put("from", "user to anchor");
            map.put("anchorid", String.valueOf(myUserInfo.id));
        } else {
            map.put("from", "anchor to user");
            map.put("anchorid", String.valueOf(peerUser.id));
        }
        map.put("fromwhichtab", UserSession.liveFrom);
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_videocall_success", map);
    }



    /**
     * Lets the caller of playVideo learn when the video actually starts.
     */
    public interface StartCallback {
        void start();
    }

    /**
     * Releases the player, then hides the video container and its first child and stops the
     * preview.
     */
    public void stopCallVideo() {
        releaseVideoPlayer();
        videoParent.setVisibility(View.GONE);
        if (videoParent.getChildCount() > 0) {
            videoParent.getChildAt(0).setVisibility(View.GONE);
        }

        PreviewManager.getInstance().stop();
    }

    /**
     * Unlike cancelCall, this closes the screen even when no peer is known and only skips the
     * message in that case.
     */
    public void cancelLinkMessage() {
        if (peerUser != null) {
            ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false, otherVsId, AppContextHolder.getContext().getString(R.string.zaya_cancel));
        }
        activity.finish();
        Logger.log("LiveActivity", "LiveActivityUIHelper  973  " + activity.hashCode());
    }

    /**
     * Does nothing without a peer. The two report buttons get their own listeners, which replace
     * the iv_report binding from bindClickListeners, and the level is fetched except for
     * FromRandomMatch.
     */
    public void setupHeaderAndReport() {
        if (peerUser == null) return;
        fillLiveTop();
        fillMatchTop();
        activity.findViewById(R.id.match_iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showMessage("Had Report");
                activity.findViewById(R.id.match_iv_report).setVisibility(View.GONE);
            }
        });

        activity.findViewById(R.id.iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showMessage("Had Report");
                activity.findViewById(R.id.iv_report).setVisibility(View.GONE);
            }
        });
        if (!TextUtils.equals(from, "FromRandomMatch")) {
            loadUserLevel();
        }
    }

    /**
     * Example: price 20 shows "20/min", and only to VIPs; age 25 shows ",25" after the name. VIPs
     * see the bean icon in place of the area label.
     */
    private void fillLiveTop() {
        activity.findViewById(R.id.parent_live_top_z).setVisibility(View.VISIBLE);
        ImageView iv_head = activity.findViewById(R.id.iv_head);
        TextView tv_user_age = activity.findViewById(R.id.tv_user_age);
        TextView userName = activity.findViewById(R.id.tv_user_name);
        userName.setText(peerUser.nickname);
        ImageLoader.loadHeadImage(iv_head, peerUser.headImg, 0);
        tv_user_age.setText("," + peerUser.getAge());
        if (linkPriceInfo != null) {
            TextView tv_match_info_count = activity.findViewById(R.id.tv_link_price);
            tv_match_info_count.setText(linkPriceInfo.price + "/min");
            if (UserManager.isVip()) {
                tv_match_info_count.setVisibility(View.VISIBLE);
            } else {
                tv_match_info_count.setVisibility(View.GONE);
            }
        }
        if (UserManager.isVip()) {
            activity.findViewById(R.id.tv_area).setVisibility(View.GONE);
            activity.findViewById(R.id.iv_bean_top).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.tv_area).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.iv_bean_top).setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors fillLiveTop for the match overlay header, with the same VIP swap between the region
     * label and the bean icon.
     */
    private void fillMatchTop() {
        ImageView opImageView = activity.findViewById(R.id.match_iv_top_left);

        ImageLoader.loadUrl(opImageView, peerUser.headImg);
        TextView name = activity.findViewById(R.id.match_tv_name);
        TextView age = activity.findViewById(R.id.match_tv_age);

        name.setText(peerUser.nickname);
        age.setText("," + peerUser.getAge());
        if (UserManager.isVip()) {
            activity.findViewById(R.id.match_tv_india).setVisibility(View.GONE);
            activity.findViewById(R.id.match_iv_bean_top).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.match_tv_india).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.match_iv_bean_top).setVisibility(View.GONE);
        }
    }

    public void setMsgId(String readMessageId) {
        this.readMessageId = readMessageId;
    }

    /**
     * The remote surface goes into the right match container for FromRandomMatch and into the
     * robot preview otherwise, and that container is made visible.
     */
    public void addRemoteView(SurfaceView surfaceView, RelativeLayout.LayoutParams params) {
        if (TextUtils.equals(from, "FromRandomMatch")) {
            matchRightParent.setVisibility(View.VISIBLE);
            matchRightParent.addView(surfaceView, params);
        } else {
            robotPreviewParent.setVisibility(View.VISIBLE);
            robotPreviewParent.addView(surfaceView, params);
        }

    }

    /**
     * Clears the right match container and always places the new surface in the robot preview,
     * whatever from holds.
     */
    public void replaceRemoteView(SurfaceView surfaceView, RelativeLayout.LayoutParams params) {
        if (matchRightParent == null || robotPreviewParent == null) return;
        matchRightParent.removeAllViews();
        robotPreviewParent.setVisibility(View.VISIBLE);
        robotPreviewParent.addView(surfaceView, params);
    }

    /**
     * Drives the typing dots; like handler it uses the building thread's Looper. hideCallUi
     * removes its tasks.
     */
    Handler typingHandler = new Handler();

    /**
     * Index of the next dot to show; it runs 0, 1, 2 and wraps back to 0.
     */
    int dotPosition = 0;

    // cycles the three typing dots every 500 ms
    private void setTyping() {
        // dotList must already exist; startCalling builds it before calling this.
        typingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dotList.size(); i++) {
                }
                // Trace: tick 1 shows dot 1, tick 2 dot 2 and tick 3 dot 3. Tick 4 finds all three
                // visible, hides them and shows dot 1 again.
                if (dot1.getVisibility() == View.VISIBLE && dot2.getVisibility() == View.VISIBLE && dot3.getVisibility() == View.VISIBLE) {
                    dot1.setVisibility(View.INVISIBLE);
                    dot2.setVisibility(View.INVISIBLE);
                    dot3.setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < dotList.size(); i++) {
                    if (dotPosition == i) {
                        dotList.get(dotPosition).setVisibility(View.VISIBLE);
                        break;
                    }
                }
                dotPosition = dotPosition + 1;
                if (dotPosition == 3) {
                    dotPosition = 0;
                }
                typingHandler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Set by setMatchedUser so that a later showCallControls leaves the in-call controls alone.
     */
    private boolean matchedFromServer = false;
    /**
     * Drives the free-time countdown on the main thread; cancelPendingTasks and startFreeCountdown
     * clear it.
     */
    Handler freeTimeHandler = new Handler(Looper.getMainLooper());
    int freeSeconds = 60;

    /**
     * The dots start cycling before the price check, so a missing price closes the screen with the
     * loop already posted. A non-anchor sees either the cost or the calling text, and 3000 ms
     * later the charge runs with true and position 6 unless the screen is closing.
     */
    public void startCalling(String otherVsId) {
        if (peerUser == null) return;
        dot1 = activity.findViewById(R.id.tv_dot1);
        dot2 = activity.findViewById(R.id.tv_dot2);
        dot3 = activity.findViewById(R.id.tv_dot3);
        dotList = new ArrayList<>();
        dotList.add(dot1);
        dotList.add(dot2);
        dotList.add(dot3);

        setTyping();
        LinkRequestAo ao = new LinkRequestAo();
        ao.appId = peerUser.appId;
        ao.userId = peerUser.userId;

        if (linkPriceInfo == null) {
            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  1127  " + activity.hashCode());

            return;
        }

        // A VIP with gold at least the price sees the per-call cost; everyone else who is not an
        // anchor sees the calling text. Example: price 20 and VIP gold 20 shows the cost.
        if (!myUserInfo.isAnchor()) {

            if ((myUserInfo.isVip() && myUserInfo.gold >= linkPriceInfo.price)) {

                contentView.setVisibility(View.VISIBLE);
                contentView.setText(AppContextHolder.getContext().getString(R.string.str_call_cost, String.valueOf(linkPriceInfo.price)));
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(AppContextHolder.getContext().getString(R.string.str_calling));
            }

        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    CallChargeHelper.charge(true, linkPriceInfo.price, activity, otherVsId, 6, new CallChargeHelper.ChargeCallback() {
                        @Override
                        public void onCancel() {
                            if (peerUser != null) {
                                // This uses the otherVsId field, which setMatchedUser may have
                                // replaced, while the charge itself uses the method parameter.
                                ServiceLocator.getService(IRongIMService.class).insertLinkMessage(true, LiveActivityUiHelper.this.otherVsId, AppContextHolder.getContext().getString(R.string.zaya_cancel));
                            }

                        }

                        @Override
                        public void onComplete() {
                            contentView.setVisibility(View.GONE);
                        }
                    });

                }

            }
        }, 3000);
    }

    /**
     * Without a peer the screen closes instead of writing anything.
     */
    public void insertMessage(boolean toSelf, String msg) {
        if (peerUser == null) {
            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  1171  " + activity.hashCode());

            return;
        }
        ServiceLocator.getService(IRongIMService.class).insertLinkMessage(toSelf, otherVsId, msg);
    }

    /**
     * Peers with role "4" get no link request. Otherwise the token from startLink is turned into a
     * link event through postLinkEvent.
     */
    public void startLinkAuth() {
        if (peerUser == null) {
            activity.finish();
            Logger.log("LiveActivity", "LiveActivityUIHelper  1181  " + activity.hashCode());

            return;
        }
        if (TextUtils.equals(peerUser.role, "4")) {
            return;
        }
        ChannelHelper.startLink(peerUser.userId, peerUser.appId, String.valueOf(peerUser.id), new LinkTokenCallback() {
            @Override
            public void onToken(String token, String channel, String liveId) {
                postLinkEvent(token, channel, liveId);
            }
        });
    }

    public void showPurchaseTip() {
        contentView2.setVisibility(View.VISIBLE);
    }

    public void hidePurchaseTip() {
        contentView2.setVisibility(View.GONE);
    }

    /**
     * Drops the pending delayed charges and countdown ticks. The typing loop on typingHandler is
     * stopped only by hideCallUi.
     */
    public void cancelPendingTasks() {
        handler.removeCallbacksAndMessages(null);
        freeTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A local anchor is logged with from "user" and its own id. Otherwise the peer's id is logged
     * with from "anchor", and nothing extra is logged when neither user is known.
     */
    public void logDelay() {
        HashMap<String, String> map = new HashMap<>();

        if (myUserInfo != null && myUserInfo.isAnchor()) {
            map.put("from", "user");
            map.put("anchorid", String.valueOf(myUserInfo.id));
        } else if (peerUser != null) {
            map.put("from", "anchor");
            map.put("anchorid", String.valueOf(peerUser.id));
        }
        map.put("LiveFrom", UserSession.liveFrom);
        AnalyticsManager.getInstance().onKVEvent(AppContextHolder.getContext(), "Zaya_videocall_delay", map);
    }

    public UserInfoBean getPeerUser() {
        return peerUser;
    }

    public void setAutoHangUp(boolean autoHangUp) {
        this.autoHangUp = autoHangUp;
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Gifts from anyone other than the two parties are ignored. Tag "0" makes free_giftView
     * visible as well and uses it as the target, while giftView stays visible.
     */
    public void showGiftEffect(GiftMessage giftMessage, String tag) {
        if (peerUser == null || (!giftMessage.userId.equals(peerUser.userId) && !giftMessage.userId.equals(myUserInfo.userId)))
            return;
        View giftView = activity.findViewById(R.id.giftView);
        giftView.setVisibility(View.VISIBLE);
        if (TextUtils.equals("0", tag)) {
            giftView = activity.findViewById(R.id.free_giftView);
            giftView.setVisibility(View.VISIBLE);
        }
        ServiceLocator.getService(IGiftService.class).showEffectGift(giftView, giftMessage);
    }

    /**
     * Builds the peer from the server match map and switches directly to in-call controls.
     * otherUid is parsed with Long.parseLong, which throws NumberFormatException when it is
     * missing or not numeric. Empty media makes showMainView fall back to the head image, and the
     * call clock starts here.
     */
    public void setMatchedUser(HashMap<String, String> fromMatGet2008) {
        Logger.log("IRongIMServiceImp", "fromMatGet2008  " + new Gson().toJson(fromMatGet2008));
        matchedFromServer = true;

        contentView1.setVisibility(View.GONE);
        acceptView.setVisibility(View.GONE);
        cutView.setVisibility(View.GONE);
        cutCenterView.setVisibility(View.VISIBLE);

        peerUser = new UserInfoBean();
        peerUser.age = fromMatGet2008.get("age");
        peerUser.headImg = fromMatGet2008.get("headImg");
        peerUser.id = Long.parseLong(fromMatGet2008.get("otherUid"));
        otherVsId = fromMatGet2008.get("otherUid");
        peerUser.userId = fromMatGet2008.get("userId");
        peerUser.nickname = fromMatGet2008.get("nickname");
        peerUser.appId = fromMatGet2008.get("appId");

        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(otherVsId, peerUser.nickname, peerUser.headImg);
        showMainView(peerUser, "", "");

        markStartTime();
    }

    /**
     * Shows the waiting background with the camera image loaded from resources.
     */
    public void showWaitingCamera() {
        activity.findViewById(R.id.live_wait_bg).setVisibility(View.VISIBLE);
        waitCameraView = activity.findViewById(R.id.iv_live_wait_camera);

        ImageLoader.loadResource(R.drawable.iv_match_cemara_en, waitCameraView);
    }

    /**
     * clearAnimation is guarded because waitCameraView is set only by showWaitingCamera.
     */
    public void hideWaitingCamera() {
        activity.findViewById(R.id.live_wait_bg).setVisibility(View.GONE);
        if (waitCameraView != null) {
            waitCameraView.clearAnimation();
        }
    }

    /**
     * Resets to 60 and removes any pending tick, so calling it again restarts the countdown.
     * Example: after the 60th one-second tick the text reads "0s" and the panel is hidden.
     */
    public void startFreeCountdown() {
        freeSeconds = 60;
        freeTimeHandler.removeCallbacksAndMessages(null);
        activity.findViewById(R.id.parent_free_time_left).setVisibility(View.VISIBLE);
        TextView freeTimeText = activity.findViewById(R.id.tv_free_time_num);
        freeTimeText.setText(freeSeconds + "s");
        freeTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                freeSeconds--;
                freeTimeText.setText(freeSeconds + "s");
                if (freeSeconds > 0) {
                    freeTimeHandler.postDelayed(this, 1000);
                } else {
                    activity.findViewById(R.id.parent_free_time_left).setVisibility(View.GONE);
                }
            }
        }, 1000);
    }
}
