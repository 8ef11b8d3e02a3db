/*
 * Shows a non-cancelable notice over a LiveBaseActivity with two exits, each of which closes the
 * dialog window immediately, sets the activity's onBackPressed field and finishes the activity.
 * The go button also posts an EventBusBaseData with KEY set to goRecommend to the default
 * EventBus, so subscribers elsewhere can react after the activity closes. Showing plays a 200 ms
 * scale-and-fade; plain dismiss calls take the animated exit path, while the buttons bypass it.
 */
package io.agora.openlive.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.soltenor.service.data.EventBusBaseData;

import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;
import io.agora.openlive.activities.LiveBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class NoMatchGirlsDialog extends Dialog implements View.OnClickListener{
    private View mContentView;
    private View mDialogView;
    private boolean isDismissing;
    /**
     * Set by the LiveBaseActivity constructor; both buttons write to this activity and finish it.
     */
    public LiveBaseActivity mActivity;

    /**
     * The activity serves both as the dialog's context and as the target the buttons finish.
     */
    public NoMatchGirlsDialog(@NonNull LiveBaseActivity context) {
        super(context);
        this.mActivity = context;
        init();
    }

    public NoMatchGirlsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        mContentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_nomatchgirls, null, false);
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps do nothing; the dialog closes through its buttons or a
        // dismiss call.
        setCancelable(false);
        mDialogView = mContentView.findViewById(R.id.ll_dialog);

        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is removed at once, without the exit fade, as the activity is finished right after.
                // Both buttons keep this order: dismiss, set the flag, finish.
                NoMatchGirlsDialog.super.dismiss();
                mActivity.onBackPressed = true;
                mActivity.finish();

                // finish() only schedules the activity's teardown, so execution continues here and
                // the event is still posted.
                EventBusBaseData eventBusData = new EventBusBaseData();
                eventBusData.KEY = EventBusBaseData.goRecommend;
                EventBus.getDefault().post(eventBusData);
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoMatchGirlsDialog.super.dismiss();
                mActivity.onBackPressed = true;
                mActivity.finish();

            }
        });


        // Looked up once here and exposed through the public field declared further down; this
        // class never sets its text.
        mTvCountDownTime = (TextView)mContentView.findViewById(R.id.tv_time);


    }

    @Override
    public void dismiss() {
        // Routes plain dismiss calls through the animated path with no follow-up action.
        dismiss(null);
    }

    @Override
    public void onClick(View view) {
        // Only filters rapid repeat clicks; nothing else follows.
        if (ClickUtils.isFastClick()) {
            return;
        }

    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

    public TextView mTvCountDownTime;
    @Override
    public void show() {
        try {
            Activity host = CommonUtils.findActivity(getContext());
            // Skips a second show and skips showing over an activity that is already finishing.
            if (isShowing() || (host != null && host.isFinishing())) {
                return;
            }
            // Activity.isDestroyed exists only from API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
                return;
            }
            super.show();

            // The card grows from 80% to full size around its centre as the content fades in, both
            // over 200 ms; any exception from showing is caught and ignored.
            ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            mDialogView.startAnimation(animation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        } catch (Exception e) {
        }
    }

    /**
     * isDismissing makes repeat calls during the exit animation no-ops. The window of a showing
     * dialog is removed only when the 200 ms fade ends.
     */
    public void dismiss(final Runnable action) {
        if (isDismissing) {
            return;
        }

        // Not on screen: the dialog is closed at once with no animation and the action runs
        // synchronously.
        if (!isShowing()) {
            NoMatchGirlsDialog.super.dismiss();
            if (action != null) {
                action.run();
            }
            return;
        }

        isDismissing = true;

        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        mDialogView.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Dialog.dismiss is called directly so this method is not re-entered.
                NoMatchGirlsDialog.super.dismiss();
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }




}
