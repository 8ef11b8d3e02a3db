/*
 * Shows a non-cancelable update prompt in either a forced or an optional layout, chosen once from
 * isMust when the views are built. Clicks on either update button go to UpdateListener and clicks
 * on skip go to SkipListener; neither closes the dialog, so the listeners decide that. show
 * refuses to open over a finishing or destroyed activity, and every close runs the 200 ms exit
 * animation before Dialog.dismiss, guarded by the dismissing flag.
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

import app.util.ClickUtils;
import app.util.CommonUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Read only by initViews, so changing it after construction does not change which buttons are
     * visible.
     */
    public boolean isMust;
    /**
     * True while the exit animation runs; repeat close requests are ignored until it ends.
     */
    private boolean dismissing;

    private View container, rootView;
    public TextView skipView;
    public View skipBg;
    public TextView updateSmallView;
    public TextView mustUpdateView;
    private UpdateListener updateListener;
    private SkipListener skipListener;

    public UpdateDialog(@NonNull Context context, boolean isMust) {
        super(context);
        // Assigned before initViews because initViews reads it to pick the layout.
        this.isMust = isMust;
        initViews();
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // isMust is still false here, so this constructor builds the optional layout with skip
        // visible.
        initViews();
    }

    public UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // As above, isMust is false, so the optional layout is built.
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back key and outside touches are ignored; the dialog closes only through dismiss.
        setCancelable(false);

        container = rootView.findViewById(R.id.ll_dialog);
        skipView = rootView.findViewById(R.id.tv_skip);
        skipBg = rootView.findViewById(R.id.tv_skip_bg);
        updateSmallView = rootView.findViewById(R.id.tv_update_small);
        mustUpdateView = rootView.findViewById(R.id.tv_mustupdate);

        // Forced shows only the must-update button; optional shows the small update button, skip
        // and its background and hides must-update. INVISIBLE keeps the hidden views' space in the
        // layout.
        if (isMust) {
            updateSmallView.setVisibility(View.INVISIBLE);
            skipBg.setVisibility(View.INVISIBLE);
            skipView.setVisibility(View.INVISIBLE);
            mustUpdateView.setVisibility(View.VISIBLE);
        } else {
            updateSmallView.setVisibility(View.VISIBLE);
            skipBg.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.VISIBLE);
            mustUpdateView.setVisibility(View.INVISIBLE);
        }

        // All three buttons share this dialog as click handler, whatever their visibility.
        mustUpdateView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        updateSmallView.setOnClickListener(this);
    }

    public void animateDismiss(final Runnable onFinishListener) {
        if (dismissing) return;

        // Closed at once when not on screen, and the callback still runs.
        if (!isShowing()) {
            super.dismiss();
            if (onFinishListener != null) onFinishListener.run();
            return;
        }

        dismissing = true;
        // The card shrinks to 80% around its centre while the layout fades out, both over 200 ms.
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
                // Calls Dialog.dismiss directly, since this.dismiss would re-enter animateDismiss.
                UpdateDialog.super.dismiss();
                if (onFinishListener != null) onFinishListener.run();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Every close of a showing dialog, including one from a listener, runs the 200 ms
        // shrink-and-fade first.
        animateDismiss(null);
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface SkipListener {
        void onClick();
    }

    public interface UpdateListener {
        void onClick();
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils reports as too fast are dropped.
        if (ClickUtils.isFastClick()) return;

        if (view.equals(updateSmallView) || view.equals(mustUpdateView)) {
            // Both update buttons lead to the same listener, and the dialog stays open.
            if (updateListener != null) updateListener.onClick();

        } else if (view.equals(skipView)) {
            if (skipListener != null) skipListener.onClick();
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

            // Activity.isDestroyed exists only from API 17.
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
        } catch (Exception e) { }
    }
}
