/*
 * Modal confirmation dialog with a title, a description and two text buttons, all built from one
 * layout in initViews. Most setters fill a view and make it visible. onClick drops rapid repeats,
 * then either calls the start listener or dismisses and calls the end listener. Show and dismiss
 * both run 200 ms scale and fade animations, and the window is removed only from the fade's end
 * callback, guarded by isDismissing.
 */
package app.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.ludo.gameplay.R;
import app.util.ClickUtils;
import app.util.CommonUtils;

public class ConfirmDialog extends Dialog  implements View.OnClickListener {

    public TextView titleView;

    public TextView descView;

    public TextView startButton;

    public TextView endButton;

    private OnStartClickListener startListener;

    private OnEndClickListener endListener;

    private View rootView;

    private View dialogLayout;

    /**
     * True from the start of an exit animation until its end callback, so a second dismissal
     * cannot start another animation.
     */
    private boolean isDismissing;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void dismissWithAnimation(final Runnable callback) {
        if (isDismissing)
            return;
        // A dialog that is not showing has nothing to animate, so it is closed at once and the
        // callback runs synchronously.
        if (!isShowing()) {
            super.dismiss();
            if (callback != null)
                callback.run();
            return;
        }
        isDismissing = true;
        // Shrinks the card from full size to 80 % around its own centre (pivot 0.5, 0.5) while the
        // whole root fades from opaque to clear, both over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200L);
        dialogLayout.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200L);
        rootView.startAnimation(alphaAnimation);
        // The listener is set on the fade only; when the fade ends, the flag is reset,
        // Dialog.dismiss removes the window, and then the callback runs.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // Calls the base dismiss directly, because this class's dismiss would re-enter
                // dismissWithAnimation.
                ConfirmDialog.super.dismiss();
                if (callback != null)
                    callback.run();
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Every plain dismiss, including the end button's, goes through the animated path.
        dismissWithAnimation(null);
    }

    private void initViews(){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dateu_dialog, null,false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close the dialog; only a dismiss call does.
        setCancelable(false);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        titleView = rootView.findViewById(R.id.dialog_title);
        descView = rootView.findViewById(R.id.dialog_des);
        startButton = rootView.findViewById(R.id.dialog_button_start);
        endButton = rootView.findViewById(R.id.dialog_button_end);
        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
    }

    public void setEndText(String text) {
        if(endButton != null) {
            endButton.setText(text);
        }
    }

    public void setStartText(String text) {
        if(startButton != null) {
            startButton.setText(text);
        }
    }

    public void setDescriptionRes(int res){
        descView.setText(res);
        descView.setVisibility(View.VISIBLE);
    }

    public void setDescription(String description){
        descView.setText(description);
        descView.setVisibility(View.VISIBLE);
    }

    public void setEndButton(int res, OnEndClickListener listener){
        if(endButton!=null){
            endButton.setText(res);
            endButton.setVisibility(View.VISIBLE);
        }

        this.endListener = listener;
    }

    public void setStartButton(int res, OnStartClickListener listener){
        if(startButton!=null){
            startButton.setText(res);
            startButton.setVisibility(View.VISIBLE);
        }

        this.startListener = listener;
    }

    public void setDescriptionText(Spanned text){
        this.descView.setText(text);
        this.descView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title){
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as coming too soon after the last one are ignored.
        if(ClickUtils.isFastClick()) {
            return;
        }
        if(v.equals(startButton)) {
            // The start button does not close the dialog; its listener must call dismiss if that
            // is wanted.
            if(startListener!=null){
                startListener.onClick();
            }
        }else if(v.equals(endButton)) {
            // This only starts the exit animation, so the end listener runs while the dialog is
            // still on screen.
            dismiss();
            if(endListener!=null){
                endListener.onClick();
            }
        }
    }

    @Override
    public void setTitle(int titleId){
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Returns without showing when the dialog is already visible or when the hosting activity
        // is finishing or destroyed; if no activity is found, the dialog is shown anyway.
        if (isShowing()) return;
        Activity host = CommonUtils.findActivity(getContext());
        if (host != null && host.isFinishing()) return;
        // Activity.isDestroyed exists only from API level 17.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            if (host != null && host.isDestroyed())
                return;
        }
        super.show();
        // Entry reverses the exit: the card grows from 80 % to full size while the root fades in,
        // 200 ms each.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200L);
        dialogLayout.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200L);
        rootView.startAnimation(alphaAnimation);
    }

    public interface OnStartClickListener{
        void onClick();
    }

    public interface OnEndClickListener{
        void onClick();
    }
}
