/*
 * Shows a countdown dialog from dialog_matchcard_time that closes itself when its time runs out.
 * The constructor converts seconds to milliseconds, and init() fills the minute and second views
 * and starts a main-thread Handler loop. Each tick of that loop subtracts 100 ms and redraws the
 * views. When the count reaches zero, the dismiss listener is called and the dialog closes; the
 * got-it button calls its own listener and closes early. Closing uses a 200 ms scale-and-fade exit
 * and clears all pending Handler posts once the window is removed, which ends the loop.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.media.TimeFormatter;
import app.util.ClickUtils;
import app.util.CommonUtils;

import java.util.List;

public class MatchCardTimeDialog extends Dialog implements View.OnClickListener {
    private View mContentView;
    private View dialogContainer;

    private GotItListener gotItListener;
    private DismissListener dismissListener;

    public void setGotItListener(GotItListener gotItListener) {
        this.gotItListener = gotItListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The time argument is in seconds; for example, 90 becomes 90000 ms, which the loop runs down
     * in 900 ticks of 100 ms. Field initializers, including dismissHandler, have already run when
     * this body starts, so init() can post to the handler.
     */
    public MatchCardTimeDialog(@NonNull Context context, long time) {
        super(context);
        // Overwrites the field default, which is applied before this line runs.
        this.time = time*1000;
        try {
            init();
        }catch (Exception e){

        }
    }
    /**
     * Set while the exit animation runs. The timeout branch reads it so that it does not call the
     * dismiss listener during an exit that is already under way.
     */
    private boolean isDismissing;
    /**
     * Remaining time in milliseconds, shared by the initial display and the countdown loop.
     */
    private long time = 60*1000;
    /**
     * Bound to the main looper, so each tick runs on the UI thread and may update the text views
     * directly.
     */
    Handler dismissHandler = new Handler(Looper.getMainLooper());
    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchcard_time,
                null, false);
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        dialogContainer = mContentView.findViewById(R.id.ll_dialog);
        mContentView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotItListener != null) {
                    gotItListener.onClick();
                }
                dismiss();
            }
        });

        // Final so that the anonymous Runnable below can reuse these views on every tick.
        final TextView tv_min = (TextView) mContentView.findViewById(R.id.tv_min);
        final TextView tv_s = (TextView) mContentView.findViewById(R.id.tv_s);
         final TextView tv_s_s = (TextView) mContentView.findViewById(R.id.tv_s_s);
        // The three parts fill tv_min, tv_s and tv_s_s in that order; a list of any other size
        // leaves the texts unchanged.
        final List<String> list = TimeFormatter.splitTime(time);
        if(list.size()==3){
            tv_min.setText(list.get(0));
            tv_s.setText(list.get(1));
            tv_s_s.setText(list.get(2));
        }

        // Count down in 100 ms steps and close the dialog when the time is up
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop starts at construction, not at show(), so time spent before the dialog
                // appears is also counted.
                time = time - 100;
                final List<String> list = TimeFormatter.splitTime(time);
                if(list.size()==3){
                    tv_min.setText(list.get(0));
                    tv_s.setText(list.get(1));
                    tv_s_s.setText(list.get(2));
                }
                // Only positive values reschedule the tick. For example, with 250 ms left the
                // ticks give 150, then 50, then -50, which ends the loop without another post.
                if (time > 0) {
                    dismissHandler.postDelayed(this, 100);
                } else {
                    // The dismiss listener is called only here, on timeout, and before dismiss(),
                    // so it runs while the window is still present.
                    if (!isDismissing && dismissListener != null) {
                        dismissListener.onClick();
                    }
                    // If the got-it button has already started the exit animation, this call
                    // returns at once because isDismissing is set.
                    dismiss();
                }
            }
        }, 100);


    }



    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
    }

    @Override
    public void show() {
        try {
            Activity host = CommonUtils.findActivity(getContext());
            // Nothing is shown for a finishing host, and a dialog that is already showing is not
            // animated again.
            if (isShowing() || host != null && host.isFinishing()) {
                return;
            }
            // Activity.isDestroyed() needs API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
                return;
            }
            super.show();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f,
                    0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogContainer.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        }catch (Exception e){

        }
    }

    @Override
    public void dismiss() {

        dismiss(null);
    }

    /**
     * Only the optional Runnable runs after the close; the dismiss listener is called from the
     * timeout branch instead.
     */
    public void dismiss(Runnable onDismiss) {
        if (isDismissing) {
            return;
        }

        if (!isShowing()) {
            MatchCardTimeDialog.super.dismiss();
            // Removing every callback and message with a null token stops the countdown, so it
            // cannot call dismiss() again once the dialog is gone.
            dismissHandler.removeCallbacksAndMessages(null);
            if (onDismiss != null) {
                onDismiss.run();
            }
            return;
        }

        isDismissing = true;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f,
                1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);

        // Both animations last 200 ms, and the window is removed at the end of the fade.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                MatchCardTimeDialog.super.dismiss();
                // Up to this point the countdown keeps ticking during the exit animation.
                dismissHandler.removeCallbacksAndMessages(null);
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public interface GotItListener {
        void onClick();
    }

    public interface DismissListener {
        void onClick();
    }

    public MatchCardTimeDialog withSource(String source) {
        return this;
    }

    public MatchCardTimeDialog withPage(String page) {
        return this;
    }
}
