/*
 * Runs the random-match screen layered over the live activity. reset shows the searching overlay
 * and, two seconds later, requestMatch asks the server for a match, retrying every three seconds
 * until the reply is either a recorded video (played through liveHelper) or a live channel (handed
 * to the activity's link-request handler). startCountdown and startLinkSession then count down the
 * free time, finishing the activity at zero; they also run a delayed "likes you" animation and
 * bind the like, next, voice and close buttons. Those buttons branch on VIP status, gold, match
 * cards and remote-config percentages to open purchase dialogs, open another live screen or skip
 * back to reset. Several Handlers hold the delayed work; reset, startCountdown and destroy clear
 * them so stale callbacks don't fire, and matchActive and linkInProgress stop requestMatch and
 * requestFastLink from running twice.
 */
package io.agora.openlive.activities;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.soltenor.service.agora.IArgoraService;
import app.socket.ServiceLocator;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.db.DBService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.service.zaya.ZayaServiceListener;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.ImageLoader;
import app.ui.media.LevelIcon;
import app.ui.media.Logger;
import com.soltenor.zaya.common.widget.CamdyImageView;
import com.dynamicload.framework.app.AppContextHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.liulou.live.player.core.VideoPlayer;
import com.opensource.svgaplayer.SVGAImageView;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.ludo.gameplay.R;
import io.agora.openlive.api.ApiService;
import io.agora.openlive.data.AppCallBackAo;
import io.agora.openlive.data.FainLinkAo;
import io.agora.openlive.data.LinkPriceBean;
import io.agora.openlive.data.LinkRequestAo;
import io.agora.openlive.data.MatchAnchorBean;
import io.agora.openlive.data.QueryLevelAo;
import io.agora.openlive.data.QueryLevelBean;
import io.agora.openlive.data.VsUserAo;
import io.agora.openlive.data.ZayaAppEventInformAo;
import io.agora.openlive.dialog.MatchFailDialog;
import io.agora.openlive.dialog.MatchLikeDialog;
import io.agora.openlive.helper.NumberAnimHelper;
import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.openlive.ui.GuideOverlay;

import java.util.HashMap;
import java.util.Random;

/**
 * Holds no view of its own: every view is looked up in the activity's layout, and the activity's
 * public flags (extras, isNavigatingAway, channel) are read and written directly.
 */
public class MatchUIHelper {
    
    /**
     * Assigned only when the queue overlay first appears; reset and destroy cancel its number
     * animation if it exists.
     */
    public TextView inLineNumberView;
    /**
     * Looked up again on every reset; it stays null until the first reset, so the animation-cancel
     * blocks check for null.
     */
    TextView searchNumberView;
    LiveActivity activity;
    LiveActivityUiHelper liveHelper;
    View parentMatchView;
    /**
     * Non-null only while the current match is a recorded video; requestMatch sets it to null for
     * a live channel, and the like button uses that to choose between requestFastLink and
     * finishing the activity.
     */
    MatchAnchorBean matchAnchor;
    /**
     * Copied from the server's cname on every non-null match reply, including replies whose cname
     * is empty.
     */
    public String channel;
    /**
     * Carries the three-second requestMatch retries; requestMatch clears it on entry so only one
     * retry chain is ever pending.
     */
    private Handler retryHandler = new Handler();
    /**
     * Carries the one-second requestFastLink retries after a failed fast-link call.
     */
    private Handler linkRetryHandler = new Handler();
    /**
     * Given to NumberAnimHelper to drive the searching and queue number animations.
     */
    private Handler numberHandler = new Handler();
    private Handler animHandler = new Handler();
    private Handler guideHandler = new Handler();
    /**
     * Set when the queue overlay is shown and cleared on any successful match reply; while it is
     * true the overlay is not rebuilt and the fail dialog is not shown.
     */
    private boolean inLineShown;
    public MatchFailDialog matchFailDialog;
    private HashMap<String, String> linkInfo;
    private boolean likeShown = false;
    /**
     * True from startCountdown until skipCurrentLink; while true, requestMatch does nothing, and
     * requestFastLink retries only run while it stays true.
     */
    private boolean matchActive = false;
    /**
     * Keeps a second fast-link request from starting while one is pending or already succeeded;
     * only the failure retries set it back to false.
     */
    boolean linkInProgress = false;
    /**
     * Per-minute link price from loadAnchorDetails; it stays 0 until that reply arrives, so the
     * like button's gold checks treat the link as free until then.
     */
    private long price;
    /**
     * otherUid of the current peer, saved by startCountdown; skipCurrentLink uses it in its server
     * callback and to remove the remote video view.
     */
    private String uid;
    private int initialTime = 15;
    
