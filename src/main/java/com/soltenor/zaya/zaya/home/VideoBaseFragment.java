/*
 * Plays one profile's short videos in a story-style viewer with a single shared player, drawing a
 * progress segment per clip and wiring the call, chat, report, close and profile buttons.
 * playerPosition picks the current clip in goddessDetail.getSecrets(), while myPosition and
 * allSize place this page among its sibling pages. createVideoViewThenAdd attaches the player's
 * render view and prepares a URL; its listener's onStart starts a 100 ms progress poll, and
 * onFinish either plays the next clip here or posts a videoPlayerSetCurrentItem event asking for
 * another page. showUI fills in the views and must run once rootView and goddessDetail are set.
 */
package com.soltenor.zaya.zaya.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.binioter.guideview.GuideBuilder;
import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseFragment;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.socket.ServiceLocator;
import app.ui.media.ImageLoader;
import app.ui.media.Logger;
import app.ui.media.ScreenUtils;
import com.ludo.gameplay.R;
import app.navigation.Navigator;
import popup.guide.VideoStatusGuide;
import app.pref.PrefKeys;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.analytics.UserBehaviorTracker;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;
import com.binioter.guideview.Guide;
import com.liulou.live.player.core.VideoPlayer;
import com.liulou.live.player.core.VideoStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * None of rootView, llParent, viewList, viewWidth, videoParent or goddessDetail is assigned in
 * this class, yet the methods dereference them, so they need values before showUI, startListener
 * or createVideoViewThenAdd run.
 */
public abstract class VideoBaseFragment extends BaseFragment {
    /**
     * Profile being shown; its getSecrets() list supplies each clip's cover url and videoAddress,
     * indexed by playerPosition.
     */
    public ZayaGoddessDetail goddessDetail;
    /**
     * Read only in onFinish: when false, a finished clip does not advance to the next clip or
     * page.
     */
    public boolean isVisible;
    /**
     * Index of this page among allSize pages; it is the base for the "pos" value in page-change
     * events, e.g. myPosition 2 asks for page "3" next or "1" back.
     */
    public int myPosition;
    /**
     * Read only by recordHadSeeVideo2, which takes the id at the current playerPosition.
     */
    public List<ZayaSecretPicBean> secretPicBeanList;
    /**
     * One progress row per clip, indexed by playerPosition; the poll and setBeforeDone take the
     * bar from each row's constraintLayout_line.
     */
    public List<View> viewList = new ArrayList<>();
    public LinearLayout llParent;
    /**
     * Full pixel width of one progress segment; a clip's filled width is this scaled by played
     * time over total time.
     */
    public int viewWidth;
    public View rootView;
    /**
     * Current clip index. clickLeft and clickRight can push it to -1 or to the list size for a
     * moment before deciding to change pages.
     */
    public int playerPosition=0;
    public ImageView iv_big_image;
    public SimpleDraweeView simpleDraweeView_video_stop;
    /**
     * Player position seen on the previous poll tick; compared with the new one to detect a
     * stalled video.
     */
    public long lastCurentPosition;
    /**
     * Count of consecutive poll ticks with an unchanged position; reset to 0 as soon as it moves.
     */
    public int stopNum;
    /**
     * Main-looper handler for UI updates and the progress poll; onFinish clears everything queued
     * on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public String Tag = "VideoBaseFragment";
    public ViewGroup videoParent;//放视频的父布局
    public VideoPlayer mVideoPlayer;

    /**
     * Number of pages. With the default 1 there is no other page, so the end of the clips loops
     * within this page instead of posting a page-change event.
     */
    public int allSize =1;

