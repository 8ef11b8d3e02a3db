/*
 * Shows a matched host's profile with a large media area and buttons to call, match again, report,
 * message or open the profile. The media area plays a list of secret videos one after another,
 * cycles cover images on a three-second timer, or shows a single still. initViews parses the
 * detail from the intent, picks the mode, builds one thin progress segment per item and starts
 * either the video player or the CountDownTimer. The fields index, mode, player and countDownTimer
 * are shared by the playback callbacks, the arrow buttons, the dialog dismiss listeners and the
 * lifecycle hooks. Before leaving for a call or match dialog the screen pauses the player or
 * cancels the timer, and each of those dialogs' dismiss listener resumes it.
 */
package com.soltenor.zaya.zaya.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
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

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.zaya.helper.QueryMatchCardHelper;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;

import app.app.event.PayFinishEvent;
import app.socket.ServiceLocator;
import app.analytics.UserBehaviorTracker;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.pref.PrefKeys;
import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.ImageLoader;
import app.ui.media.JsonUtil;
import app.ui.media.LevelIcon;
import app.ui.media.Logger;
import app.ui.media.ScreenUtils;
import app.navigation.Navigator;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.dialog.RandomPopularDialog;
import com.dynamicload.framework.app.AppContextHolder;
import com.liulou.live.player.core.VideoPlayer;
import com.liulou.live.player.core.VideoStateListener;
import app.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the default EventBus in initViews and unregisters in onDestroy, so the two
 * subscriber methods only receive events while the screen exists.
 */
public class RandomFinishActivity extends BaseActivity {
    /**
     * Last position read from the player by the mode 2 progress ticker; onRestart seeks back to it
     * after preparing the video again.
     */
    public long playPosition;
    /**
     * URL last handed to player.prepare; onStop stops the player, so onRestart has to prepare this
     * URL again before seeking.
     */
    private String lastUrl;

