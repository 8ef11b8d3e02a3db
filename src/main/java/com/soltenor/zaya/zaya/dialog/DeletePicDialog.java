/*
 * Asks the user to confirm deleting a picture. The delete button notifies an OnDeleteListener, and
 * the cancel button only closes. show() plays a 200 ms scale-and-fade in, and dismiss(Runnable)
 * plays the reverse, removing the window only when the fade ends. The isDismissing flag is read
 * both by dismiss and by the delete handler, so taps during that exit are ignored.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ClickUtils;
import app.util.CommonUtils;

public class DeletePicDialog extends Dialog implements View.OnClickListener {

    private View layoutDialog;
    private View mContentView;
    /**
     * Optional; when null, delete just closes the dialog.
     */
    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public DeletePicDialog(@NonNull Context context) {
        super(context);
        // Exceptions from init are swallowed, so construction never fails on a layout problem.
        try {
            init();
        } catch (Exception ignored) {
        }

    }


    public DeletePicDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    protected DeletePicDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_pic, null, false);
        setContentView(mContentView);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Cancelable, so back press and outside taps also close it; Dialog.cancel() ends in the
        // overridden dismiss(), so those closes animate too.
        setCancelable(true);
        layoutDialog = mContentView.findViewById(R.id.ll_dialog);
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on delete during the 200 ms fade-out returns here, so the listener
                // fires at most once per exit.
                if (isDismissing) {
                    return;
                }
                // dismiss() only starts the fade, so the listener below runs right away, while the
                // dialog is still visible, not after it closes.
                dismiss();
                if (deleteListener != null) {
                    deleteListener.onClick();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel needs no isDismissing check of its own, since dismiss(Runnable) already
                // ignores repeat calls.
                dismiss();
            }
        });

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
            // Returns without showing if the dialog is already shown or the host Activity is
            // finishing; a null host from findActivity does not block the show.
            if (isShowing() || (host != null && host.isFinishing())) {
                return;
            }

            // isDestroyed is API 17 and up, so older devices skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && host != null && host.isDestroyed()) {
                return;
            }

            super.show();

            // Scales the card from 0.8 to 1 around its center while the content fades from 0 to 1,
            // both over 200 ms.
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
        // The no-argument form used by both buttons and by cancel(); it passes no callback.
        dismiss(null);
    }

    /**
     * Guarded by isDismissing so that taps during the fade-out do not restart it. The real
     * dismissal happens when the fade ends, or at once if the dialog is not showing.
     */
    public void dismiss(Runnable callback) {
        if (isDismissing) {
            return;
        }

        // Nothing is on screen, so the base dismiss and the callback run at once with no
        // animation.
        if (!isShowing()) {
            DeletePicDialog.super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // Blocks re-entry until onAnimationEnd clears it.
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

                DeletePicDialog.super.dismiss();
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

    public interface OnDeleteListener {
        void onClick();
    }

    public DeletePicDialog withTitle(String title) {
        return this;
    }

    public DeletePicDialog withSubtitle(String subtitle) {
        return this;
    }

}
