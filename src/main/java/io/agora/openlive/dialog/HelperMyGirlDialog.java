/*
 * Shows a cancelable popup with a remote avatar image, a charge button and a close button,
 * animating in and out. The constructor stores the image address and builds the view at once.
 * show() skips display when the host Activity is finishing or destroyed; otherwise it scales the
 * card up from 80% while fading the content in over 200 ms. dismiss() plays the reverse animation,
 * and isDismissing blocks repeat calls until the fade ends and the real dismissal runs. Tapping
 * charge closes this popup and opens ChatPayDialog for the same image.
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

import app.ui.media.ImageLoader;
import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

public class HelperMyGirlDialog extends Dialog implements View.OnClickListener {

    /**
     * Whole inflated layout; it fades in and out as one unit.
     */
    private View mContentView;
    /**
     * Card inside the layout (ll_dialog) that receives the scale animation.
     */
    private View mDialogView;

    private HelperMyGirlDialog.OnPositiveClickListener mOnPositiveClickListener;
    private HelperMyGirlDialog.OnNegativeClickListener mOnNegativeClickListener;
    /**
     * True from the start of the exit animation until its end callback, which turns any further
     * dismiss call into a no-op.
     */
    private boolean isDismissing;

    private String headImage;


    public HelperMyGirlDialog(@NonNull Context context,String headImage) {
        super(context);
        // Stored before init() because init passes headImage to ImageLoader for the iv_head view.
        this.headImage=headImage;
        init();
    }

    public HelperMyGirlDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    public HelperMyGirlDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_helpermygirl, null, false);
        setContentView(mContentView);
        // Transparent window background, so the window draws nothing of its own behind the
        // animated layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);

        mDialogView = mContentView.findViewById(R.id.ll_dialog);
        ImageView imageView = mContentView.findViewById(R.id.iv_head);
        ImageLoader.load(imageView, headImage);

        findViewById(R.id.iv_go_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() only starts the 200 ms exit animation and returns, so ChatPayDialog
                // appears while this popup is still fading out.
                dismiss();
                new ChatPayDialog(getContext(),headImage).show();
            }
        });


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void show() {
        // Any exception raised by the checks, the base show() or the animations is caught and
        // dropped, so show() never throws to its caller.
        try {
            if (isShowing()) {
                return;
            }
            Activity host = CommonUtils.findActivity(getContext());
            // A null host, meaning no Activity was found from the context, passes both lifecycle
            // checks and the dialog is shown.
            if (host != null && host.isFinishing()) {
                return;
            }
            // isDestroyed exists only from API 17, hence the version test before calling it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
                return;
            }

            super.show();

            float width = 1f, height = 1f;

            float pivotX = 0.5f, pivotY = 0.5f;
            // Scales from 0.8 to 1 on both axes around the card's center, since both pivots are
            // 0.5 relative to the card itself.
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

        // Not on screen, so there is no animation to wait for: the base dismiss and the callback
        // run right away on the caller's thread.
        if (!isShowing()) {
            HelperMyGirlDialog.super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        isDismissing = true;

        float width = 1f, height = 1f;
        float pivotX = 0.5f, pivotY = 0.5f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(width, 0.8f, height, 0.8f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setDuration(200);
        mDialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);

        // Only the fade carries the end listener; the scale has the same 200 ms length, so both
        // finish together.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before the base dismiss so a later show and dismiss cycle can animate
                // again.
                isDismissing = false;
                HelperMyGirlDialog.super.dismiss();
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
        if (ClickUtils.isFastClick()) return;

    }


    public void setOnPositiveClickListener(HelperMyGirlDialog.OnPositiveClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(HelperMyGirlDialog.OnNegativeClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

}