    // 0: single image, 1: cover slideshow, 2: secret videos
    private int mode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_random_finish;
    }

    /**
     * Closes the screen when a bus event with the report key arrives; events with any other key
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData eventBusBaseData) {
        if (TextUtils.equals(eventBusBaseData.KEY, EventBusBaseData.ReprotEvent)) {
            finish();
        }

    }

    /**
     * Once a payment completes, the VIP dialog opened in initViews is dismissed if still showing,
     * which also fires its dismiss listener and so starts the secret video in mode 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayFinishEvent eventPayFinish) {
        if (null != vipDialog && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);

        // The detail arrives as JSON in the "myItem" extra; when parsing yields null the screen
        // finishes before any other view is bound.
        Intent intent = getIntent();
        String gsonDetail = intent.getStringExtra("myItem");
        needShowVipDialog = intent.getBooleanExtra("needShowVipDialog", false);
        detail = JsonUtil.fromJson(gsonDetail, ZayaGoddessDetail.class);
        bigImage = findViewById(R.id.iv_big_image);
        if (null == detail) {
            finish();
            return;
        }

        // Mode precedence: a non-empty secrets list gives mode 2; otherwise a non-empty covers
        // list gives mode 0 for one cover or mode 1 for several; otherwise a single still from
        // headImg, or cover when headImg is null. For example, no secrets and three covers gives
        // mode 1 and three progress segments.
        if (null != detail.getSecrets() && detail.getSecrets().size() > 0) {
            //设置默认图
            String objectCoverUrl = detail.getSecrets().get(0).url;
            // The first secret's picture stays on screen as a still until the player's onStart
            // hides bigImage.
            ImageLoader.loadUrlWithPlaceholder(bigImage, objectCoverUrl,
                    R.drawable.iv_video_black);
            mode = 2;
            initSecrets();
        } else if (null != detail.getCovers() && detail.getCovers().size() > 0) {
            //设置默认图
            String objectCoverUrl = detail.getCovers().get(0);
            ImageLoader.loadUrlWithPlaceholder(bigImage, objectCoverUrl,
                    R.drawable.iv_video_black);
            mode = 0;
            // A single cover needs no slideshow, so initCovers and its timer only run when at
            // least two covers exist.
            if (detail.getCovers().size() > 1) {
                mode = 1;
                initCovers();
            }
        } else {
            if (null == detail.getHeadImg()) {
                //设置默认图
                String objectCoverUrl = detail.getCover();
                ImageLoader.loadUrlWithPlaceholder(bigImage, objectCoverUrl,
                        R.drawable.iv_video_black);
            } else {
                //设置默认图
                String objectCoverUrl = detail.getHeadImg();
                ImageLoader.loadUrlWithPlaceholder(bigImage, objectCoverUrl,
                        R.drawable.iv_video_black);
            }
            mode = 0;

        }
        // The avatar uses the same fallback as the still image: cover when headImg is null.
        ImageView headView = findViewById(R.id.iv_head);
        if (null == detail.getHeadImg()) {
            ImageLoader.loadUrlThumbnail(headView, detail.getCover());
        } else {

            ImageLoader.loadUrlThumbnail(headView, detail.getHeadImg());
        }
        TextView nameView = findViewById(R.id.tv_user_name);
        TextView ageView = findViewById(R.id.tv_user_age);
        ImageView iv_level = findViewById(R.id.iv_level);
        LevelIcon.setLevelIcon(detail.grade, iv_level);
        nameView.setText(detail.getNickName());
        // The age is appended after the name with a leading comma, so age 24 reads ",24".
        ageView.setText(String.format(",%s", detail.getAge()));
        TextView tv_link_price = findViewById(R.id.tv_link_price);
        tv_link_price.setText(String.format("%s/min", detail.getPrice()));

        // Loading indicator that updateProgress shows when the playback position stops moving.
        stopImage = findViewById(R.id.simpleView_video_stop);
        ImageLoader.loadResourceUri(R.drawable.iv_video_load, stopImage);
        bindClickListeners();
        SVGAImageView svgaImageView = findViewById(R.id.iv_call_me_bg);
        SvgaLoader.playSvga(AppContextHolder.getContext(), "acceptlink.svga", svgaImageView);


        // Daily counter reset, skipped when AppState.dailyResetFlag is 1: today's yyyy-MM-dd
        // string is compared with the stored LAST_RESET_DATE, DAILY_COUNT is set to 0 when they
        // differ, and the stored date is then overwritten with today in both cases.
        if (AppState.dailyResetFlag != 1) {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String today = format.format(date);
            String today1 = SpUtils.getString(AppContextHolder.getContext(), PrefKeys.LAST_RESET_DATE, "");
            if (!today.equals(today1)) {
                System.currentTimeMillis();
                SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.DAILY_COUNT, 0);
            }
            SpUtils.putString(AppContextHolder.getContext(), PrefKeys.LAST_RESET_DATE, today);
        }
        // When this flag is set, initSecrets did not start the video, so the dismiss listener
        // clears the flag and plays the current secret; in modes 0 and 1 dismissing changes
        // nothing.
        if (needShowVipDialog) {
            vipDialog = ServiceLocator.get(ZayaService.class).getVipDialog(this, 0, null);
            vipDialog.show();

            vipDialog.setOnDismissListener(dialog -> {
                if (getMode(thiz) == 2) {
                    needShowVipDialog = false;
                    playVideo(((ZayaSecretPicBean) getSecrets(thiz).get(getIndex(thiz))).videoAddress);
                }

            });
        }
        // VIP users see the views in group and not tv_area; everyone else sees the reverse.
        if (UserManager.isVip()) {
            findViewById(R.id.group).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_area).setVisibility(View.GONE);
        } else {
            findViewById(R.id.group).setVisibility(View.GONE);
            findViewById(R.id.tv_area).setVisibility(View.VISIBLE);
        }
    }

    public ZayaGoddessDetail detail;
    public boolean needShowVipDialog;
    /**
     * Main-thread handler shared by the player callbacks and the mode 2 ticker;
     * removeCallbacksAndMessages(null) on it is how the ticker is stopped.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The render view is attached and the state listener registered only on the first playVideo
     * call; later calls reuse both.
     */
    private boolean needInitPlayer = true;
    /**
     * Set only when initViews shows the VIP dialog; payFinish dismisses it through this reference.
     */
    public Dialog vipDialog;
    private long lastTimeMillis = 0L;
    private boolean pendingShowDialog = false;

    @Override
    public void onDestroy() {


        // Clearing the handler ends the self-reposting 100 ms ticker, which would otherwise keep
        // running against a released player.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (null != player) {
            player.release();

        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    public boolean autoPlay = true;

    /**
     * In video mode the player was stopped in onStop, so it is prepared again from lastUrl and
     * moved to playPosition; in cover mode the timer restarts from the full three seconds, so the
     * current segment fills from empty again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (null != player) {
            if (!TextUtils.isEmpty(lastUrl)) {
                player.prepare(lastUrl);
                player.seekTo(playPosition);
            }
        } else {
            if (null != countDownTimer) {
                countDownTimer.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != player) {
            player.stop();
        } else {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
        }
    }

    public VideoPlayer player;
    public String tag = "RandomFinishActivity";
    /**
     * Position in the secrets list in mode 2 or the covers list in mode 1; read and written by the
     * arrows, the playback callbacks and the timer.
     */
    private int index = 0;
    public ImageView bigImage;
    public CountDownTimer countDownTimer;
    private List<ZayaSecretPicBean> secrets = new ArrayList<>();
    private List<String> covers = new ArrayList<>();
    /**
     * Holds the same segment views as progressContainer in the same order, so index i maps to the
     * segment for item i.
     */
    public List<View> progressViews = new ArrayList<>();
    public SimpleDraweeView stopImage;

    /**
     * Builds the secret-video segments and plays the item at index. Segment width is (screen width
     * − 32dp − 4dp × (n − 1)) / n with integer division; for a 1080 px screen at 3x density with 4
     * secrets that is (1080 − 96 − 36) / 4 = 237 px.
     */
    private void initSecrets() {
        secrets = detail.getSecrets();
        if (null == secrets || secrets.size() == 0) {
            return;
        }
        Logger.logWarning(tag, new Gson().toJson(secrets));

        progressContainer = findViewById(R.id.ll_parent);
        // Existing segments are removed first so calling this again does not stack extra rows.
        progressContainer.removeAllViews();
        progressViews.clear();
        int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
        int margin = ScreenUtils.dpToPx(AppContextHolder.getContext(), 32);
        int marginView = ScreenUtils.dpToPx(AppContextHolder.getContext(), 4);
        progressWidth = (screenWidth - margin - marginView * (secrets.size() - 1)) / secrets.size();
        for (int i = 0; i < secrets.size(); i++) {
            View view = View.inflate(this, R.layout.layout_video_progress, null);
            // Only segments after the first get a 4dp left margin, so n segments and n − 1 gaps
            // together fill the width minus 32dp.
            if (i == 0) {
                view.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2)));
            } else {
                LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(progressWidth, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2));
                childLayoutParams.leftMargin = ScreenUtils.dpToPx(AppContextHolder.getContext(), 4);
                view.setLayoutParams(childLayoutParams);
            }
            progressContainer.addView(view);
            progressViews.add(view);
        }
        // An index left past the end of a shorter list falls back to the first item.
        if (secrets.size() <= index) {
            index = 0;
        }
        if (index >= 0 && index < secrets.size()) {
            if (null != bigImage) {
                bigImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(bigImage, ((ZayaSecretPicBean)
                        secrets.get(index)).url, R.drawable.iv_video_black);
            }
            // With the VIP dialog pending, playback waits for its dismiss listener.
            if (!needShowVipDialog) {
                playVideo(((ZayaSecretPicBean) secrets.get(index)).videoAddress);
            }
        }

    }

    /**
     * Same segment layout as initSecrets, but sized for covers and driven by startProgress, which
     * in mode 1 starts the three-second timer instead of the player.
     */
    private void initCovers() {
        covers = detail.getCovers();
        if (null == covers || covers.size() == 0) {
            return;
        }
        progressContainer = findViewById(R.id.ll_parent);
        progressContainer.removeAllViews();
        progressViews.clear();
        int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
        int margin = ScreenUtils.dpToPx(AppContextHolder.getContext(), 32);
        int marginView = ScreenUtils.dpToPx(AppContextHolder.getContext(), 4);
        progressWidth = (screenWidth - margin - marginView * (covers.size() - 1)) / covers.size();
        for (int i = 0; i < covers.size(); i++) {
            View view = View.inflate(this, R.layout.layout_video_progress, null);
            if (i == 0) {
                view.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2)));
            } else {
                LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(progressWidth, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2));
                childLayoutParams.leftMargin = ScreenUtils.dpToPx(AppContextHolder.getContext(), 4);
                view.setLayoutParams(childLayoutParams);
            }
            progressContainer.addView(view);
            progressViews.add(view);
        }
        if (covers.size() <= index) {
            index = 0;
        }
        if (index >= 0 && index < covers.size()) {
            if (null != bigImage) {
                bigImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(bigImage, ((String) covers.get(index)), R.drawable.iv_video_black);
            }
            startProgress();
        }

    }

    /**
     * Redraws every segment except the current one: those before index are set to full width with
     * the white shape, those after are made transparent. With 4 segments and index 2, segments 0
     * and 1 are filled and 3 is cleared; nothing happens when childCount is not above index.
     */
    private void updateProgressLines(int childCount) {
        if (childCount > index) {
            for (int i = 0; i < index; i++) {
                View childView = progressViews.get(i).findViewById(R.id.constraintLayout_line);
                if (childView instanceof ConstraintLayout) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) childView;
                    View childProgress = constraintLayout.getChildAt(0);
                    // Completed segments always get the whole progressWidth; the zero check skips
                    // the update when no width has been computed.
                    int width = (int) ((progressWidth * 1.0f));
                    if (width != 0) {
                        ConstraintLayout.LayoutParams progressParam = new ConstraintLayout.LayoutParams(width, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2));
                        childProgress.setLayoutParams(progressParam);
                        childProgress.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                    }
                }
            }
            for (int i = index + 1; i < childCount; i++) {
                View childView = progressViews.get(i).findViewById(R.id.constraintLayout_line);
                if (childView instanceof ConstraintLayout) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) childView;
                    View childProgress = constraintLayout.getChildAt(0);
                    int width = (int) ((progressWidth * 1.0f));
                    if (width != 0) {
                        ConstraintLayout.LayoutParams progressParam = new ConstraintLayout.LayoutParams(width, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2));
                        childProgress.setLayoutParams(progressParam);
                        childProgress.setBackgroundResource(R.color.color_00000000);
                    }
                }
            }
        }
    }

    /**
     * lastPosition and sameCount detect a stalled position across successive updateProgress calls.
     */
    public long lastPosition;
    public int sameCount;

    /**
     * Counts consecutive calls that repeat the previous position. From the ninth repeat on, the
     * loading image is shown and the segments hidden; any change resets the count and restores
     * them. At the 100 ms ticker rate that is about 0.9 s without progress.
     */
    private void updateProgress(long time) {
        if (time == lastPosition) {
            sameCount++;
        } else {
            sameCount = 0;
        }
        if (sameCount >= 9) {
            if (null != stopImage) {
                stopImage.setVisibility(View.VISIBLE);
            }
            progressContainer.setVisibility(View.INVISIBLE);
        } else {
            if (null != stopImage) {
                stopImage.setVisibility(View.GONE);
            }
            progressContainer.setVisibility(View.VISIBLE);
        }
        lastPosition = time;
    }

    private void onProgressRatio(float v) {

    }

    /**
     * Steps back one secret and plays it. It only acts while bigImage is hidden, which happens
     * after a video has started, so in cover and still modes the arrows do nothing; at the first
     * item it stays put.
     */
    private void showPrevious() {
        int visibility = findViewById(R.id.iv_big_image).getVisibility();
        if (visibility == View.VISIBLE) {
            return;
        }
        if (index == 0) {
            return;
        }
        --index;
        if (index <= -1) {
            return;
        }
        if (index < 0 || index >= detail.getSecrets().size()) {
            return;
        }
        // The new item's still covers the render view until its onStart hides it again.
        if (null != bigImage) {
            bigImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlWithPlaceholder(bigImage,
                    detail.getSecrets().get(index).url, R.drawable.iv_video_black);
        }
        playVideo(detail.getSecrets().get(index).videoAddress);
    }

    /**
     * Advances one secret without wrapping: at the last item the tap is ignored, unlike onFinish,
     * which wraps to the first.
     */
    private void showNext() {
        int visibility = findViewById(R.id.iv_big_image).getVisibility();
        if (visibility == View.VISIBLE) {
            return;
        }
        if (null == detail || null == detail.getSecrets()) {
            return;
        }
        if (index + 1 >= detail.getSecrets().size()) {
            return;
        }
        ++index;
        if (index < 0 || index >= detail.getSecrets().size()) {
            return;
        }
        if (null != bigImage) {
            bigImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlWithPlaceholder(bigImage,
                    detail.getSecrets().get(index).url, R.drawable.iv_video_black);
        }
        playVideo(detail.getSecrets().get(index).videoAddress);
    }

    /**
     * Gets the player lazily from ZayaService, on first use registers the state listener and
     * inserts the render view at child index 0 of the parent layout so it is drawn beneath the
     * other views. Each call stops the current video, prepares the new URL and records it in
     * lastUrl.
     */
    public void playVideo(String url) {
        if (null == player) {
            ZayaService zayaService = ServiceLocator.get(ZayaService.class);
            player = (VideoPlayer) zayaService.getIjkPlayer();
        }
        if (needInitPlayer) {
            registerPlayerListener();
            View playerView = player.getRenderView(this);
            // Android throws when a view that already has a parent is added again, so the render
            // view is first detached from any previous parent.
            ViewParent parent = playerView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(playerView);
            }
            ConstraintLayout parent1 = findViewById(R.id.parent);
            parent1.addView(playerView, 0);
            needInitPlayer = false;
        }
        if (null != player) {
            player.stop();
        }
        player.prepare(url);
        lastUrl = url;
        Logger.logWarning(tag, "playerUrl  " + url + " 名字 " + detail.getNickName());


        Logger.logWarning(tag, "createVideoViewThenAdd position  " + index + "  ");
    }

    /**
     * Listener shared by every video this player plays; onStart and onFinish drive both the
     * progress display and the move to the next item.
     */
    private void registerPlayerListener() {
        player.registeStateListener(new VideoStateListener() {


            @Override
            public void onStart() {
                // Hiding the still is posted to the main handler so it runs on the UI thread.
                handler.post(() -> {
                    if (null != bigImage) {
                        bigImage.setVisibility(View.GONE);
                    }
                });
                lastTimeMillis = System.currentTimeMillis();
                // Each started video starts a fresh ticker; onFinish and the pause paths clear the
                // handler first, which keeps a single ticker running.
                startProgress();

                Logger.logWarning(tag, "startplayer  " + detail.getNickName() + " playerPositin " + getIndex(thiz));
            }

            @Override
            public void onLoadding() {

            }

            @Override
            public void onLoaded() {

            }

            @Override
            public void onReady() {

            }

            // Stops the ticker, then picks the next secret, wrapping from the last one to the
            // first. With 3 secrets, finishing index 2 gives 3 == 2 + 1, so index becomes 0;
            // finishing index 0 moves to 1.
            @Override
            public void onFinish() {
                Logger.logWarning(tag, "url finish  名字 " + detail.getNickName() + " playerPosition " + getIndex(thiz));
                handler.removeCallbacksAndMessages(null);
                if (detail.getSecrets().size() == getIndex(thiz) + 1) {
                    setIndex(thiz, 0);
                    // The still of the wrapped-to item is shown until the next onStart hides it.
                    handler.post(
                            () -> {

                                if (null != bigImage) {
                                    bigImage.setVisibility(View.VISIBLE);
                                    String objectCoverUrl = detail.getSecrets().get(getIndex(thiz)).url;
                                    ImageLoader.loadUrlWithPlaceholder(bigImage, objectCoverUrl,
                                            R.drawable.iv_video_black);

                                }

                            }
                    );

                    playVideo(detail.getSecrets().get(getIndex(thiz)).videoAddress);
                    return;
                }
                // After advancing, an index outside the list is clamped back to 0 before it is
                // used.
                setIndex(thiz, getIndex(thiz) + 1);
                if (getIndex(thiz) >= detail.getSecrets().size()) {
                    setIndex(thiz, 0);
                } else if (getIndex(thiz) <= -1) {
                    setIndex(thiz, 0);
                }
                if (getIndex(thiz) >= 0 && getIndex(thiz) < detail.getSecrets().size()) {
                    handler.post(() -> {
                        if (null != bigImage) {
                            bigImage.setVisibility(View.VISIBLE);
                            String objectCoverUrl = detail.getSecrets().get(getIndex(thiz)).url;
                            ImageLoader.loadUrlWithPlaceholder(bigImage, objectCoverUrl,
                                    R.drawable.iv_video_black);
                        }
                    });
                    playVideo(detail.getSecrets().get(getIndex(thiz)).videoAddress);

                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }

    public int progressWidth;
    public LinearLayout progressContainer;

    /**
     * Redraws the finished and pending segments, then animates the current one. In mode 2 a
     * runnable repeats every 100 ms and sets the width to progressWidth × position / duration, so
     * 5000 ms of a 20000 ms video on a 237 px segment gives 59 px. In mode 1 a three-second
     * CountDownTimer fills the segment instead.
     */
    public void startProgress() {
        Logger.logWarning(tag, "startListener position    " + index);
        int childCount = progressContainer.getChildCount();
        updateProgressLines(childCount);
        if (mode == 2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ticker skips drawing when the player is missing or index has no segment,
                    // but still reposts itself.
                    if (null != player && progressContainer.getChildCount() > getIndex(thiz) && getIndex(thiz) >= 0) {
                        View childView = progressViews.get(getIndex(thiz)).findViewById(R.id.constraintLayout_line);
                        if (childView instanceof ConstraintLayout) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) childView;
                            View childProgress = constraintLayout.getChildAt(0);
                            playPosition = player.getCurrentPosition();
                            int width = (int) ((progressWidth * 1.0f * playPosition / player.getTime()));
                            if (width != 0) {
                                ConstraintLayout.LayoutParams progressParam = new ConstraintLayout.LayoutParams(width, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2));
                                childProgress.setLayoutParams(progressParam);
                                childProgress.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                            }
                            pushProgress(thiz, playPosition);
                            pushProgressRatio(thiz, playPosition * 1.0f / player.getTime());
                        }
                    }
                    // Rescheduled every time, so the loop ends only when
                    // handler.removeCallbacksAndMessages clears it.
                    handler.postDelayed(this, 100);
                }
            }, 100);
        } else if (mode == 1) {
            if (childCount > index && index >= 0) {
                View childView = progressViews.get(index).findViewById(R.id.constraintLayout_line);
                if (childView instanceof ConstraintLayout) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) childView;
                    View childProgress = constraintLayout.getChildAt(0);
                    // Any earlier timer is cancelled so only one timer fills a segment at a time.
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Each tick receives the milliseconds left, so elapsed time is 3000 − l; at l
                    // = 1500 the segment is half of progressWidth.
                    countDownTimer = new CountDownTimer(3000, 200) {
                        @Override
                        public void onTick(long l) {
                            long lastTime = 3000 - l;
                            int width = (int) ((progressWidth * 1.0f * lastTime / 3000.0f));
                            Logger.logWarning("aaaaa", "      width = " + width);
                            if (width != 0) {
                                ConstraintLayout.LayoutParams progressParam = new ConstraintLayout.LayoutParams(width, ScreenUtils.dpToPx(AppContextHolder.getContext(), 2));
                                childProgress.setLayoutParams(progressParam);
                                childProgress.setBackgroundResource(R.drawable.shape_white_px60_radis99);
                            }
                            pushProgress(thiz, lastTime);
                        }

                        // When a cover's three seconds end, the slideshow moves to the next cover,
                        // wrapping from the last to the first; startProgress then redraws all
                        // segments and starts a new timer for the new index.
                        @Override
                        public void onFinish() {
                            if (detail.getCovers().size() == getIndex(thiz) + 1) {
                                setIndex(thiz, 0);
                                if (null != bigImage) {
                                    bigImage.setVisibility(View.VISIBLE);
                                    ImageLoader.loadUrlWithPlaceholder(bigImage,
                                            ((String) detail.getCovers().get(getIndex(thiz))),
                                            R.drawable.iv_video_black);
                                }
                                startProgress();
                                return;
                            }
                            setIndex(thiz, getIndex(thiz) + 1);
                            if (getIndex(thiz) >= detail.getCovers().size()) {
                                setIndex(thiz, 0);
                            } else if (getIndex(thiz) <= -1) {
                                setIndex(thiz, 0);
                            }
                            if (getIndex(thiz) >= 0 && getIndex(thiz) < detail.getCovers().size()) {
                                if (null != bigImage) {
                                    bigImage.setVisibility(View.VISIBLE);
                                    ImageLoader.loadUrlWithPlaceholder(bigImage,
                                            ((String) detail.getCovers().get(getIndex(thiz))),
                                            R.drawable.iv_video_black);
                                }
                                startProgress();
                            }

                        }
                    }.start();
                }
            }
        }


    }

    /**
     * These static helpers take the activity explicitly and read or change its private fields and
     * methods; the anonymous callbacks reach the activity's state through them via thiz.
     */
    public static void pushProgressRatio(RandomFinishActivity thiz, float v) {
        thiz.onProgressRatio(v);
    }

    public static void pushProgress(RandomFinishActivity thiz, long l) {
        thiz.updateProgress(l);
    }

    public static long setLastTimeMillis(RandomFinishActivity thiz, long currentTimeMillis) {
        thiz.lastTimeMillis = currentTimeMillis;
        return currentTimeMillis;
    }

    public static void goNext(RandomFinishActivity thiz) {
        thiz.showNext();
    }

    public static void goPrevious(RandomFinishActivity thiz) {
        thiz.showPrevious();
    }

    public static void startLive(RandomFinishActivity thiz) {
        thiz.startLive();
    }

    public static List getSecrets(RandomFinishActivity thiz) {
        return thiz.secrets;
    }

    /**
     * Returns the value it stores, so a call can be used as an expression.
     */
    public static int setIndex(RandomFinishActivity thiz, int index) {
        thiz.index = index;
        return index;
    }

    public static int getIndex(RandomFinishActivity thiz) {
        return thiz.index;
    }

    public static int getMode(RandomFinishActivity thiz) {
        return thiz.mode;
    }

    /**
     * Logs two click events tagged with this class's simple name, then either shows the popular
     * dialog or opens the live screen for detail.vsId and finishes. A VIP with dailyMatchCount 3
     * or more gets the dialog and stays here, with its dismiss resuming the video or timer; with a
     * count of 2 the live screen opens.
     */
    private void startLive() {
        HashMap<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("from", getClass().getSimpleName());
        UserBehaviorTracker.getInstance().trackAppEvent("zaya_click_random_new", hashMap1);
        AppState.randomClickFrom = getClass().getSimpleName();
        UserBehaviorTracker.getInstance().trackAppEvent("Zaya_home_random_click", hashMap1);
        boolean showTopupNoticeDialog = UserSession.dailyMatchCount >= 3 && UserManager.isVip();
        if (showTopupNoticeDialog) {
            RandomPopularDialog randomTopPopularDialog = new RandomPopularDialog(thiz);
            randomTopPopularDialog.setOnDismissListener(d -> {
                if (null != player) {
                    player.resume();
                    startProgress();
                } else if (null != countDownTimer) {
                    countDownTimer.start();
                }
            });
            randomTopPopularDialog.show();
            return;
        }
        AppState.liveFrom = "fromRandomFinish";
        IArgoraService argoraService = ServiceLocator.get(IArgoraService.class);
        argoraService.goLiveActivity(this, detail.vsId + "", "FromRandomMatch");
        finish();
    }

    /**
     * Reference to this activity passed to the static helpers and dialogs from inside anonymous
     * classes.
     */
    public RandomFinishActivity thiz = this;

    /**
     * Wires every button; the call and match buttons pause media before any dialog and hand
     * resumption to that dialog's dismiss listener.
     */
    private void bindClickListeners() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.match_parent_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the current user is an anchor and the matched detail has role 3,
                // match-again is ignored.
                if (UserManager.isAnchor() && detail.role == 3) {
                    return;
                }
                // Match cards are queried asynchronously, so the callback first checks that the
                // activity is still alive before touching the player.
                QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.CardExpireListener() {
                    @Override
                    public void onExpireTime(long expireTime) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (null != player) {
                            // Clearing the handler stops the ticker while paused; startProgress
                            // restarts it after resume.
                            player.pause();
                            handler.removeCallbacksAndMessages(null);
                        } else {
                            if (null != countDownTimer) {
                                countDownTimer.cancel();
                            }
                        }
                        // With no match cards, a non-VIP gets the VIP dialog, and a VIP needs at
                        // least matchPrice gold or gets the diamond dialog. With cards left, the
                        // user goes straight to live.
                        if (UserSession.matchCardNum <= 0 && !UserManager.isVip()) {
                            ZayaService zayaService = ServiceLocator.get(ZayaService.class);
                            zayaService.getVipDialog(thiz, 15, d -> {
                                if (null != player) {
                                    player.resume();
                                    startProgress();
                                } else {
                                    if (null != countDownTimer) {
                                        countDownTimer.start();
                                    }

                                }
                            }).show();

                            return;
                        } else {
                            if (UserSession.matchCardNum <= 0) {
                                if (UserManager.getGold() < UserSession.matchPrice) {
                                    ZayaService zayaService = ServiceLocator.get(ZayaService.class);
                                    zayaService.getDiamondDialog(thiz, d -> {
                                        if (null != player) {
                                            player.resume();
                                            startProgress();
                                        } else {
                                            if (null != countDownTimer) {
                                                countDownTimer.start();
                                            }
                                        }
                                    }).show();
                                    return;
                                }

                            }
                        }
                        // Reached when cards remain, or with no cards for a VIP whose gold covers
                        // matchPrice; the host is registered with the IM service before startLive,
                        // which may still stop at its popular dialog.
                        IRongIMService rongIMService = ServiceLocator.get(IRongIMService.class);
                        rongIMService.setUserInfoProvider(detail.vsId, detail.getNickName(), detail.getCover());
                        startLive(thiz);
                    }
                });
            }
        });

        findViewById(R.id.iv_call_me_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same anchor and role 3 check as match-again blocks calling here.
                if (UserManager.isAnchor() && detail.role == 3) {
                    return;
                }
                if (null != player) {
                    player.pause();
                    handler.removeCallbacksAndMessages(null);
                } else {
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                }
                // VIP users go through CheckBeforeLianMai, whose dismiss listener resumes the
                // video or the timer; other users go straight to the live screen and playback
                // stays paused.
                if (UserManager.isVip()) {
                    IRongIMService rongIMService = ServiceLocator.get(IRongIMService.class);
                    rongIMService.setUserInfoProvider(detail.vsId, detail.getNickName(), detail.getCover());
                    AppState.liveFrom = "fromRandomFinish";
                    IArgoraService argoraService = ServiceLocator.get(IArgoraService.class);
                    argoraService.CheckBeforeLianMai(activity, detail.vsId, "FromMySelfCall",
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    Logger.logWarning(tag, "       33333");
                                    if (null != player) {
                                        player.resume();
                                        startProgress();
                                        Logger.logWarning(tag, "       44444444");
                                    } else {
                                        if (null != countDownTimer) {
                                            countDownTimer.start();
                                        }

                                    }
                                }
                            });
                    return;
                }
                IArgoraService argoraService = ServiceLocator.get(IArgoraService.class);
                argoraService.goLiveActivity(thiz, detail.vsId, "FromMySelfCall");
            }
        });
        findViewById(R.id.iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZayaService zayaService = ServiceLocator.get(ZayaService.class);
                // Report uses vsId and the host's userId; the report key handled by getEventBus
                // closes this screen when such an event is posted.
                zayaService.goReportActivity(detail.vsId, detail.getUserId());
            }
        });
        // The arrows go through the static helpers, which only act on secret videos that are
        // already playing.
        findViewById(R.id.iv_left).setOnClickListener(v -> goPrevious(thiz));
        findViewById(R.id.iv_right).setOnClickListener(v -> goNext(thiz));
        findViewById(R.id.iv_head).setOnClickListener(v -> {
            Navigator.openPersonalPage(RandomFinishActivity.this, detail.getUserId(), false, detail.appId,
                    "RandomFinishActivity");
        });

        // Opens an IM conversation with the host using vsId and nickname.
        findViewById(R.id.iv_message).setOnClickListener(
                v -> {
                    IRongIMService rongIMService = ServiceLocator.get(IRongIMService.class);
                    rongIMService.startConversation(activity, detail.vsId, detail.getNickName());
                }
        );
    }


}