    /**
     * Wires only the overlay's click-absorbing listener and the top close button; no matching
     * starts until reset is called.
     */
    public MatchUIHelper(LiveActivity activity, LiveActivityUiHelper liveHelper) {
        this.activity = activity;
        this.liveHelper = liveHelper;
        parentMatchView = activity.findViewById(R.id.parent_match);
        // Consumes clicks so they don't reach the views underneath
        parentMatchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            
            }
        });
        
        activity.findViewById(R.id.iv_top_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNavigatingAway is set before finish so the activity can tell this user exit
                // apart from other ways it closes.
                activity.isNavigatingAway = true;
                activity.finish();
                Logger.log("LiveActivity", "MatchUIHelper 101  error");
            }
        });
    }
    
    /**
     * Puts the screen back into searching state and schedules the next match request. The flow is:
     * drop the last match's data, stop all timers and animations, show the search overlay and its
     * animations, then call requestMatch two seconds later.
     */
    public void reset() {
        // Clearing extras and the session link map means later finish or skip paths, which check
        // extras, send no duration message for the match being left.
        activity.extras = null;
        UserSession.currentLinkMap = null;
    
        // Every handler is cleared so no countdown tick, like animation or retry from the previous
        // match fires on the new search.
        likeHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        numberHandler.removeCallbacksAndMessages(null);
        countdownHandler.removeCallbacksAndMessages(null);
        linkRetryHandler.removeCallbacksAndMessages(null);
        animHandler.removeCallbacksAndMessages(null);
        guideHandler.removeCallbacksAndMessages(null);
    
        if (searchNumberView != null) {
            Animation old = searchNumberView.getAnimation();
            if (old != null) {
                old.cancel();
            }
            searchNumberView.clearAnimation();
        }
    
        if (inLineNumberView != null) {
            Animation old = inLineNumberView.getAnimation();
            if (old != null) {
                old.cancel();
            }
            inLineNumberView.clearAnimation();
        }
    
        // Hides the peer timer block and brings the centre like button back, which
        // playLikeAnimation may have hidden.
        activity.findViewById(R.id.match_anchor_time_parent).setVisibility(View.GONE);
        activity.findViewById(R.id.match_svga_center).setVisibility(View.VISIBLE);
    
        Random random = new Random();
        random.nextInt(3);
    
        if (searchNumberView != null) {
            Animation old = searchNumberView.getAnimation();
            if (old != null) {
                old.cancel();
            }
            searchNumberView.clearAnimation();
        }
    
        if (inLineNumberView != null) {
            Animation old = inLineNumberView.getAnimation();
            if (old != null) {
                old.cancel();
            }
            inLineNumberView.clearAnimation();
        }
    
        // The "likes you" banner may still be on screen if reset ran inside its five-second
        // display.
        activity.findViewById(R.id.match_parent_anchorlikeyou).setVisibility(View.GONE);
    
    
        // Restarts the failure counter, so the fail dialog needs five more unanswered attempts
        // after each reset.
        requestCount = 0;
        // The match overlay replaces the video area until a match arrives.
        parentMatchView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.video_parent).setVisibility(View.GONE);
        activity.findViewById(R.id.robot_live_wait_bg).setVisibility(View.GONE);
    
        searchNumberView = activity.findViewById(R.id.tv_search_number);
        // The searching number animation runs on numberHandler, which startCountdown and destroy
        // clear.
        NumberAnimHelper.animateSearchNumber(numberHandler, searchNumberView);
    
        SVGAImageView svgaImageView = activity.findViewById(R.id.svga_top);
        
        svgaImageView.setVisibility(View.VISIBLE);
        SvgaLoader.loadAsset(AppContextHolder.getContext(), "svga_match_top.svga", svgaImageView);
        
        // Posted on countdownHandler, not retryHandler, so requestMatch's own clearing of
        // retryHandler does not cancel it; startCountdown, playLikeAnimation and destroy do cancel
        // it.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMatch();
            }
        }, 2000);
        
     
    }
    
    /**
     * Starts a recorded-video match. It reads from matchAnchor, which requestMatch sets to this
     * same reply just before calling, so data and matchAnchor refer to one object. The peer map
     * built here becomes the activity's extras once playback starts.
     */
    private void startVideoLink(MatchAnchorBean data) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("appId", matchAnchor.linkAppId);
        map.put("headImg", matchAnchor.linKPortraitUrl);
        map.put("nickname", matchAnchor.linkName);
        map.put("userId", matchAnchor.linkUserId);
        map.put("age", String.valueOf(matchAnchor.linkAge));
        map.put("otherUid", matchAnchor.linkUid);
        map.put("linkFreeTimeMills", matchAnchor.linkFreeTimeMills);
        map.put("grade", matchAnchor.grade);
        map.put("price", matchAnchor.price);
        map.put("randomVideo",data.randomVideo);
        
        // Gives liveHelper the peer data; goRandomFinish and playLikeYouAnimation depend on
        // liveHelper having a peer user.
        liveHelper.setMatchedUser(map);
        
        // A waiting background with the peer's portrait covers the video area until the player
        // reports that playback started.
        activity.findViewById(R.id.robot_live_wait_bg).setVisibility(View.VISIBLE);
        CamdyImageView robot_live_wait_bg = activity.findViewById(R.id.robot_iv_live_wait_bg);
        SimpleDraweeView robot_live_wait_camera = activity.findViewById(R.id.robot_iv_live_wait_camera);
        ImageLoader.loadUrl(data.linKPortraitUrl, robot_live_wait_bg, 3, 10);
        ImageLoader.loadResource(R.drawable.iv_match_cemara_en, robot_live_wait_camera);
    
        // destroy runs before playback so the search timers and number animations stop while the
        // video loads.
        hideParentMatch();
        destroy();
        liveHelper.hideBottomBar();
        
        // setVoice equal to 1 selects playback with sound and the voice icon; any other value
        // selects the muted icon.
        liveHelper.playVideo(data.linkVideoAddress, data.setVoice == 1, new LiveActivityUiHelper.StartCallback() {
            @Override
            public void start() {
                AnalyticsManager.getInstance().logEvent("Zaya_match_playvideo_success", map);
                activity.findViewById(R.id.robot_live_wait_bg).setVisibility(View.GONE);
                activity.destroyed = true;
                // The map is published only after playback starts, so finish and skip paths send a
                // duration message only for a video that actually played.
                activity.extras = map;
                UserSession.currentLinkMap = map;
                activity.findViewById(R.id.match_iv_left_voice).setVisibility(View.VISIBLE);
                ImageView mMatchIv = activity.findViewById(R.id.match_iv_left_voice);
                if (data.setVoice == 1) {
                    mMatchIv.setImageResource(R.drawable.iv_match_hadvioce);
                } else {
                    mMatchIv.setImageResource(R.drawable.iv_match_novioce);
                }
            
                // Order matters: startCountdown sets time and clears countdownHandler, then
                // startLinkSession sends the first tick; the reverse order would clear the tick
                // that was just sent.
                startCountdown(map, true);
                startLinkSession();
            
            }
        });
    
   
    }
    
    /**
     * Counts match requests since the last reset; the sixth call triggers the fail dialog.
     */
    public int requestCount = 0;
    
    /**
     * Sends one match request and decides what to do with the reply; each failure path other than
     * the queue error codes schedules another call in three seconds.
     */
    void requestMatch() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A match in progress blocks new requests, so a late retry cannot replace the current
        // peer.
        if (matchActive) {
            return;
        }
        retryHandler.removeCallbacksAndMessages(null);
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserBaseAo ao = new UserBaseAo();
        ao.userId = registerBean.userInfo.userId;
        
        requestCount++;
        // Example: the sixth call makes requestCount 6, which is above 5. The fail dialog appears
        // unless the queue overlay is showing. The request below is still sent; only a fail dialog
        // that is already on screen makes the call return early and stops polling.
        if (requestCount > 5) {
            
            if (matchFailDialog != null && matchFailDialog.isShowing()) {
                return;
            }
            
            if (!inLineShown) {
                matchFailDialog = new MatchFailDialog(activity);
                matchFailDialog.show();
                
                HashMap<String, String> map = new HashMap<>();
                map.put("matchFrom", UserSession.liveFrom);
                map.put("failReason", "moreThan5Time");
                map.put("userGold", String.valueOf(UserManager.getGold()));
                map.put("matchCard", String.valueOf(UserSession.matchCardNum));
                AnalyticsManager.getInstance().logEvent("Zaya_match_failed", map);
           
            }
        }
        
        HashMap<String, String> map = new HashMap<>();
        map.put("requestMatchNum", String.valueOf(requestCount));
        AnalyticsManager.getInstance().logEvent("matchAnchorRequest", map);
        
        ao.tracking = UserSession.liveFrom;
        ApiService.matchAnchor(ao, new RetrofitCallback<MatchAnchorBean>() {
            @Override
            public void onSuccess(MatchAnchorBean data) {
                // Any reply clears the queue flag so a later queue error can show the overlay
                // again.
                inLineShown = false;
            
                // A non-empty video address means a recorded-video match; it takes priority over a
                // channel name in the same reply.
                if (data != null && !TextUtils.isEmpty(data.linkVideoAddress)) {
                    matchAnchor = data;
                    activity.findViewById(R.id.video_parent).setVisibility(View.VISIBLE);
                    startVideoLink(data);
                    loadAnchorDetails(data.linkAppId, data.linkUserId);
                    return;
                }
                if (data != null) {
                    // The channel is stored even when empty; only a non-empty cname counts as a
                    // live-channel match.
                    channel = data.cname;
                    if (!TextUtils.isEmpty(data.cname)) {
                        // Null matchAnchor routes the like button to requestFastLink instead of
                        // the recorded-video path.
                        matchAnchor = null;
                        RegisterBean registerBean1 = UserManager.loadRegisterBean(AppContextHolder.getContext());
                    
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("cname", data.cname);
                        extra.put("linkId", data.linkUid);
                    
                        // The session keeps the channel as the chat room id and the liveId as the
                        // chat token for the chat code.
                        UserSession.chatRoomId = data.cname;
                        UserSession.chatToken = data.liveId;
                    
                        AnalyticsManager.getInstance().logEvent("matchAnchorSuccess", extra);
                        // Builds the link event in the form the activity's link-request handler
                        // reads; uid is the local user's numeric id and messagefrom marks it as
                        // coming from matching.
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.map = new HashMap<>();
                        eventBusBaseData.map.put("token", data.token);
                        eventBusBaseData.map.put("channel", data.cname);
                        eventBusBaseData.map.put("uid", "" + registerBean1.userInfo.id);
                        eventBusBaseData.map.put("liveId", data.liveId);
                        eventBusBaseData.map.put("age", data.linkAge);
                        eventBusBaseData.map.put("headImg", data.linKPortraitUrl);
                        eventBusBaseData.map.put("otherUid", data.linkUid);
                        eventBusBaseData.map.put("userId", data.linkUserId);
                        eventBusBaseData.map.put("nickname", data.linkName);
                        eventBusBaseData.map.put("appId", data.linkAppId);
                        eventBusBaseData.map.put("headImg", data.linKPortraitUrl);
                        eventBusBaseData.map.put("linkFreeTimeMills", data.linkFreeTimeMills);
                        eventBusBaseData.map.put("messagefrom", "match");
                    
                        activity.handleLinkRequest(eventBusBaseData);
                        loadAnchorDetails(data.linkAppId, data.linkUserId);
                    
                    } else {
                        // A reply with no video and no channel counts as no match yet, so polling
                        // continues after three seconds.
                        retryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestMatch();
                            }
                        }, 3000);
                    }
                } else {
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestMatch();
                        }
                    }, 3000);
                }
            }
        
            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // These four server codes show the queue overlay and stop polling, since no retry
                // is posted on this path; any other error retries in three seconds.
                if (code == 30090020 || code == 30090019 || code == 30090021 || code == 30090022) {
                    showInLineOverlay();
                    
                    HashMap<String, String> map = new HashMap<>();
                    map.put("matchFrom", UserSession.liveFrom);
                    map.put("failReason", String.valueOf(code));
                    map.put("userGold", String.valueOf(UserManager.getGold()));
                    map.put("matchCard", String.valueOf(UserSession.matchCardNum));
                    AnalyticsManager.getInstance().logEvent("Zaya_match_failed", map);
                } else {
                	retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           requestMatch();
                        }
                    }, 3000);
                }
            
            }
        
        
            // Network loss and exceptions keep polling at the same three-second interval.
            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMatch();
                    }
                }, 3000);
            }
        
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
            	retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMatch();
                    }
                }, 3000);
            }
        });
    }
    
    /**
     * Sends two independent requests for the matched peer: the per-minute price, stored for the
     * like button's gold checks, and the peer's level icon.
     */
    private void loadAnchorDetails(String targetAppId, String targetUserId) {
        LinkRequestAo ao1 = new LinkRequestAo();
        ao1.appId = targetAppId;
        ao1.userId = targetUserId;
        ApiService.queryLinkPrice(ao1, new RetrofitCallback<LinkPriceBean>() {
            @Override
            public void onSuccess(LinkPriceBean data) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Overwrites the price of the previous peer; until this reply arrives, any earlier
                // value stays in use.
                price = data.price;
                TextView matchTvPrice = activity.findViewById(R.id.match_tv_price);
                TextView matchTvLinkPrice = activity.findViewById(R.id.match_tv_link_prcie);
                matchTvPrice.setText(data.price + "/min");
                matchTvLinkPrice.setText(data.price + "/min");
                
                // The second price label is shown only to VIP users.
                matchTvLinkPrice.setVisibility(UserManager.isVip() ? View.VISIBLE : View.GONE);
            }
        
        });
    
        QueryLevelAo ao = new QueryLevelAo();
        // AnchorOrUser is sent as 1 together with the peer's app and user ids.
        ao.AnchorOrUser = 1;
        ao.targetUserId = targetUserId;
        ao.targetAppId = targetAppId;
        ApiService.queryLevel(ao, new RetrofitCallback<QueryLevelBean>() {
            @Override
            public void onSuccess(QueryLevelBean data) {
                ImageView iv_level = activity.findViewById(R.id.iv_level);
                // The same level icon goes into both the waiting panel and the match panel.
                LevelIcon.setLevelIcon(data.grade, iv_level);
                ImageView iv_level1 = activity.findViewById(R.id.match_iv_level);
                LevelIcon.setLevelIcon(data.grade, iv_level1);
            }
        });
        
    }
    
      
    int inLineStage = 0;
    
    /**
     * Swaps the search panel for the queue panel once per failure run; a later successful reply
     * clears inLineShown and allows it again.
     */
    private void showInLineOverlay() {
        if (inLineShown) {
            return;
        }
        inLineShown = true;
        if (inLineStage == 0) {
            activity.findViewById(R.id.ll_searchParent).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_InLineParent).setVisibility(View.VISIBLE);
            SVGAImageView svgaImageView = activity.findViewById(R.id.iv_online);
            // An empty listener so taps on the queue animation are consumed.
            svgaImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                
                }
            });
            SvgaLoader.loadAsset(AppContextHolder.getContext(), "svga_line.svga", svgaImageView);
            inLineNumberView = activity.findViewById(R.id.tv_number_inLine);
            NumberAnimHelper.animateInLineNumber(numberHandler, inLineNumberView);
        
        }
        View buyLine = activity.findViewById(R.id.tv_buy_line_parent);
       
        buyLine.setVisibility(View.VISIBLE);
        // VIP users get the diamond dialog on the top activity, skipped if that activity is gone
        // or closing; other users get the VIP dialog with argument 11.
        buyLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isVip()) {
                    if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() || ActivityStack.getInstance().getTopActivity().isFinishing()) {
                        return;
                    }
                    ServiceLocator.getService(ZayaService.class).getDiamondDialog(ActivityStack.getInstance().getTopActivity(), null).show();
                } else {
                    ServiceLocator.getService(ZayaService.class).getVipDialog(activity, 11, null).show();
                }
            }
        });
       
    }
    
    
    /**
     * Opens the random-finish screen for the current peer and finishes this activity when it
     * completes; if liveHelper has no peer user, nothing happens.
     */
    public void goRandomFinish() {
        if (liveHelper.getPeerUser() != null) {
            UserInfoBean userInfoBean = liveHelper.getPeerUser();
            ZayaService zayaService = ServiceLocator.getService(ZayaService.class);
            zayaService.startGoRandomFinishActivity(userInfoBean.userId, userInfoBean.appId, activity, activity.extras, true, new ZayaServiceListener() {
                @Override
                public void onComplete() {
                    // shouldGoRandomFinish is cleared first so the activity does not start this
                    // flow again while closing.
                    activity.shouldGoRandomFinish = false;
                    // A duration message is sent only if a match actually started, which is when
                    // extras were set.
                    if (activity.extras != null) {
                        activity.insertDurationMessage();
                    }
                    activity.finish();
                    Logger.log("LiveActivity", "MatchUIHelper 469  error");
                }
                
            });
        }
    }
    
    public void hideParentMatch() {
        parentMatchView.setVisibility(View.GONE);
    }
    
    TextView timeText;
    
    /**
     * Switches the helper into matched state and sets the countdown length in seconds. The free
     * time arrives in milliseconds: "20000" gives 20, and a missing or unparsable value gives 15.
     * When a video player exists and showGuide is true, the video's own length replaces it, capped
     * by the "matchVideoTime" config (15 if unparsable). Example: a 42000 ms video with config
     * "20" gives 42, capped to 20. The method binds the buttons but does not start ticking;
     * startLinkSession does.
     */
    public void startCountdown(HashMap<String, String> map, boolean showGuide) {
        matchActive = true;
        linkInProgress = false;
        linkInfo = map;
        String linkFreeTimeMills = map.get("linkFreeTimeMills");
        time = 15;
        try {
            time = Integer.parseInt(linkFreeTimeMills);
            time = time / 1000;
            // initialTime keeps the free time in seconds as sent, apart from the video cap below.
            initialTime = Integer.parseInt(linkFreeTimeMills);
            initialTime = initialTime/1000;
        } catch (Exception e) {
            time = 15;
        }
        
        if (liveHelper.getVideoPlayer() != null && showGuide) {
            int matchNumber = 15;
            try {
                matchNumber = Integer.parseInt(ServiceLocator.getService(ZayaService.class).getAppConfigByKey("matchVideoTime"));
            } catch (Exception e) {
                
            }
            time = (int) (liveHelper.getVideoPlayer().getTime() / 1000l);
            if (time > matchNumber) {
                time = matchNumber;
            }
        }
        
        // Clearing countdownHandler also cancels reset's pending first requestMatch, and clearing
        // retryHandler stops any polling still queued.
        retryHandler.removeCallbacksAndMessages(null);
        numberHandler.removeCallbacksAndMessages(null);
        countdownHandler.removeCallbacksAndMessages(null);
        likeHandler.removeCallbacksAndMessages(null);
        linkRetryHandler.removeCallbacksAndMessages(null);
        likeShown = false;
    
        // The countdown handler returns early while timeText is null, so this must be set before
        // the first tick.
        timeText = activity.findViewById(R.id.match_tv_time_down);
        timeText.setVisibility(View.VISIBLE);
       
        activity.findViewById(R.id.parent_live_top_z).setVisibility(View.GONE);
        liveHelper.hideBottomBar();
        String headImg = map.get("headImg");
        String nickname = map.get("nickname");
        uid = map.get("otherUid");
        
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
    
        // The buttons capture this map, so each click acts on the peer of this match.
        bindClickListeners(map);

        final SVGAImageView svgaImageView = activity.findViewById(R.id.match_svga_center);
        SvgaLoader.loadAsset(AppContextHolder.getContext(), "match_first_tiao.svga", svgaImageView);
        // A match that arrives while the fail dialog is open closes that dialog.
        if (matchFailDialog != null && matchFailDialog.isShowing()) {
            matchFailDialog.dismiss();
        }
        
        SVGAImageView matchSvgaTop = activity.findViewById(R.id.svga_top);
        matchSvgaTop.setVisibility(View.INVISIBLE);
       
        
        // The voice icon, which leads to goRandomFinish, is shown only to non-VIP users.
        if (UserManager.isVip()) {
        activity.findViewById(R.id.match_iv_left_voice).setVisibility(View.GONE);
        }else {
        activity.findViewById(R.id.match_iv_left_voice).setVisibility(View.VISIBLE);
        }
        
    }
    
    // Ticks the "00:ss" countdown once a second and closes the activity when it runs out
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only COUNTDOWN_WHAT messages tick; the Runnables posted on this handler (first
            // request, prompt hiding) run without reaching this branch. The value is decremented
            // before display, so a 15-second countdown shows 00:14 on the first, immediate tick
            // and finishes the activity after the tick that shows 00:00.
            if (msg.what == COUNTDOWN_WHAT) {
                if (timeText == null) {
                    return;
                }
                
                time--;
                // Values below 10 get a leading zero, e.g. 7 shows "00:07".
                if (time >= 10) {
                    timeText.setText("00:" + time);
                } else {
                    timeText.setText("00:0" + time);
                }
                
                if (time > 0) {
                    countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_WHAT, 1000l);
                } else {
                    activity.finish();
                    Logger.log("LiveActivity","MatchUIHelper 936  error");
                }
            }
        }
    };
    
    /**
     * Seconds left on the match countdown, written by startCountdown and decremented by
     * countdownHandler.
     */
    private int time = 15;
    /**
     * Message id that separates countdown ticks from the Runnables posted on countdownHandler.
     */
    private static final int COUNTDOWN_WHAT = 0x120;
    
    /**
     * Holds the like-banner steps and the guide display; reset, startCountdown, playLikeAnimation
     * and destroy clear it.
     */
    Handler likeHandler = new Handler();
    
    /**
     * Starts the visible part of a match: the first countdown tick, the peer timer, the first-time
     * guide, a "likes you" banner after a random delay, and like prompts that hide after ten
     * seconds.
     */
    public void startLinkSession() {
        // Counted per started match; the next button compares it with 3 for VIP users, and
        // playLikeAnimation sets it back to 0.
        UserSession.dailyMatchCount++;
        // Sent without delay so the timer text updates at once instead of a second later.
        countdownHandler.sendEmptyMessage(COUNTDOWN_WHAT);
        
        activity.findViewById(R.id.match_anchor_time_parent).setVisibility(View.VISIBLE);
        // Hides the waiting avatar and connection icon that showLeftWaitHead put up.
        activity.findViewById(R.id.match_iv_connection).setVisibility(View.GONE);
        activity.findViewById(R.id.match_iv_left_wait_head).setVisibility(View.GONE);
        
        showGuide();
        Random random = new Random();
        int nextInt = random.nextInt(4);
        // nextInt(4) gives 0 to 3, so delay is 3 to 6 seconds; with the extra 2000 ms the banner
        // appears 5 to 8 seconds after the session starts.
        int delay = (3 + nextInt) * 1000;
        
        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                likeShown = true;
                final SVGAImageView likeImage = activity.findViewById(R.id.match_svga_left_like);
                likeImage.setVisibility(View.VISIBLE);
                playLikeYouAnimation();
                // After the banner slides in, the like animation plays 1.1 seconds later and is
                // hidden 2.2 seconds after that.
                likeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SvgaLoader.loadAsset(AppContextHolder.getContext(), "match_video_like.svga", likeImage);
                        likeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                likeImage.setVisibility(View.GONE);
                            }
                        }, 2200);
                    }
                }, 1100);
            }
        }, delay + 2000);
        
        // VIP users see the VIP prompt; others see the plain prompt; both lead to the same like
        // listener.
        if (UserManager.isVip()) {
            activity.findViewById(R.id.match_parent_popguide_isvip).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.match_tv_popguide).setVisibility(View.VISIBLE);
        }
        
        // Posted on countdownHandler, so playLikeAnimation's removal of that handler's callbacks
        // cancels this hiding; that method hides the prompts itself.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.match_tv_popguide).setVisibility(View.GONE);
                activity.findViewById(R.id.match_parent_popguide_isvip).setVisibility(View.GONE);
            }
        }, 10000);
    }
    
    /**
     * Binds the match panel buttons for the current peer. The like listener checks in this order:
     * non-VIP users go straight to the like animation; VIP users with less gold than price go to
     * the robot-call path; the rest either request a fast link (live channel) or finish with
     * result 101 (recorded video).
     */
    private void bindClickListeners(final HashMap<String, String> hashMap) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        
                AnalyticsManager.getInstance().logEvent("zaya_like_random", hashMap);
                // Non-VIP likes never charge or link; they play the like animation and log a
                // failed-like event.
                if (!UserManager.isVip()) {
                    playLikeAnimation(hashMap);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userGold",String.valueOf(UserManager.getGold()));
                    map.put("matchCard",String.valueOf(UserSession.matchCardNum));
                    map.put("from",UserSession.liveFrom);
                    AnalyticsManager.getInstance().logEvent("Zaya_match_like_failed",map);
                    return;
                }
                
                // With price still 0 before the price reply, this check cannot pass for a
                // non-negative balance.
                if (UserManager.getGold() < price) {
                    robotACallFromStatusAndSelfCall(hashMap.get("otherUid"));
                
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userGold",String.valueOf(UserManager.getGold()));
                    map.put("matchCard",String.valueOf(UserSession.matchCardNum));
                    map.put("from",UserSession.liveFrom);
                    AnalyticsManager.getInstance().logEvent("Zaya_match_like_failed",map);
                    return;
                    
                }
                // A null matchAnchor or empty video address means a live channel, which needs a
                // server link request.
                if (matchAnchor == null || TextUtils.isEmpty(matchAnchor.linkVideoAddress)) {
                    requestFastLink(hashMap);
                } else {
                    if (UserManager.getGold() < price) {
                        ServiceLocator.getService(ZayaService.class).getDiamondDialog(activity, null).show();
    
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userGold",String.valueOf(UserManager.getGold()));
                        map.put("matchCard",String.valueOf(UserSession.matchCardNum));
                        map.put("isRobot","true");
                        map.put("from",UserSession.liveFrom);
                        AnalyticsManager.getInstance().logEvent("Zaya_match_like_failed",map);
                        
                        return;
                    }
                    // For a recorded-video match the activity closes with result 101, leaving the
                    // caller to act on it; isNavigatingAway marks it as a user exit.
                    activity.isNavigatingAway = true;
                    activity.setResult(101);
                    activity.finish();
                    Logger.log("LiveActivity","MatchUIHelper 643  error");
    
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userGold",String.valueOf(UserManager.getGold()));
                    map.put("matchCard",String.valueOf(UserSession.matchCardNum));
                    map.put("isRobot","else");
                    map.put("from",UserSession.liveFrom);
                    AnalyticsManager.getInstance().logEvent("Zaya_match_like_failed",map);
                }
    
            }
        };
        
        // The centre animation and both prompts share one like listener.
        activity.findViewById(R.id.match_svga_center).setOnClickListener(onClickListener);
        activity.findViewById(R.id.match_tv_popguide).setOnClickListener(onClickListener);
        activity.findViewById(R.id.match_parent_popguide_isvip).setOnClickListener(onClickListener);
        
        activity.findViewById(R.id.match_parent_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with less gold than one match costs and no match cards cannot skip:
                // non-VIP users go to the random-finish screen, VIP users get the diamond dialog.
                if (UserManager.getGold() < UserSession.matchPrice && UserSession.matchCardNum == 0) {
                    if (!UserManager.isVip()) {
                        goRandomFinish();
                    } else {
                        ServiceLocator.getService(ZayaService.class).getDiamondDialog(activity, null).show();
                    }
                    return;
                }
    
                VideoPlayer videoPlayr = liveHelper.getVideoPlayer();
                if (videoPlayr != null) {
                    // Stops the recorded video before skipping so it does not keep playing under
                    // the next search.
                    videoPlayr.stop();
                }
                
                // VIP users with three or more matches since the last like get the popular-list
                // dialog instead of a skip.
                if (UserSession.dailyMatchCount >= 3 && UserManager.isVip()) {
                    ServiceLocator.getService(ZayaService.class).getRandomToPopularDialog(activity).show();
                } else {
                    skipCurrentLink();
    
                    AnalyticsManager.getInstance().logEvent("zaya_skip_random",hashMap);
                }
               
            }
        });
        
        activity.findViewById(R.id.match_iv_left_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goRandomFinish();
            }
        });
        
        activity.findViewById(R.id.match_iv_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.isNavigatingAway = true;
                activity.finish();
            }
        });
    }
    
    /**
     * Decides whether a VIP user without enough gold is sent into a robot call or shown the
     * diamond dialog. The per-peer limit comes from "robotAcallNum" and defaults to 2. Below the
     * limit, a draw of 0 to 99 is compared with a percentage from config (default 80); since the
     * test is random <= call, 81 of 100 draws pass at 80. Example: two stored robot links with
     * limit 2 fail the first check and show the dialog.
     */
    public void robotACallFromStatusAndSelfCall(String uid) {
        DBService dbService = ServiceLocator.getService(DBService.class);
        int dailyPeerRobot = dbService.queryRobotLinkBeanNum(uid);
        ZayaService zayaService = ServiceLocator.getService(ZayaService.class);
        String dailyCall = zayaService.getAppConfigByKey("robotAcallNum");
        int i = 2;
        try {
            i = Integer.parseInt(dailyCall);
        } catch (Exception e) {
            i = 2;
        }
        
        if (dailyPeerRobot < i) {
            int call = 80;
            int random = 80;
            String callChance = zayaService.getAppConfigByKey("robotACallFromStatusAndSelfCall");
            
            try {
                Random random1 = new Random();
                random = random1.nextInt(100);
                call = Integer.parseInt(callChance);
            } catch (Exception e) {
                call = 80;
            }
            
            if (random <= call) {
                goLiveActivityByARobot(uid);
            } else {
                ServiceLocator.getService(ZayaService.class).getDiamondDialog(activity, null).show();
            }
        } else {
            ServiceLocator.getService(ZayaService.class).getDiamondDialog(activity, null).show();
        }
    }
    
    /**
     * Fetches the peer's profile, records a robot link for them so
     * robotACallFromStatusAndSelfCall's count grows toward its limit, then finishes this activity
     * and starts a robot live session with the peer's private video and head image.
     */
    private void goLiveActivityByARobot(String otherUid) {
        VsUserAo ao = new VsUserAo();
        ao.vsId = otherUid;
        ApiService.queryUserInfo(ao, new RetrofitCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                ServiceLocator.getService(DBService.class).insertRobotLinkBean(otherUid);
                activity.isNavigatingAway = true;
                activity.finish();
                Logger.log("LiveActivity","MatchUIHelper 750  error " + activity.hashCode());
                IArgoraService service = ServiceLocator.getService(IArgoraService.class);
                service.startLiveFromRobot(AppContextHolder.getContext(), otherUid, data.privateVideoUrl, data.headImg, false, "", "", "");
            }
        });
        
    }
    
    /**
     * Plays the like reaction, then shows the like dialog three seconds later. The countdown and
     * like timers are cleared first, so the activity cannot finish or show the banner during the
     * animation. When the dialog closes, non-VIP users report the like and, by a remote-config
     * percentage (default 80, same draw rule as the robot call), either go to the peer's live
     * screen or to goRandomFinish. VIP users instead switch the activity to its one-to-one layout.
     */
    private void playLikeAnimation(final HashMap<String, String> map) {
        String headImg = map.get("headImg");
        String nickname = map.get("nickname");
        // Resetting the count here means VIP users again skip freely on the next button until
        // three more matches start.
        UserSession.dailyMatchCount = 0;
        countdownHandler.removeCallbacksAndMessages(null);
        likeHandler.removeCallbacksAndMessages(null);
        final SVGAImageView svgaImageView = activity.findViewById(R.id.match_svga_center);
        SvgaLoader.loadAsset(AppContextHolder.getContext(), "match_click_like.svga", svgaImageView);
        activity.findViewById(R.id.match_tv_popguide).setVisibility(View.GONE);
        activity.findViewById(R.id.match_parent_popguide_isvip).setVisibility(View.GONE);
        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay can outlive the activity, so the dialog is not shown on a closing one.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.findViewById(R.id.match_svga_center).setVisibility(View.GONE);
                final MatchLikeDialog matchLikeDialog = new MatchLikeDialog(activity, headImg, nickname);
                matchLikeDialog.show();
                matchLikeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!UserManager.isVip()) {
                            reportRobotLike(map);
                            ZayaService zayaService = ServiceLocator.getService(ZayaService.class);
                            int chance = 80;
                            int random = 80;
                            String chanceFromConfig = zayaService.getAppConfigByKey("zaya_match_probability");
                            try {
                                Random random1 = new Random();
                                random = random1.nextInt(100);
                                chance = Integer.parseInt(chanceFromConfig);
                            } catch (Exception e) {
                                chance = 80;
                            }
                            
                            if (random <= chance) {
                                // The activity is finished before the next live screen opens;
                                // liveFrom marks where that screen was opened from.
                                activity.isNavigatingAway = true;
                                activity.finish();
                                Logger.log("LiveActivity","MatchUIHelper 799  error");
                                
                                UserSession.liveFrom = "fromZayaStyleMatchUIHelper";
                                ServiceLocator.getService(IArgoraService.class).goLiveActivity(activity, map.get("otherUid"), "FromZayaStyle");
                            } else {
                                goRandomFinish();
                            }
                            
                        } else {
                            // VIP users stay on this activity: timers stop, the top bar and bottom
                            // bar come back and the layout switches to one-to-one.
                            retryHandler.removeCallbacksAndMessages(null);
                            numberHandler.removeCallbacksAndMessages(null);
                            countdownHandler.removeCallbacksAndMessages(null);
                            activity.findViewById(R.id.parent_live_top_z).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.live_wait_bg).setVisibility(View.GONE);
                            activity.findViewById(R.id.iv_z_bg).setVisibility(View.GONE);
                            liveHelper.showBottomBar();
                            activity.switchToOneToOneLayout();
                        }
                    }
                });
            }
        }, 3000);
    }
    
    /**
     * Reports that the local user liked a robot peer, with the peer's app id and uid as a JSON
     * string; the reply is ignored.
     */
    private void reportRobotLike(HashMap<String, String> map) {
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfo = registerBean.userInfo;
        
        ZayaAppEventInformAo ao = new ZayaAppEventInformAo();
        ao.appId = userInfo.appId;
        ao.userId = registerBean.userInfo.userId;
        ao.event = "user_like_robot";
        HashMap<String, String> extra = new HashMap<>();
        extra.put("robotAppId", map.get("appId"));
        extra.put("robotUid", map.get("otherUid"));
        ao.extra = new Gson().toJson(extra);
        
        ApiService.informAppEvent(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            
            }
        });
    }
    
    /**
     * Asks the server to link the local user with the live-channel peer; on success the like
     * animation plays. The channel, appId and userId are read from the map given to
     * startCountdown, and a missing key sends null. Failures retry after one second for as long as
     * matchActive stays true, and each retry first releases linkInProgress so the call is not
     * blocked by its own guard.
     */
    private void requestFastLink(final HashMap<String, String> hashMap) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (!matchActive) {
            return;
        }
        if (linkInProgress) {
            return;
        }
        // linkInProgress is never cleared on success, so further taps during the same match send
        // no second link request.
        linkInProgress = true;
        String cname = hashMap.get("channel");
        String appId = hashMap.get("appId");
        String userId = hashMap.get("userId");
        final FainLinkAo ao = new FainLinkAo();
        ao.cname = cname;
        ao.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
        ao.linkAppId = appId;
        ao.linkUserId = userId;
        ApiService.fainLink(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                playLikeAnimation(hashMap);
            }
            
            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                linkRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linkInProgress = false;
                        if (hashMap == null || !matchActive) {
                            return;
                        }
                        requestFastLink(hashMap);
                    }
                }, 1000);
            }
            
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                linkRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linkInProgress = false;
                        if (hashMap == null || !matchActive) {
                            return;
                        }
                        requestFastLink(hashMap);
                    }
                }, 1000);
            }
            
            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                linkRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linkInProgress = false;
                        if (hashMap == null || !matchActive) {
                            return;
                        }
                        requestFastLink(hashMap);
                    }
                }, 1000);
            }
        });
    }
    
    /**
     * Ends the current peer and returns to searching. matchActive is cleared first so pending
     * fast-link retries stop and requestMatch can run after reset. reset runs only after the
     * server callback answers, success or error, so the next search starts after the server knows
     * the link ended. If the user cannot pay for another match, the activity finishes at once and
     * the callback's activity check then skips reset.
     */
    public void skipCurrentLink() {
        matchActive = false;
        ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).rtcEngine().leaveChannel();
        UserInfoBean userInfo;
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        userInfo = registerBean.userInfo;
        AppCallBackAo ao = new AppCallBackAo();
        ao.userId = userInfo.userId;
        if (!TextUtils.isEmpty(activity.channel)) {
            ao.cname = activity.channel;
        }
        ao.uid = uid;
        
        // eventType 2 is sent with the local user id, the activity's channel if non-empty, and the
        // peer uid.
        ao.eventType = String.valueOf(2);
        ApiService.appCallBack(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (activity.extras != null) {
                    // durationMessageSent is cleared so insertDurationMessage writes a message for
                    // this match even if one was written before.
                    activity.durationMessageSent = false;
                    activity.insertDurationMessage();
                }
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                reset();
            }
    
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (activity.extras != null) {
                    activity.durationMessageSent = false;
                    activity.insertDurationMessage();
                }
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                reset();
            }
        });
        
        // Cleared so the next match's channel join and token are handled from scratch.
        activity.hasJoinedChannel = false;
        activity.tokenHandled = false;
        if (!TextUtils.isEmpty(uid)) {
            try {
                // The remote view is keyed by the numeric uid; a non-numeric uid skips the
                // removal.
                activity.removeRemoteView(Integer.parseInt(uid));
            } catch (Exception e) {
            
            }
        }
        
        // Same cost test as the next button: less gold than matchPrice and no match cards finishes
        // with result 101.
        if (UserManager.getGold() < UserSession.matchPrice && UserSession.matchCardNum == 0) {
            activity.isNavigatingAway = true;
            activity.setResult(101);
            activity.finish();
            Logger.log("LiveActivity","MatchUIHelper 995  error");
            return;
        }
    
        
    }
    
    /**
     * Stops the search and queue number animations and every handler, without changing view
     * visibility or matchActive; startVideoLink calls it before playback.
     */
    public void destroy() {
        if (searchNumberView != null) {
            Animation old = searchNumberView.getAnimation();
            if (old != null) {
                old.cancel();
            }
            searchNumberView.clearAnimation();
        }
        
        if (inLineNumberView != null) {
            Animation old = inLineNumberView.getAnimation();
            if (old != null) {
                old.cancel();
            }
            inLineNumberView.clearAnimation();
        }
        likeHandler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        numberHandler.removeCallbacksAndMessages(null);
        countdownHandler.removeCallbacksAndMessages(null);
        linkRetryHandler.removeCallbacksAndMessages(null);
        animHandler.removeCallbacksAndMessages(null);
        guideHandler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Shows the peer's head image with the connection icon while a link is being set up;
     * startLinkSession hides both when the session starts.
     */
    public void showLeftWaitHead(HashMap<String, String> map) {
        activity.findViewById(R.id.match_iv_left_wait_head).setVisibility(View.VISIBLE);
        CamdyImageView leftHead = activity.findViewById(R.id.match_iv_left_wait_head);
        ImageLoader.loadUrl(map.get("headImg"), leftHead, 3, 10);
        activity.findViewById(R.id.match_iv_connection).setVisibility(View.VISIBLE);
    }
    
    /**
     * Slides the "likes you" banner in from the left, fades it out after five seconds and hides it
     * one second later. Nothing is shown without a peer user on liveHelper.
     */
    private void playLikeYouAnimation() {
        if (liveHelper.getPeerUser() == null) {
            return;
        }
        
        final View anchorLike = activity.findViewById(R.id.match_parent_anchorlikeyou);
       
        anchorLike.setVisibility(View.VISIBLE);
        anchorLike.setAlpha(1f);
        // The banner starts 1.2 of its own width to the left and moves to its place along the x
        // axis only.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        // setAnimation attaches the slide so it runs when the view is next drawn, which is right
        // after it becomes visible.
        anchorLike.setAnimation(animation);
        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            
                // The fade does not keep its end state, so the GONE step one second later is what
                // removes the banner.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(1000);
                anchorLike.startAnimation(alphaAnimation);
            
                likeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anchorLike.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }, 5000);
        
       
    }
    
    /**
     * Shows a one-time guide over the match panel. The first-time flag is cleared before the VIP
     * and opt-out checks, so a user who is not VIP on their first match never gets the guide
     * later. The guide is posted on likeHandler, so reset, destroy, startCountdown and
     * playLikeAnimation cancel it within its 100 ms delay.
     */
    private void showGuide() {
        if (!SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_MATCH_GUIDE_FIRST, true)) {
            return;
        }
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_MATCH_GUIDE_FIRST, false);
        
        final View guidePoint = activity.findViewById(R.id.view_guide_point);
        
        likeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!UserManager.isVip()) {
                    return;
                }
                boolean skipGuide = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_SKIP_MATCH_GUIDE, false);
                if (skipGuide) {
                    return;
                }
                
                GuideBuilder builder = new GuideBuilder();
                // Dims the screen at alpha 150 and highlights the guide point with square corners
                // and no padding.
                builder.setTargetView(guidePoint).setAlpha(150).setHighTargetCorner(0);
                builder.setHighTargetPadding(0);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                    
                    }
                
                    @Override
                    public void onShown() {
                    
                    }
                });
                // The overlay component dismisses the guide when tapped; otherwise it is dismissed
                // after five seconds.
                GuideOverlay guideOverlay = new GuideOverlay();
                builder.addComponent(guideOverlay);
                
                final Guide guideController = builder.createGuide();
                guideOverlay.setClickListener(new GuideOverlay.ClickListener() {
                    @Override
                    public void onClick() {
                        guideController.dismiss();
                    }
                });
                guideController.show(activity);
                likeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guideController.dismiss();
                    }
                    
                }, 5000);
            }
        }, 100);
        
    }
}