    /**
     * 创建并播放视频
     */
    public void createVideoViewThenAdd(final String url) {
        // Without a container there is nowhere to show video, so nothing is created or prepared.
        if (videoParent == null) return;
        // The player is fetched once from ZayaService and reused for every later clip.
        if (mVideoPlayer == null)
            mVideoPlayer = (VideoPlayer) ServiceLocator.getService(ZayaService.class).getIjkPlayer();
        // A fresh state listener is registered on every call, before the render view is attached.
        createPlayer();
        View view = mVideoPlayer.getRenderView(getContext());
        // An Android View can have only one parent; addView on a view still attached elsewhere
        // throws IllegalStateException, so it is detached first.
        ViewParent parent =  view.getParent();
        if(parent!=null){
            ((ViewGroup)parent).removeView(view);
        }
        // Index 0 makes the video the first child drawn, so the cover image and other overlays in
        // videoParent stay on top.
        videoParent.addView(view, 0);
        // Stops whatever was playing before preparing the new URL.
        if (mVideoPlayer != null)
            mVideoPlayer.stop();

        // Start of the load-time measurement that onStart and onFinish report in seconds.
        prepareTime = System.currentTimeMillis();
        playUrl = url;
        // An empty URL leaves the player stopped, with the render view attached but nothing
        // prepared.
        if(!TextUtils.isEmpty(url))
            mVideoPlayer.prepare(url);
        Logger.logWarning(Tag, "playerUrl  " + url+" 名字 "+goddessDetail.getNickName() );
        Logger.logWarning(Tag, "createVideoViewThenAdd position  " + playerPosition +"  ");
    }

