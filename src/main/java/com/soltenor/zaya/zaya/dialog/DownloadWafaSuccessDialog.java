/*
 * Reports the download reward. As soon as the dialog is constructed, it sends a join-activity
 * request and fills in the awarded amount when the reply names one. A non-null reply also triggers
 * CountdownHelper.refresh, whose reward callback posts a getMatchCard event on the EventBus. A
 * null reply closes the dialog if it is showing. The got-it button and back press only close.
 * Showing and closing use a 200 ms scale-and-fade, and the window is removed once the fade-out
 * ends.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltenor.service.data.EventBusBaseData;
import app.ui.media.JsonUtil;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.helper.CountdownHelper;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBean;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBeanExtra;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class DownloadWafaSuccessDialog extends Dialog implements View.OnClickListener {

    private View layoutDialog;
    private View mContentView;
    public String url = "https://download.example/app";


    public DownloadWafaSuccessDialog(@NonNull Context context) {
        // MyDialogStyle is applied here; all three constructors call init, and each one swallows
        // its exceptions.
        super(context, R.style.MyDialogStyle);
        try {
            init();
        } catch (Exception ignored) {
        }

    }


    public DownloadWafaSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        try {
            init();
        } catch (Exception ignored) {
        }
    }

    protected DownloadWafaSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        try {
            init();
        } catch (Exception ignored) {
        }
    }

    private OnConfirmListener confirmListener;
    private OnCloseListener closeListener;

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_downwafa_success, null, false);
        setContentView(mContentView);

        Window window = getWindow();
        // Zero decor padding with a MATCH_PARENT width makes the card span the screen width, while
        // the height wraps the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setCancelable(true);
        layoutDialog = mContentView.findViewById(R.id.ll_dialog);

        // Looked up inside layoutDialog rather than the whole content, so the button must be a
        // descendant of ll_dialog.
        View tvGotIt = layoutDialog.findViewById(R.id.tv_gotit);

        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs during construction, so the request starts whether or not show() is ever called.
        queryDailySignIn();


    }

    private void queryDailySignIn() {
        final QueryDailySignInAo queryDailySignInAo = new QueryDailySignInAo();
        // The request carries the id from UserManager.getUserId(), a fixed activity type and an
        // extra field holding JSON.
        queryDailySignInAo.userId = UserManager.getUserId();
        queryDailySignInAo.activityType = "108";

        QueryDailySignInAo.ExtraBean extraBaen = new QueryDailySignInAo.ExtraBean();
        extraBaen.recType = 1;
        extraBaen.downloadWafa = 1;
        // The extra flags are serialized to a JSON string, not sent as a nested object.
        queryDailySignInAo.extra = JsonUtil.toJson(extraBaen);
        HomeApi.joinActivityCard(queryDailySignInAo, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra signInBean) {
                if (signInBean != null) {
                    // The reply's extra is itself a JSON string, decoded here into
                    // JoinActivityCardBean; a null result from fromJson just skips the award
                    // branch.
                    JoinActivityCardBean joinActivityCardBean = JsonUtil.fromJson(signInBean.getExtra(), JoinActivityCardBean.class);
                    // An empty or missing receivedAwards list leaves both the preference and the
                    // label untouched.
                    if (joinActivityCardBean != null
                            && joinActivityCardBean.receivedAwards != null
                            && joinActivityCardBean.receivedAwards.size() > 0) {
                        // Set only when at least one award came back.
                        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.WAFA_DOWNLOAD_REWARDED, true);

                        TextView tv_num = (TextView) findViewById(R.id.tv_num);
                        // Only the first award is shown; for example a first goodsNum of 100 shows
                        // "100", with no sign added.
                        tv_num.setText(String.valueOf(joinActivityCardBean.receivedAwards.get(0).goodsNum));
                    }
                    // Runs for every non-null reply, whether or not an award was found.
                    CountdownHelper.refresh(new CountdownHelper.OnRewardListener() {
                        @Override
                        public void onReward(long coinsReward) {
                            EventBusBaseData eventBusBaseData = new EventBusBaseData();
                            eventBusBaseData.KEY = EventBusBaseData.getMatchCard;
                            eventBusBaseData.map = new HashMap<>();
                            // The "from" entry tells subscribers that the event came from this
                            // dialog.
                            eventBusBaseData.map.put("from", "downWafaSuccess");
                            EventBus.getDefault().post(eventBusBaseData);
                        }
                    });
                } else if (isShowing()) {
                    // Reached only for a null reply, and only closes the dialog if it is on
                    // screen; otherwise nothing happens.
                    dismiss();
                }

            }
        });
    }

    /**
     * Opens the link in whichever app handles it; NEW_TASK is needed because it starts from the
     * application context. This version logs no event, and exceptions from it reach the caller.
     */
    public static void rateNow(String urlStr) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(urlStr));
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
    }

    @Override
    public void show() {
        try {
            Activity host = CommonUtils.findActivity(getContext());
            // Skips the show when the dialog is already showing or the host is finishing; a null
            // host from findActivity lets the show go ahead.
            if (isShowing() || (host != null && host.isFinishing())) {
                return;
            }

            // isDestroyed requires API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && host != null && host.isDestroyed()) {
                return;
            }

            super.show();

            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.8f, 1f, 0.8f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            layoutDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }
    }

    private boolean isDismissing;

    @Override
    public void dismiss() {
        // Every close, including cancel from back press, is routed through the animated path with
        // no callback.
        dismiss(null);
    }

    /**
     * isDismissing makes repeat calls no-ops while the fade runs; a dialog that is not showing is
     * dismissed and its callback run immediately.
     */
    public void dismiss(Runnable callback) {
        if (isDismissing) {
            return;
        }

        if (!isShowing()) {
            DownloadWafaSuccessDialog.super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // Cleared only in onAnimationEnd, so until the fade finishes any further dismiss call
        // returns at once.
        isDismissing = true;

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0.8f, 1f, 0.8f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        layoutDialog.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);

        mContentView.startAnimation(alphaAnimation);

        // The dialog is really dismissed only after the fade-out ends
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;

                DownloadWafaSuccessDialog.super.dismiss();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface OnConfirmListener {
        void onClick();
    }

    public interface OnCloseListener {
        void onClick();
    }

    public DownloadWafaSuccessDialog withTitle(String title) {
        return this;
    }

    public DownloadWafaSuccessDialog withSubtitle(String subtitle) {
        return this;
    }

}
