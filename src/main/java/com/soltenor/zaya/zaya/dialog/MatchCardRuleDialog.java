/*
 * Shows a rules dialog from the dialog_matchcard_rule layout on a transparent window. It grows and
 * fades in over 200 ms when shown and does the reverse when closed. The context-only constructor
 * does the setup: it inflates the layout and wires tv_gotit to call the optional got-it listener
 * and then close. Every close goes through dismiss(Runnable), where the isDismissing flag stops
 * the exit animation from starting twice. Window removal, the dismiss listener and the optional
 * Runnable all run after the fade ends, or at once when the dialog is not showing.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ClickUtils;
import app.util.CommonUtils;

public class MatchCardRuleDialog extends Dialog implements View.OnClickListener {
    private View mContentView;
    private View dialogContainer;

    /**
     * Called from the got-it button before the dialog starts closing; null means no callback.
     */
    private GotItListener gotItListener;
    /**
     * Invoked after the window is really removed, from either branch of dismiss(Runnable); null
     * means no callback.
     */
    private DismissListener dismissListener;

    public void setGotItListener(GotItListener gotItListener) {
        this.gotItListener = gotItListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * This is the only constructor that builds the content. An exception thrown while inflating or
     * wiring the views is caught here and not rethrown.
     */
    public MatchCardRuleDialog(@NonNull Context context) {
        super(context);
        try {
            init();
        }catch (Exception e){

        }
    }

    public MatchCardRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MatchCardRuleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * True from the start of the exit animation until its fade ends; while it is set, further
     * dismiss calls return at once.
     */
    private boolean isDismissing;


    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchcard_rule,
                null, false);
        setContentView(mContentView);
        // Clears the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A back press also closes the dialog, because Dialog.cancel() ends in the overridden
        // dismiss() and so takes the animated path.
        setCancelable(true);
        // ll_dialog gets the scale animation in show() and dismiss(), while the whole content view
        // gets the fade.
        dialogContainer = mContentView.findViewById(R.id.ll_dialog);
        mContentView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotItListener != null) {
                    gotItListener.onClick();
                }
                // Runs after the listener, so the listener sees the dialog while it is still
                // showing.
                dismiss();
            }
        });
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
            // The host activity is looked up from the dialog's context. When none is found, host
            // is null and the finishing and destroyed checks are skipped.
            Activity host = CommonUtils.findActivity(getContext());
            // Nothing is shown for a finishing host, and a dialog that is already showing is not
            // shown or animated again.
            if (isShowing() || host != null && host.isFinishing()) {
                return;
            }
            // Activity.isDestroyed() exists only from API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
                return;
            }
            super.show();
            // Grows from 80% to full size around its own center, with the pivot at half its width
            // and half its height.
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

        // Routes plain dismissals, including a cancel from the back key, through the animated path
        // with no follow-up action.
        dismiss(null);
    }

    public void dismiss(final Runnable onDismiss) {
        if (isDismissing) {
            return;
        }

        // When the dialog is not showing there is nothing to animate, so the window is closed and
        // both callbacks run at once.
        if (!isShowing()) {
            MatchCardRuleDialog.super.dismiss();
            if (dismissListener != null) {
                dismissListener.onClick();
            }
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

        // The fade, not the scale, signals completion; both last 200 ms, so they end together.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // The qualified super call skips this class's override and removes the window
                // without another animation.
                MatchCardRuleDialog.super.dismiss();
                if (dismissListener != null) {
                    dismissListener.onClick();
                }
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

    public MatchCardRuleDialog withSource(String source) {
        return this;
    }

    public MatchCardRuleDialog withPage(String page) {
        return this;
    }
}
