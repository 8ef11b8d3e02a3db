/*
 * Drives the screen of a free video link: a panel with accept and decline, then a help, hang-up
 * and gift bar, and a timed free period. showUI reveals the panel and binds all click handlers.
 * onFirstRemoteVideoDecoded shows the free-time views and starts two self-rescheduling Handler
 * loops, one filling the round progress bar and one counting down the seconds in time. Each
 * countdown tick calls handTime, which at 30, 10 and 0 seconds may show a recharge dialog and send
 * a recharge reminder when gold is low. onDestroy drops all pending ticks.
 */
package io.agora.openlive.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.gift.IGiftService;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.widget.RoundnessProgressBar;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.socket.ServiceLocator;
import com.soltenor.zaya.common.user.UserManager;
import app.analytics.UserBehaviorTracker;
import com.dynamicload.framework.app.AppContextHolder;

import com.ludo.gameplay.R;
import io.agora.openlive.api.LiveNetworkProxy;
import io.agora.openlive.data.HuntCallRechargeRemindAo;
import io.agora.openlive.dialog.Chat10sDialog;
import io.agora.openlive.dialog.ChatMyGirlDialog;
import io.agora.openlive.dialog.HelperMyGirlDialog;
import io.agora.openlive.helper.LinkListener;
import io.agora.openlive.helper.LinkNetWorkHelper;
import io.agora.openlive.service.IArgoraServiceImp;

public class FreeLinkUIHelper {
    /**
     * Passed unchanged to LinkNetWorkHelper.acceptLink when the user taps accept.
     */
    private boolean userAgora;
    public final View viewParent;
    private Activity mActivity;
    public View mIvDeCline;
    public View mIvAccept;
    public LiveActivityUIHelper mLiveActivityUIHelper;
    public TextView mTvCountDownTime;
    public RoundnessProgressBar mProgressBarMatch;
    /**
     * Read once, when the helper is built, from the stored registration data. The gift view and
     * every recharge reminder take the current user's ids and nickname from it.
     */
    public UserInfoBean myUserInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;

    /**
     * Needs the activity's layout already set, because the panel root is looked up here and every
     * later view lookup goes through the activity or this root.
     */
    public FreeLinkUIHelper(Activity activity,LiveActivityUIHelper liveActivityUIHelper,boolean isUserAgora){
        mLiveActivityUIHelper=liveActivityUIHelper;
        userAgora = isUserAgora;
        mActivity = activity;
        viewParent = activity.findViewById(R.id.view_freelinkparent);
    }

