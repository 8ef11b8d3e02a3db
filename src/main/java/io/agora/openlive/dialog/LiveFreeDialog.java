/*
 * Presents a non-cancelable two-button prompt and forwards the button taps to caller listeners.
 * Its description, picture and button labels are set through chainable setters. The single-context
 * constructor inflates live_vip_dialog and looks up the views, and callers then chain setDes,
 * setPic and the text setters before show(). show() and dismiss() share the 200 ms scale-and-fade
 * entry and exit of the other dialogs, with isDismissing keeping the exit animation from
 * restarting. Neither button dismisses the dialog on its own.
 */
package io.agora.openlive.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

public class LiveFreeDialog extends Dialog implements View.OnClickListener {

    private View mContentView;
    private View mDialogView;

    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;
    private boolean isDismissing;
    /**
     * Public handles for the description and the two buttons, assigned in init().
     */
    public TextView tvDes;
    public TextView btnStart;
    public TextView btnEnd;


    /**
     * Builds the full view; the setters depend on the fields that init() assigns.
     */
    public LiveFreeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public LiveFreeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LiveFreeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(
                R.layout.live_vip_dialog, null, false);
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside taps do not close it; only dismiss() does.
        setCancelable(false);

        mDialogView = mContentView.findViewById(R.id.ll_dialog);
        tvDes = mContentView.findViewById(R.id.content);
        btnStart = mContentView.findViewById(R.id.tv_ensure);
        btnEnd = mContentView.findViewById(R.id.tv_cancel);

        btnStart.setOnClickListener(this);
        btnEnd.setOnClickListener(this);
    }


    /**
     * Also makes the description visible; if setDes is never called, its visibility stays as the
     * layout defines it.
     */
    public LiveFreeDialog setDes(String des) {
        tvDes.setText(des);
        tvDes.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Looks the picture view up on each call, which works because init() has already set the
     * content view; id is a drawable resource id.
     */
    public LiveFreeDialog setPic(int id) {
        ImageView imageView = findViewById(R.id.iv_vip_pic);
        imageView.setImageResource(id);
        return this;
    }

    /**
     * Returns this so calls can be chained, for example new
     * LiveFreeDialog(ctx).setDes(text).setBtnStartText(ok).show().
     */
    public LiveFreeDialog setBtnStartText(String text) {
        // The null check makes the setter a no-op if the button view is absent.
        if (btnStart != null) {
            btnStart.setText(text);
        }
        return this;
    }

    public LiveFreeDialog setBtnEndText(String text) {
        if (btnEnd != null) {
            btnEnd.setText(text);
        }
        return this;
    }





    @Override
    public void show() {
        // Exceptions thrown while showing or animating are caught and ignored, so show() never
        // throws to the caller.
        try {
            if (isShowing()) {
                return;
            }
            Activity host = CommonUtils.findActivity(getContext());
            if (host != null && host.isFinishing()) {
                return;
            }
            // isDestroyed is only available from API 17, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
                return;
            }

            super.show();

            float width = 1f, height = 1f;

            float pivotX = 0.5f, pivotY = 0.5f;
            // The card scales from 0.8 to 1 around its center as the content fades in, both over
            // 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, width, 0.8f, height, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
            scaleAnimation.setDuration(200);
            mDialogView.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        }catch (Exception e){

        }
    }

    @Override
    public void dismiss() {
        dismiss(null);
    }

    public void dismiss(final Runnable runnable) {
        if (isDismissing)
            return;

        // Not showing: dismiss and run the callback immediately, skipping the animation.
        if (!isShowing()) {
            LiveFreeDialog.super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        // Raised before the exit animation, so overlapping dismiss calls return at once until it
        // ends.
        isDismissing = true;

        float width = 1f, height = 1f;
        float pivotX = 0.5f, pivotY = 0.5f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(width, 0.8f, height, 0.8f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setDuration(200);
        mDialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);

        // The fade's end triggers the base dismiss and then the optional callback; isDismissing is
        // cleared first so the dialog can animate again on its next cycle.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                LiveFreeDialog.super.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(final View view) {
        // Taps that ClickUtils judges too fast are ignored.
        if (ClickUtils.isFastClick()) return;
        // Start maps to the positive listener and end to the negative one; an unset listener makes
        // the tap a no-op.
        if (view.equals(btnStart)) {
            if (mOnPositiveClickListener != null) {
                mOnPositiveClickListener.onClick();
            }

        } else if (view.equals(btnEnd)) {
            if (mOnNegativeClickListener != null) {
                mOnNegativeClickListener.onClick();
            }
        }
    }


    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }
}
