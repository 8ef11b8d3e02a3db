/*
 * Shows a non-cancelable two-button match prompt with a text line and two avatars, popping in and
 * out with a 200 ms scale-and-fade. Callers build it with the (Context) constructor, chain
 * loadAvatars and the text setters, attach listeners, then call show, which refuses to open over a
 * finishing or destroyed activity. Every dismiss, including the one the cancel button triggers,
 * goes through animateDismiss, which plays the exit animation and only then closes the window
 * through the superclass. The dismissing flag is shared between these paths, so a second close
 * request during the animation is dropped.
 */
package app.dialog2;

import com.ludo.gameplay.R;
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
import android.widget.TextView;

import com.soltenor.zaya.common.widget.RadiusImageView;

import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ImageLoader;
import app.util.ClickUtils;
import app.util.CommonUtils;

public class MatchDialog extends Dialog implements View.OnClickListener {

    /**
     * True only while the exit animation runs; it turns repeat dismiss calls into no-ops until
     * onAnimationEnd clears it.
     */
    private boolean dismissing;

    private View container, rootView;
    public TextView contentView;
    public TextView ensureView;
    public TextView cancelView;
    public RadiusImageView mineAvatar;
    public RadiusImageView anchorAvatar;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public MatchDialog(@NonNull Context context) {
        super(context);
        // Inflates and binds the views through initViews; an exception there is caught and
        // ignored.
        try {
            initViews();
        } catch (Exception e) {
        }
    }

    public MatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MatchDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.match_dialog, null, false);
        setContentView(rootView);
        // The transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back key and outside touches cannot close it; only the cancel button or a dismiss call
        // from code does.
        setCancelable(false);

        container = rootView.findViewById(R.id.ll_dialog);
        contentView = rootView.findViewById(R.id.tv_content);
        ensureView = rootView.findViewById(R.id.tv_ensure);
        cancelView = rootView.findViewById(R.id.tv_cancel);

        ensureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Looked up through the dialog rather than rootView, which works because setContentView
        // has already run.
        mineAvatar = findViewById(R.id.iv_avatar_mine);
        anchorAvatar = findViewById(R.id.iv_avatar_anchor);

    }

    public void animateDismiss(final Runnable onFinishListener) {
        if (dismissing) return;

        // A dialog that is not on screen has nothing to animate, so it is closed at once and the
        // callback still runs.
        if (!isShowing()) {
            super.dismiss();
            if (onFinishListener != null) onFinishListener.run();
            return;
        }

        dismissing = true;
        // Shrinks the card from 100% to 80% around its centre while the whole layout fades to
        // transparent, both over 200 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        container.startAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0f);
        alphaAnim.setDuration(200);
        rootView.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Calls Dialog.dismiss directly; calling this.dismiss here would re-enter
                // animateDismiss and start the animation again instead of closing.
                MatchDialog.super.dismiss();
                if (onFinishListener != null) onFinishListener.run();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        animateDismiss(null);
    }

    /**
     * Loads the given anchor URL into anchorAvatar and the signed-in user's headImg from
     * UserManager into mineAvatar; returns this so calls can be chained.
     */
    public MatchDialog loadAvatars(String anchor) {
        //主播头像
        ImageLoader.loadUrlThumbnail(anchorAvatar, anchor);
        //自己的头像
        ImageLoader.loadUrlThumbnail(mineAvatar, UserManager.loadRegisterBean(getContext()).userInfo.headImg);
        return this;
    }

    public MatchDialog setCancelText(String text) {
        if (cancelView != null) {
            cancelView.setText(text);
        }
        return this;
    }

    public MatchDialog setEnsureText(String text) {
        if (ensureView != null) {
            ensureView.setText(text);
        }
        return this;
    }

    public MatchDialog setContent(String text) {
        contentView.setText(text);
        contentView.setVisibility(View.VISIBLE);
        return this;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onClick();
    }

    public interface CancelListener {
        void onClick();
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils reports as coming too fast after the previous one are ignored.
        if (ClickUtils.isFastClick()) return;

        if (view.equals(ensureView)) {
            // Confirm leaves the dialog open, so the listener must dismiss it if needed.
            if (confirmListener != null) confirmListener.onClick();
        } else if (view.equals(cancelView)) {
            // Cancel starts the exit animation before notifying the listener, so the listener runs
            // while the dialog is still fading out.
            dismiss();
            if (cancelListener != null) cancelListener.onClick();
        }
    }

    @Override
    public void show() {
        try {
            if (isShowing()) return;

            Activity host = CommonUtils.findActivity(getContext());
            if (host != null) {
                if (host.isFinishing()) return;
            }

            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (host != null) {
                    if (host.isDestroyed()) return;
                }
            }

            super.show();
            // The entry mirrors the exit: the card grows from 80% to 100% while the layout fades
            // in over 200 ms.
            ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(200);
            container.startAnimation(scaleAnim);
            AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);
        } catch (Exception e) {
        }
    }
}
