/*
 * Asks the user to rate a named person with five check boxes that act as a star bar, and reports
 * the chosen count through a listener. init() builds the non-cancelable view, writes a
 * direction-aware title and wires the boxes. show() and dismiss() add the same 200 ms
 * scale-and-fade entry and exit used by the other popups, with isDismissing guarding the exit.
 * Submit counts the checked children of ll and passes that number to OnPositiveClickListener;
 * cancel calls OnNegativeClickListener. Neither button closes the dialog here, so the owner
 * decides when to dismiss it.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.media.ImageLoader;
import app.ui.media.LayoutUtils;
import app.util.ClickUtils;
import app.util.CommonUtils;

import com.ludo.gameplay.R;

public class LikeScoreDialog extends Dialog implements View.OnClickListener {

    private View mContentView;
    private View mDialogView;

    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;
    private boolean isDismissing;
    /**
     * Public so callers can relabel or restyle the buttons and title after construction.
     */
    public TextView tv_cancel;
    public TextView tv_submit;
    public TextView title;
    /**
     * Container whose children are counted on submit; each child is cast to CheckBox, so it must
     * hold only check boxes.
     */
    public LinearLayout ll;

    private String name;
    private String url;

    /**
     * name and url are assigned before init() because init reads both, name for the title and url
     * for the avatar.
     */
    public LikeScoreDialog(@NonNull Context context,String name,String url) {
        super(context);
        this.name=name;
        this.url=url;
        init();
    }

    public LikeScoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public LikeScoreDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_likescore, null, false);
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside taps cannot close it; only dismiss() calls do.
        setCancelable(false);

        mDialogView = mContentView.findViewById(R.id.ll_dialog);
        tv_cancel = mContentView.findViewById(R.id.tv_cancel);
        tv_submit = mContentView.findViewById(R.id.tv_submit);
        title = mContentView.findViewById(R.id.title);
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        ll = mContentView.findViewById(R.id.ll);
        // Right-to-left layouts put the Arabic question mark in front
        if(LayoutUtils.isRtl(getContext())){
            title.setText("؟"+name+" "+getContext().getResources().getString(R.string.rc_do_you_like));
        }else {
            // With name Sam, the left-to-right title reads the rc_do_you_like text, a space, then
            // Sam?.
            title.setText(getContext().getResources().getString(R.string.rc_do_you_like)+" "+name+"?");
        }


        ImageView imageView = mContentView.findViewById(R.id.iv_avatar);
        ImageLoader.load(imageView, url);

        // Checking one box checks every box before it and clears the ones after it
        CheckBox checkBox0 = mContentView.findViewById(R.id.checkbox0);
        CheckBox checkBox1 = mContentView.findViewById(R.id.checkbox1);
        CheckBox checkBox2 = mContentView.findViewById(R.id.checkbox2);
        CheckBox checkBox3 = mContentView.findViewById(R.id.checkbox3);
        CheckBox checkBox4 = mContentView.findViewById(R.id.checkbox4);

        // A click toggles the tapped box first, and this listener then overwrites every box, so
        // the result depends only on which box was tapped and never on its earlier state.
        checkBox0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
            }
        });

        // Tapping the second box leaves exactly boxes 0 and 1 checked; the pattern continues up to
        // checkBox4, which checks all five.
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
            }
        });

        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
            }
        });

        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(false);
            }
        });

        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(true);
            }
        });
    }


    @Override
    public void show() {
        // Already on screen: return without calling the base show again or restarting the entry
        // animation.
        if (isShowing()) {
            return;
        }
        // When no Activity is found, host is null and both lifecycle checks pass.
        Activity host = CommonUtils.findActivity(getContext());
        if (host != null && host.isFinishing()) {
            return;
        }
        // isDestroyed needs API 17, so it is consulted only from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
            return;
        }

        super.show();

        float width = 1f, height = 1f;

        float pivotX = 0.5f, pivotY = 0.5f;
        // The card grows from 80% to full size around its center while the whole layout fades from
        // transparent to opaque, both over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, width, 0.8f, height, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setDuration(200);
        mDialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);
    }

    @Override
    public void dismiss() {
        dismiss(null);
    }

    /**
     * The exit animation runs once; a second call while it plays returns early. For a showing
     * dialog, the real dismiss waits for the 200 ms fade to end.
     */
    public void dismiss(final Runnable runnable) {
        if (isDismissing)
            return;

        // If the dialog is not showing, the base dismiss and the callback run at once, without
        // animation.
        if (!isShowing()) {
            LikeScoreDialog.super.dismiss();
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        // Set before the animation starts, so a tap during the 200 ms cannot start a second exit.
        isDismissing = true;

        float width = 1f, height = 1f;
        float pivotX = 0.5f, pivotY = 0.5f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(width, 0.8f, height, 0.8f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setDuration(200);
        mDialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);

        // The end of the fade drives the real dismiss; the scale has equal length and ends at the
        // same time.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reset so the same instance can be shown and dismissed again later.
                isDismissing = false;
                LikeScoreDialog.super.dismiss();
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
        // Rapid repeat taps, as judged by ClickUtils.isFastClick, are dropped before any listener
        // runs.
        if (ClickUtils.isFastClick()) return;
        if (view.equals(tv_submit)) {
            // If ll holds the five boxes, tapping checkBox2 leaves three checked and n is 3; with
            // none checked, n stays 0 and that 0 is still reported.
            int n=0;
            for(int i=0;i<ll.getChildCount();i++){
                CheckBox checkBox = (CheckBox)ll.getChildAt(i);
                if(checkBox.isChecked()){
                    n++;
                }
            }
            // With no listener set, a submit tap has no effect.
            if (mOnPositiveClickListener != null) {
                mOnPositiveClickListener.onClick(n);
            }

        } else if (view.equals(tv_cancel)) {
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
        /**
         * chooseCount is the number of checked boxes in ll at the moment of the submit tap.
         */
        void onClick(int chooseCount);
    }

    public interface OnNegativeClickListener {
        void onClick();
    }



}