    //创建播放器,设置监听
    private void createPlayer() {
        mVideoPlayer.registeStateListener(new VideoStateListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onStart() {
                // Start of play, used by onFinish to report allTime.
                startTime =  System.currentTimeMillis();
                HashMap<String, String> param = new HashMap<>();
                // Integer division truncates to whole seconds, e.g. 2500 ms since prepare is sent
                // as "2".
                param.put("prepareTime", String.valueOf((System.currentTimeMillis()-prepareTime)/1000));
                param.put("playUrl",playUrl);
                param.put("StatusFrom", AppState.statusFrom);
                UserBehaviorTracker.getInstance().trackAppEvent("Zaya_status_play_success", param);
                // Records both the profile's user id and the clip's id as seen.
                recordHadSeeVideo();
                recordHadSeeVideo2(playerPosition);
                // Hides the cover through the main-looper handler, so the view change runs on the
                // UI thread whatever thread delivers onStart.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iv_big_image != null)
                            iv_big_image.setVisibility(View.GONE);
                    }
                });
                // Re-arms the one-shot flag read by goLiveActivityafter3s for this clip.
                isFirst66 = true;
                // Begins the 100 ms poll that fills the progress bar and watches for stalls.
                startListener();
                Logger.logWarning(Tag, "startplayer  " + goddessDetail.getNickName() + " playerPositin " + playerPosition);
            }

            @Override
            public void onLoadding() {
            }

            @Override
            public void onLoaded() {
            }

            @Override
            public void onFinish() {
                // Reports the finished play with load time and total play seconds before any
                // navigation decision.
                HashMap<String, String> param = new HashMap<>();
                param.put("prepareTime", String.valueOf((System.currentTimeMillis()-prepareTime)/1000));
                param.put("playUrl",playUrl);
                param.put("StatusFrom", AppState.statusFrom);
                param.put("allTime", String.valueOf((System.currentTimeMillis()-startTime)/1000));
                UserBehaviorTracker.getInstance().trackAppEvent("Zaya_status_play_Finish", param);
                //如果页面切换自动播放就无效
                if (!isVisible) return;//如果在播放下一个或者上一个的时候，切换了fragment，就不会将下一次handler加入，停止
                // Removes every pending runnable, including the progress poll, so the next clip's
                // onStart begins a single new loop rather than a second one.
                handler.removeCallbacksAndMessages(null);
                // Last clip of the last page. With one page, playback loops back to clip 0 here;
                // otherwise an event with pos "0" asks the host to wrap to the first page.
                if (goddessDetail != null&&goddessDetail.getSecrets()!=null&&goddessDetail.getSecrets().size() == playerPosition + 1 &&myPosition == allSize - 1) {
                    if(allSize==1) {
                        playerPosition = 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The cover for the new clip stays visible until its onStart hides
                                // it.
                                if (iv_big_image != null) {
                                    iv_big_image.setVisibility(View.VISIBLE);
                                    ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_video_black);
                                }
                            }
                        });
                        createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
                        return;
                    }
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                    eventBusBaseData.map = new HashMap<>();
                    eventBusBaseData.map.put("pos", "0");
                    EventBus.getDefault().post(eventBusBaseData);
                } else if (goddessDetail != null&&goddessDetail.getSecrets()!=null&&(goddessDetail.getSecrets().size() == playerPosition + 1 )) {
                    if(allSize==1){
                        return;
                    }
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                    eventBusBaseData.map = new HashMap<>();
                    eventBusBaseData.map.put("pos", String.valueOf(myPosition + 1));
                    EventBus.getDefault().post(eventBusBaseData);
                } else {
                    if (++playerPosition >= goddessDetail.getSecrets().size()) {
                        playerPosition = 0;
                    } else if (playerPosition <= -1) {//更换为第一个视频
                        playerPosition = 0;
                    }
                    if(playerPosition >= 0 && playerPosition < goddessDetail.getSecrets().size()){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (iv_big_image != null){
                                    iv_big_image.setVisibility(View.VISIBLE);
                                    ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_video_black);
                                }
                            }
                        });
                        createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
                    }
                }
            }

            @Override
            public void onError(int what, String extra) {
            }
        });
    }


    /**
     * Handles events on the main thread. A status update refreshes the online dot when it concerns
     * this profile; a report event closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPostEvent(final EventBusBaseData eventBusBaseData) {
        if (eventBusBaseData.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            if (goddessDetail != null) {
                String userId = eventBusBaseData.map.get("userId");
                String status = eventBusBaseData.map.get("status");
                String roomId = eventBusBaseData.map.get("id");
                // The status is cached by room id for every update, even one about another user,
                // so showOnlineStatus can find it later by vsId.
                AppState.cache.put(roomId, status);
                if (TextUtils.equals(userId, goddessDetail.getUserId())) {
                    try {
                        // A non-numeric status is caught and ignored, leaving the stored status
                        // and the dot unchanged.
                        int status_Int = Integer.parseInt(status);
                        goddessDetail.setStatus(status_Int);
                        showOnlineStatus();
                    } catch (Exception e) {

                    }
                }
            }
        } else if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.ReprotEvent)) {
            getActivity().finish();
        }
    }


    /**
     * Binds goddessDetail to the views and sets click handlers. Nothing happens without rootView
     * or goddessDetail.
     */
    public void showUI() {
        if(rootView ==null){
            return;
        }
        if(goddessDetail ==null){

            return;
        }
        // Shows the cover so a still is visible until the video's onStart hides it.
        rootView.findViewById(R.id.iv_big_image).setVisibility(View.VISIBLE);
        iv_big_image = rootView.findViewById(R.id.iv_big_image);
        // Loads the current clip's cover only when playerPosition is a valid index into the
        // secrets.
        if(goddessDetail.getSecrets()!=null&&goddessDetail.getSecrets().size()>playerPosition&&playerPosition>=0){
            iv_big_image.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_video_black);
        }
        ImageView iv_avatar = rootView.findViewById(R.id.iv_head);

        ImageLoader.loadUrlThumbnail(iv_avatar, goddessDetail.getCover());
        TextView tv_name = rootView.findViewById(R.id.tv_name);
        tv_name.setText(goddessDetail.getNickName());
        TextView tv_price = rootView.findViewById(R.id.tv_link_price);
        // Price followed by "/min"; this text and the bean icon below are visible only to VIP
        // users.
        tv_price.setText(String.valueOf(goddessDetail.getPrice()) + "/min");
        TextView tv_des = rootView.findViewById(R.id.tv_des);
        if (!TextUtils.isEmpty(goddessDetail.getDescription())) {
            tv_des.setText(goddessDetail.getDescription());
        }
        if (UserManager.isVip()) {
            rootView.findViewById(R.id.tv_link_price).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_bean).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_link_price).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_bean).setVisibility(View.GONE);
        }
        simpleDraweeView_video_stop = rootView.findViewById(R.id.simpleView_video_stop);
        ImageLoader.loadResourceUri(R.drawable.iv_video_load, simpleDraweeView_video_stop);
        // Say-hi button: an anchor cannot message a role-3 profile. Otherwise it closes this
        // activity, registers the profile's name and cover with the IM service, then opens the
        // conversation.
        rootView.findViewById(R.id.iv_sayhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isAnchor()&&goddessDetail.role==3) {
                    return;
                }
                getActivity().finish();
                ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getCover());
                ServiceLocator.getService(IRongIMService.class).startConversation(getActivity(), goddessDetail.vsId, goddessDetail.getNickName());
            }
        });
        // Only these three entry sources can get the free-call button image. It needs the price at
        // or below the free-card link price and at least one link card; every path still calls
        // showStatusGuideView, passing whether the free call applies.
        if(TextUtils.equals(AppState.statusFrom,"AnchorTopAdapter")||
                TextUtils.equals(AppState.statusFrom,"AnchorPopularAdapter")||
                TextUtils.equals(AppState.statusFrom,"AnchorStarFragment")){
            if(goddessDetail.getPrice()<=ServiceLocator.getService(ZayaService.class).getFreecardlinkPrice()){
                if(UserSession.linkCardNum>0){
                    ((ImageView)rootView.findViewById(R.id.iv_call_me_bg)).setImageResource(R.drawable.iv_new_free_call);
                    showStatusGuideView(true);
                }else{
                    showStatusGuideView(false);
                }
            }else{
                showStatusGuideView(false);
            }
        }else{
            showStatusGuideView(false);
        }
        // Sets the online dot and then the remaining click handlers.
        showOnlineStatus();
        clickView();
    }

    private void showOnlineStatus() {
        // A cached status keyed by vsId wins over the model's own status. Integer.parseInt throws
        // on a non-numeric value, which is caught only when called from getPostEvent.
        String status = AppState.cache.get(goddessDetail.vsId);
        if (status == null) {
            status = goddessDetail.getStatus() + "";
        }
        int status_Int = Integer.parseInt(status);
        View view_dot_online = rootView.findViewById(R.id.view_dot_online);
        // Status 0 and 4 show the online dot, 1 busy and 2 offline; any other value leaves the
        // dot's background as it was.
        switch (status_Int) {
            case 0:
                view_dot_online.setBackgroundResource(R.drawable.online_dot);
                break;
            case 1:
                view_dot_online.setBackgroundResource(R.drawable.online_dot_busy);
                break;
            case 2:
                view_dot_online.setBackgroundResource(R.drawable.online_dot_off);
                break;
            case 4:
                view_dot_online.setBackgroundResource(R.drawable.online_dot);
                break;
            default:
                break;
        }
    }

    /**
     * Time prepare was requested, for load-time analytics.
     */
    public long prepareTime;
    /**
     * Time playback started, for the allTime analytics value.
     */
    public long startTime;
    /**
     * One-shot flag for goLiveActivityafter3s, re-armed in each onStart.
     */
    public boolean isFirst66=true;

    //开始监听播放进度
    public void startListener() {
        // Progress poll: before it starts, setBeforeDone paints the bars of the other clips,
        // leaving the current bar to the loop.
        Logger.logWarning(Tag, "startListener position    " + playerPosition);
        setBeforeDone(llParent.getChildCount());
        // The runnable reposts itself every 100 ms. It ends when onFinish clears the handler or
        // the activity is gone, because those paths return without reposting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null||getActivity().isFinishing()||getActivity().isDestroyed())
                    return;
                // The bound comes from llParent's child count while the row comes from viewList,
                // so the two need the same length and order.
                if (mVideoPlayer != null && llParent.getChildCount() > playerPosition && playerPosition >= 0) {
                    View childAt = viewList.get(playerPosition).findViewById(R.id.constraintLayout_line);
                    if (childAt instanceof ConstraintLayout) {
                        View child = ((ConstraintLayout) childAt).getChildAt(0);
                        long l = mVideoPlayer.getCurrentPosition();
                        // Filled width scales with played time, e.g. viewWidth 300 px at 4000 of
                        // 10000 ms gives 120 px.
                        int v = (int) (viewWidth * 1.0f * l / mVideoPlayer.getTime());// 获取当前进度
                        // A zero width is skipped, so the bar keeps its previous look until
                        // progress is measurable.
                        if (v != 0) {
                            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(v, ScreenUtils.dip2px(AppContextHolder.getAppContext(), 2));
                            child.setLayoutParams(params);
                            child.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                        }
                        // Each tick also feeds the stall detector with the raw player position.
                        showAnimationProgressBar(l);
                    }
                }
                handler.postDelayed(this, 100);
            }
        }, 100);
    }

    /**
     * Fires the robot call for this profile once per clip, the first time the value passed in
     * exceeds 0.66; the flag then blocks repeats until onStart re-arms it.
     */
    private void goLiveActivityafter3s(float l) {
        if(l>0.66&&isFirst66){
            ServiceLocator.getService(ZayaService.class).robotACallFromStatusAndSelfCall(goddessDetail.vsId);
            isFirst66 = false;
        }
    }

    /**
     * Keeps a JSON list of viewed user ids in preferences, adding this profile only if absent. The
     * clickVideo event is posted on every call, even when nothing new was stored.
     */
    private void recordHadSeeVideo() {
        String hadClickVideoState = SpUtils.getString(AppContextHolder.getAppContext(), PrefKeys.hadClickVideoState, "");
        if (TextUtils.isEmpty(hadClickVideoState)) {
            List<String> data = new ArrayList<>();
            data.add(goddessDetail.getUserId());
            SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.hadClickVideoState, new Gson().toJson(data));
        } else {
            List<String> data = new Gson().fromJson(hadClickVideoState, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (!data.contains(goddessDetail.getUserId())) {
                data.add(goddessDetail.getUserId());
                SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.hadClickVideoState, new Gson().toJson(data));
            }
        }
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.clickVideo;
        EventBus.getDefault().post(eventBusBaseData);
    }
    /**
     * URL last passed to createVideoViewThenAdd, sent with the play analytics.
     */
    public String playUrl = "";

    /**
     * Same de-duplicated JSON list as recordHadSeeVideo, but of clip ids. It does nothing without
     * secretPicBeanList or when the position is out of range.
     */
    private void recordHadSeeVideo2(int position) {
        if (secretPicBeanList == null)
            return;
        if (position < 0 || position >= secretPicBeanList.size())
            return;
        String id = secretPicBeanList.get(position).id;
        String hadClickVideoState2 = SpUtils.getString(AppContextHolder.getAppContext(), PrefKeys.hadClickVideoState2, "");
        if (TextUtils.isEmpty(hadClickVideoState2)) {
            List<String> data = new ArrayList<>();
            data.add(id);
            SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.hadClickVideoState2, new Gson().toJson(data));
        } else {
            List<String> data = new Gson().fromJson(hadClickVideoState2, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (!data.contains(id)) {
                data.add(id);
                SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.hadClickVideoState2, new Gson().toJson(data));
            }
        }
    }


    /**
     * The current clip's bar is left out of both loops so the poll alone sizes it. E.g. with 4
     * bars and playerPosition 2, bars 0 and 1 become full white and bar 3 full width but
     * transparent.
     */
    private void setBeforeDone(int childCount) {//设置之前好了的为白色，之后没有好的为背景色
        if (childCount <= playerPosition) return;
        for (int i = 0; i < playerPosition; i++) {
            View childAt = viewList.get(i).findViewById(R.id.constraintLayout_line);
            if (childAt instanceof ConstraintLayout) {
                View child = ((ConstraintLayout) childAt).getChildAt(0);
                int v = (int) (viewWidth * 1.0f);
                if (v != 0) {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(v, ScreenUtils.dip2px(AppContextHolder.getAppContext(), 2));
                    child.setLayoutParams(params);
                    child.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                }
            }
        }
        for (int i = playerPosition + 1; i < childCount; i++) {
            View childAt = viewList.get(i).findViewById(R.id.constraintLayout_line);
            if (childAt instanceof ConstraintLayout) {
                View child = ((ConstraintLayout) childAt).getChildAt(0);
                int v = (int) (viewWidth * 1.0f);
                if (v != 0) {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(v, ScreenUtils.dip2px(AppContextHolder.getAppContext(), 2));
                    child.setLayoutParams(params);
                    child.setBackgroundResource(R.color.color_00000000);
                }
            }
        }
    }

    /**
     * Attaches the call, report, close, previous, next and profile click handlers. The avatar and
     * the bottom-left area both close this activity and open the profile page, passing this
     * subclass's simple name.
     */
    private void clickView() {
        rootView.findViewById(R.id.iv_call_me_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLiveActivity();
            }
        });
        rootView.findViewById(R.id.iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getService(ZayaService.class).goReportActivity(goddessDetail.vsId, goddessDetail.getUserId());
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRight();
            }
        };
        rootView.findViewById(R.id.iv_right).setOnClickListener(rightListener);
        rootView.findViewById(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                Navigator.openPersonalPage(getActivity(), goddessDetail.getUserId(), false, goddessDetail.appId, VideoBaseFragment.this.getClass().getSimpleName());
            }
        });
        rootView.findViewById(R.id.view_left_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                Navigator.openPersonalPage(getActivity(), goddessDetail.getUserId(), false, goddessDetail.appId, VideoBaseFragment.this.getClass().getSimpleName());
            }
        });
    }

    /**
     * Next clip. Taps are ignored while the cover is visible, which lasts from a clip switch until
     * its onStart. The index is incremented first; reaching the list size means the page is
     * exhausted.
     */
    private void clickRight() {
        if (rootView.findViewById(R.id.iv_big_image).getVisibility() == View.VISIBLE) {
            return;
        }
        playerPosition++;
        if(goddessDetail==null||goddessDetail.getSecrets()==null){
            return;
        }
        if (playerPosition >= goddessDetail.getSecrets().size()) {
            if (playerPosition > goddessDetail.getSecrets().size())
                return;
            // Last page: with one page the increment is undone and nothing happens; otherwise it
            // asks to wrap to page "0".
            if (myPosition == allSize - 1) {
                if(allSize==1){
                    playerPosition--;
                    return;
                }
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                eventBusBaseData.map = new HashMap<>();
                eventBusBaseData.map.put("pos", "0");
                EventBus.getDefault().post(eventBusBaseData);
            } else {
                if(allSize==1){
                    return;
                }
                // Not the last page: asks for the next one, e.g. 3 secrets, playerPosition 2
                // becomes 3 and myPosition 1 posts pos "2".
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
                eventBusBaseData.map = new HashMap<>();
                eventBusBaseData.map.put("pos", String.valueOf(myPosition + 1));
                EventBus.getDefault().post(eventBusBaseData);
            }
            return;
        }
        // A valid index shows that clip's cover and prepares its video in place.
        if (playerPosition >= 0 && playerPosition < goddessDetail.getSecrets().size()) {
            if (iv_big_image != null) {
                iv_big_image.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_video_black);
            }
            createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
        }
    }

    /**
     * Previous clip. Like clickRight it is ignored while the cover is visible, and the very first
     * clip of the first page has nothing before it.
     */
    private void clickLeft() {
        if (rootView.findViewById(R.id.iv_big_image).getVisibility() == View.VISIBLE) {
            return;
        }
        if (playerPosition == 0&&myPosition==0) {
            return;
        }
        playerPosition--;
        if (playerPosition < -1)//如果上一次执行到第一次position=-1
            return;
        // Stepping back from clip 0 gives -1, which asks for the previous page, e.g. myPosition 3
        // posts pos "2". The first page or a single page stays put.
        if (playerPosition <= -1) {
            if (myPosition == 0) {
                return;
            }
            if(allSize==1){
                return;
            }
            EventBusBaseData eventBusBaseData = new EventBusBaseData();
            eventBusBaseData.KEY = EventBusBaseData.videoPlayerSetCurrentItem;
            eventBusBaseData.map = new HashMap<>();
            eventBusBaseData.map.put("pos", String.valueOf(myPosition - 1));
            EventBus.getDefault().post(eventBusBaseData);
        } else {
            if (playerPosition >= 0 && playerPosition < goddessDetail.getSecrets().size()) {
                if (iv_big_image != null) {
                    iv_big_image.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithPlaceholder(iv_big_image, goddessDetail.getSecrets().get(playerPosition).url, R.drawable.iv_video_black);
                }
                createVideoViewThenAdd(goddessDetail.getSecrets().get(playerPosition).videoAddress);
            }
        }
    }

    /**
     * Call button. An anchor cannot call a role-3 profile; without camera and audio permission it
     * only starts the permission task and returns.
     */
    private void goLiveActivity() {
        if (UserManager.isAnchor()&&goddessDetail.role==3) {
            return;
        }
        if(!ServiceLocator.getService(ZayaService.class).hasCAMERA_AND_AUDIOPermission(getActivity())){
            ServiceLocator.getService(ZayaService.class).handlerCAMERA_AND_AUDIOTask(getActivity());
            return ;
        }
        // Closes this activity, then records the entry source as liveFrom and opens the live call.
        // A free card at the profile's price, cast to int, is set only for the three list sources.
        getActivity().finish();
        AppState.liveFrom = AppState.statusFrom;
        if(TextUtils.equals(AppState.liveFrom,"AnchorTopAdapter")||
                TextUtils.equals(AppState.liveFrom,"AnchorPopularAdapter")||
        TextUtils.equals(AppState.liveFrom,"AnchorStarFragment")){
            ServiceLocator.getService(ZayaService.class).setUserFreeCard((int)goddessDetail.getPrice());
        }

        ServiceLocator.getService(IRongIMService.class).setUserInfoProvider(goddessDetail.vsId, goddessDetail.getNickName(), goddessDetail.getCover());
        ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), goddessDetail.vsId,"FromMySelfCall");
    }


    //播放中，若进度连续多次没有任何变化，则显示加载状态
    private void showAnimationProgressBar(long l) {
        // Nine consecutive 100 ms ticks with an unchanged position, about 0.9 s, count as a stall;
        // any change resets the counter.
        if (l == lastCurentPosition) {
            stopNum++;
        } else {
            stopNum=0;
        }
        if (stopNum >= 9) {
            if (simpleDraweeView_video_stop != null) {
                simpleDraweeView_video_stop.setVisibility(View.VISIBLE);
            }
            // INVISIBLE hides the progress bars during a stall while keeping their space, so the
            // layout does not jump when they return.
            llParent.setVisibility(View.INVISIBLE);
        } else {
            if (simpleDraweeView_video_stop != null) {
                simpleDraweeView_video_stop.setVisibility(View.GONE);
            }
            llParent.setVisibility(View.VISIBLE);
        }
        lastCurentPosition = l;
    }


    /**
     * Shows the call-button guide at most once: 100 ms later, only for VIP users and only while
     * the preference flag is unset. The flag is saved before the guide is shown.
     */
    public void showStatusGuideView(final boolean isFreeCall) {
        final View guidePoint = rootView.findViewById(R.id.view_guide_point);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!UserManager.isVip()) {
                    return;
                }
                if (SpUtils.getBoolean(AppContextHolder.getAppContext(), PrefKeys.showStatusGuideView, false)){
                    return;
                }
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(guidePoint).setAlpha(150).setHighTargetCorner(0).setHighTargetPadding(0);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        rootView.findViewById(R.id.iv_call_me_bg).setVisibility(View.VISIBLE);
                    }
                });
                final VideoStatusGuide offerDirectorGuide = new VideoStatusGuide(isFreeCall);
                // The real call button is hidden while the guide is up and shown again in
                // onDismiss; tapping the guide component dismisses it.
                rootView.findViewById(R.id.iv_call_me_bg).setVisibility(View.INVISIBLE);
                builder.addComponent(offerDirectorGuide);
                final Guide guideView = builder.createGuide();
                offerDirectorGuide.setListener(new VideoStatusGuide.OnClickCallback() {
                    @Override
                    public void onClick() {
                        guideView.dismiss();
                    }
                });
                SpUtils.putBoolean(AppContextHolder.getAppContext(), PrefKeys.showStatusGuideView, true);
                guideView.show(getActivity());
            }
        },100);
    }


}