    /**
     * Message code for the progress-bar loop; MSG_PROGress_1s below is the code for the one-second
     * countdown loop.
     */
    private static final int MSG_PROGRESS_UPDATE = 0x110;
    private static final int MSG_PROGress_1s = 0x120;
    /**
     * Seconds left in the free period. It is only ever decremented, and startProgress resets the
     * bar but not this counter.
     */
    private int time = 60;
    public HelperMyGirlDialog helperMyGirlDialog;
    public Chat10sDialog chat10sDialog;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates
     * this helper, and all view work in the loops runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS_UPDATE:
                    // Adds one percent per message, 600 ms apart, so the bar goes from 0 to 100 in
                    // about 60 seconds, in step with the 60-second countdown. The loop stops
                    // rescheduling once progress reaches 100.
                    int progress = mProgressBarMatch.getProgress();
                    mProgressBarMatch.setProgress(progress);
                    mProgressBarMatch.setProgress(progress + 1);
                    if (mProgressBarMatch.getProgress() < 100) {
                        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 600);
                    }
                    break;
                case MSG_PROGress_1s:
                    // startProgress posts the first tick at once, so 59s is shown immediately and
                    // 0s is reached after 59 more one-second ticks.
                    time = time - 1;
                    mTvCountDownTime.setText(time + "s");
                    if(time>0){
                        mHandler.sendEmptyMessageDelayed(MSG_PROGress_1s,1000);
                    }else {
                        // When the countdown ends with any gold left, the free-time background,
                        // bar, counter and label are hidden; with zero gold they stay visible. For
                        // example, gold 150 hides these views and also meets the zero-second check
                        // in handTime, while gold 500 only hides them.
                        if (UserManager.getGold() > 0) {
                            mActivity.findViewById(R.id.iv_freetime_bg).setVisibility(View.GONE);
                            mProgressBarMatch = (RoundnessProgressBar) mActivity.findViewById(R.id.rounProgressBar);
                            mProgressBarMatch.setVisibility(View.GONE);
                            mTvCountDownTime = (TextView) mActivity.findViewById(R.id.tv_countdowntime);
                            mTvCountDownTime.setVisibility(View.GONE);
                            mActivity.findViewById(R.id.tv_free_time).setVisibility(View.GONE);
                        }

                    }
                    // Runs on every tick, including the last one at 0, after which no further tick
                    // is scheduled. Each of the 30, 10 and 0 checks in handTime can therefore
                    // match only once.
                    handTime();
                    break;
            }
        }
    };

    /**
     * Requires mProgressBarMatch and mTvCountDownTime to be assigned already, which
     * onFirstRemoteVideoDecoded does before calling this.
     */
    public void startProgress() {
        mProgressBarMatch.setVisibility(View.VISIBLE);
        mProgressBarMatch.setProgress(0);
        mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
        mHandler.sendEmptyMessage(MSG_PROGress_1s);
    }

    /**
     * Resolves the progress bar and counter views here, so this must run before startProgress. The
     * tv_dear label is hidden after 8 seconds through the same handler, so onDestroy also cancels
     * that hide.
     */
    public void onFirstRemoteVideoDecoded() {
        mActivity.findViewById(R.id.iv_freetime_bg).setVisibility(View.VISIBLE);
        mProgressBarMatch = (RoundnessProgressBar) mActivity.findViewById(R.id.rounProgressBar);
        mProgressBarMatch.setVisibility(View.VISIBLE);
        mTvCountDownTime = (TextView) mActivity.findViewById(R.id.tv_countdowntime);
        mTvCountDownTime.setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.tv_free_time).setVisibility(View.VISIBLE);
        startProgress();
        mActivity.findViewById(R.id.tv_dear).setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.findViewById(R.id.tv_dear).setVisibility(View.GONE);
            }
        },8000);

    }

    /**
     * Calling it again rebinds the same listeners, because setOnClickListener replaces any earlier
     * one instead of adding another.
     */
    public void showUI() {
        viewParent.setVisibility(View.VISIBLE);
        mLiveActivityUIHelper.hideNormalBottom();
        onclick();
    }

    /**
     * Removes every pending message and runnable of mHandler, which ends both loops and the
     * delayed hide of tv_dear. Dialogs that are already showing are not dismissed here.
     */
    public void onDestroy(){
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onclick() {
        mIvAccept = viewParent.findViewById(R.id.iv_free_accpet);
        mIvDeCline = viewParent.findViewById(R.id.iv_decline);
        mIvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the accept request and switches the bar at once, without waiting for the
                // response, since the success listener is empty. Nothing happens while the other
                // user's info is unknown.
                if(mLiveActivityUIHelper!=null&&mLiveActivityUIHelper.mOtherUserInfo!=null){
                    LinkNetWorkHelper.acceptLink(userAgora, mLiveActivityUIHelper.mOtherUserInfo.userId, mLiveActivityUIHelper.mOtherUserInfo.appId, new LinkListener() {
                        @Override
                        public void successListener(String token, String cname, String liveId) {

                        }
                    });
                    clikAccpet();
                }
            }
        });
        viewParent.findViewById(R.id.iv_helpmygirl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same recharge reminder that handTime sends. It then shows the help
                // dialog, which is created once with the other user's head image and reused
                // afterwards.
                HuntCallRechargeRemindAo huntCallRechargeRemindAo = new HuntCallRechargeRemindAo();
                huntCallRechargeRemindAo.anchorAppId = mLiveActivityUIHelper.mOtherUserInfo.appId;
                huntCallRechargeRemindAo.anchorUid = String.valueOf(mLiveActivityUIHelper.mOtherUserInfo.id);
                huntCallRechargeRemindAo.anchorUserId = mLiveActivityUIHelper.mOtherUserInfo.userId;
                huntCallRechargeRemindAo.userAppId = myUserInfo.appId;
                huntCallRechargeRemindAo.userUserId = myUserInfo.userId;
                LiveNetworkProxy.huntCallRechargeRemind(huntCallRechargeRemindAo, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }
                });
                if (helperMyGirlDialog == null) {
                    helperMyGirlDialog = new HelperMyGirlDialog(mActivity,mLiveActivityUIHelper.getOtherUserInfo().headImg);
                }
                helperMyGirlDialog.show();
            }
        });
        mIvDeCline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the activity in both branches. The refusal request with reason click
                // and the rejected link message in the IM chat are sent only when the other user
                // is known.
                if(mLiveActivityUIHelper != null && mLiveActivityUIHelper.mOtherUserInfo!=null) {
                    LinkNetWorkHelper.refuseLink(mLiveActivityUIHelper.mOtherUserInfo.userId, mLiveActivityUIHelper.mOtherUserInfo.appId, "click");
                    ServiceLocator.getService(IRongIMService.class).insertLinkMessage(false,mLiveActivityUIHelper.otherVisId,AppContextHolder.getContext().getString(R.string.zaya_rejected));
                    mActivity.finish();
                }else {
                    mActivity.finish();
                }
            }
        });

        mActivity.findViewById(R.id.free_bottom_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request goes out only when the other user is known; the activity
                // finishes either way.
                if(mLiveActivityUIHelper.mOtherUserInfo!=null){
                    LinkNetWorkHelper.cancelLink(mLiveActivityUIHelper.mOtherUserInfo.userId,mLiveActivityUIHelper.mOtherUserInfo.appId);
                    mActivity.finish();
                }else {
                    mActivity.finish();
                }
            }
        });

        mActivity.findViewById(R.id.iv_free_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click, then opens the gift view with the current user's own nickname
                // and ids and the source videocall.
                UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_videocall_gift_click", null);
                ServiceLocator.getService(IGiftService.class).showGiftView(myUserInfo.nickname,myUserInfo.userId,myUserInfo.appId,String.valueOf(myUserInfo.id), "videocall", "");
            }
        });
    }

    /**
     * Swaps the incoming-call controls for the in-call ones: the accept and decline icons and
     * their labels are hidden, and help, hang-up and gift are shown.
     */
    private void clikAccpet() {
        mIvAccept.setVisibility(View.GONE);
        mIvDeCline.setVisibility(View.GONE);
        mActivity.findViewById(R.id.tv_free_accpet).setVisibility(View.GONE);
        mActivity.findViewById(R.id.tv_free_decline).setVisibility(View.GONE);

        mActivity.findViewById(R.id.iv_helpmygirl).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.free_bottom_cut).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.iv_free_gift).setVisibility(View.VISIBLE);

    }

    // With a low balance, remind to recharge at 30s, 10s and when the free time runs out
    private void handTime() {
        // At 30 seconds with under 200 gold, shows the help dialog unless it is already up. It
        // also sends a reminder carrying the other user's app id, numeric id and user id, plus the
        // current user's app id and user id.
        if (time == 30 && UserManager.getGold()<200) {
            if (helperMyGirlDialog == null || !helperMyGirlDialog.isShowing()) {
                if (helperMyGirlDialog == null) {
                    helperMyGirlDialog = new HelperMyGirlDialog(mActivity,mLiveActivityUIHelper.getOtherUserInfo().headImg);
                }
                if (!helperMyGirlDialog.isShowing()) {
                    helperMyGirlDialog.show();
                }
            }
            HuntCallRechargeRemindAo huntCallRechargeRemindAo = new HuntCallRechargeRemindAo();
            huntCallRechargeRemindAo.anchorAppId = mLiveActivityUIHelper.mOtherUserInfo.appId;
            huntCallRechargeRemindAo.anchorUid = String.valueOf(mLiveActivityUIHelper.mOtherUserInfo.id);
            huntCallRechargeRemindAo.anchorUserId = mLiveActivityUIHelper.mOtherUserInfo.userId;
            huntCallRechargeRemindAo.userAppId = myUserInfo.appId;
            huntCallRechargeRemindAo.userUserId = myUserInfo.userId;
            LiveNetworkProxy.huntCallRechargeRemind(huntCallRechargeRemindAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object data) {

                }
            });
        }
        // At 10 seconds the help dialog gives way to a new Chat10sDialog, which replaces any
        // earlier reference, and a second reminder is sent.
        if (time == 10&& UserManager.getGold()<200) {
            if (helperMyGirlDialog != null && helperMyGirlDialog.isShowing()) {
                helperMyGirlDialog.dismiss();
            }
            chat10sDialog = new Chat10sDialog(mActivity,mLiveActivityUIHelper.getOtherUserInfo().headImg);
            chat10sDialog.show();
            HuntCallRechargeRemindAo huntCallRechargeRemindAo = new HuntCallRechargeRemindAo();
            huntCallRechargeRemindAo.anchorAppId = mLiveActivityUIHelper.mOtherUserInfo.appId;
            huntCallRechargeRemindAo.anchorUid = String.valueOf(mLiveActivityUIHelper.mOtherUserInfo.id);
            huntCallRechargeRemindAo.anchorUserId = mLiveActivityUIHelper.mOtherUserInfo.userId;
            huntCallRechargeRemindAo.userAppId = myUserInfo.appId;
            huntCallRechargeRemindAo.userUserId = myUserInfo.userId;
            LiveNetworkProxy.huntCallRechargeRemind(huntCallRechargeRemindAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object data) {

                }
            });
        }
        // At 0 seconds both earlier dialogs are closed, the RTC engine leaves the channel,
        // ChatMyGirlDialog is shown and a third reminder is sent. A balance of 200 or more skips
        // all three checks.
        if ( time == 0&& UserManager.getGold()<200) {
            if (helperMyGirlDialog != null && helperMyGirlDialog.isShowing()) {
                helperMyGirlDialog.dismiss();
            }
            if (chat10sDialog != null && chat10sDialog.isShowing()) {
                chat10sDialog.dismiss();
            }

            ((IArgoraServiceImp) ServiceLocator.getService(IArgoraService.class)).rtcEngine().leaveChannel();
            ChatMyGirlDialog chatMyGirlDialog = new ChatMyGirlDialog(mActivity,mLiveActivityUIHelper.getOtherUserInfo().headImg);
            chatMyGirlDialog.show();
            chatMyGirlDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });

            HuntCallRechargeRemindAo huntCallRechargeRemindAo = new HuntCallRechargeRemindAo();
            huntCallRechargeRemindAo.anchorAppId = mLiveActivityUIHelper.mOtherUserInfo.appId;
            huntCallRechargeRemindAo.anchorUid = String.valueOf(mLiveActivityUIHelper.mOtherUserInfo.id);
            huntCallRechargeRemindAo.anchorUserId = mLiveActivityUIHelper.mOtherUserInfo.userId;
            huntCallRechargeRemindAo.userAppId = myUserInfo.appId;
            huntCallRechargeRemindAo.userUserId = myUserInfo.userId;
            LiveNetworkProxy.huntCallRechargeRemind(huntCallRechargeRemindAo, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object data) {

                }
            });

        }

    }
}
