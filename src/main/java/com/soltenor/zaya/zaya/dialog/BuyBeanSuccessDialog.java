/*
 * Shows a popup after a bean purchase that cannot be cancelled, with the bought amount and, once
 * the account refresh succeeds, the user's gold total. Its single exit is the got-it button. That
 * button either switches the host HomeActivity to tab 1 or posts an event, then posts a page event
 * and, a second later, a guide event on the EventBus. show() plays a 200 ms scale-and-fade in, and
 * dismiss(Runnable) plays the reverse, removing the window only when it ends. The shared
 * isDismissing flag keeps an exit that is already running from being restarted.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;
import app.util.ClickUtils;
import app.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class BuyBeanSuccessDialog extends Dialog implements View.OnClickListener {

    private View layoutDialog;
    private View mContentView;

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private OnConfirmListener confirmListener;
    private OnCloseListener closeListener;
    /**
     * Set only by the (Activity, int) constructor and null otherwise, which sends the got-it tap
     * down the EventBus branch.
     */
    Activity activity;
    /**
     * Amount shown as "+N"; it stays 0 with the Context-only constructor, so the label then reads
     * "+0".
     */
    private int coinNum;

    public BuyBeanSuccessDialog(@NonNull Context context) {
        super(context);
        // Exceptions from init are caught and dropped, so the constructor returns even when the
        // layout could not be set up.
        try {
            init();
        } catch (Exception ignored) {
        }

    }

    public BuyBeanSuccessDialog(@NonNull Activity context, int coinNum) {
        super(context);
        // Both fields are assigned before init runs, because init reads coinNum for the label and
        // the click handler reads activity.
        this.activity = context;
        this.coinNum = coinNum;
        try {
            init();
        } catch (Exception ignored) {
        }
    }


    protected BuyBeanSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_bean_success, null, false);
        setContentView(mContentView);

        Window window = getWindow();
        // A color value of 0 is fully transparent, so only the layout's own background shows
        // around the card.
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Back press and outside taps do nothing; the got-it button is the only way out.
        setCancelable(false);
        layoutDialog = mContentView.findViewById(R.id.ll_dialog);
        mContentView.findViewById(R.id.tv_gotit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switchTab(1) is called directly only when the dialog was built with a
                // HomeActivity; any other host, or a null one, gets the goRecommend event instead.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).switchTab(1);
                    dismiss();
                } else {
                    EventBusBaseData eventBusBaseData = new EventBusBaseData();
                    eventBusBaseData.KEY = EventBusBaseData.goRecommend;
                    EventBus.getDefault().post(eventBusBaseData);
                    dismiss();
                }
                // Runs after either branch, so ViewPage0 is posted on every tap while the dialog
                // is still fading out.
                EventBusBaseData eventBusBaseData = new EventBusBaseData();
                eventBusBaseData.KEY = EventBusBaseData.ViewPage0;
                EventBus.getDefault().post(eventBusBaseData);
                // Show the anchor guide once the page switch has settled
                mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 1000 ms delay outlasts the 200 ms fade-out that dismiss() has just
                        // started.
                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.showAnchorPopularGuide;
                        EventBus.getDefault().post(eventBusBaseData);
                    }
                }, 1000L);
            }
        });

        TextView tv_get_bean_now = (TextView) findViewById(R.id.tv_get_bean_now);
        // For example a coinNum of 250 gives "+250"; the plus sign is added here, not by the
        // layout.
        tv_get_bean_now.setText("+" + coinNum);


        // Only the success callback is handled here; until it arrives, tv_mybean_all keeps the
        // text the layout gives it.
        AccountHelper.refreshAccount(new AccountHelper.OnRefreshListener() {
            @Override
            public void onSuccess() {

                TextView textView = (TextView) findViewById(R.id.tv_mybean_all);
                textView.setText(String.valueOf(UserManager.getGold()));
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
            // Skips a second show and any show over an Activity that is finishing; if findActivity
            // returns null, these checks pass and the dialog is shown.
            if (isShowing() || (host != null && host.isFinishing())) {
                return;
            }

            // isDestroyed exists only from API 17, hence the version check before calling it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && host != null && host.isDestroyed()) {
                return;
            }

            super.show();

            // Grows the card from 80% to full size around its own center (pivots 0.5, 0.5 relative
            // to itself) while the whole content fades from 0 to 1, both over 200 ms.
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
        // Because the plain dismiss() routes here, every close, including Dialog.cancel(), gets
        // the fade-out.
        dismiss(null);
    }

    /**
     * isDismissing turns repeat calls into no-ops until the fade-out ends. The window of a showing
     * dialog is removed only in onAnimationEnd.
     */
    public void dismiss(Runnable callback) {
        if (isDismissing) {
            return;
        }

        // When the dialog is not on screen there is nothing to animate, so it is dismissed and the
        // callback is run at once, on the calling thread.
        if (!isShowing()) {
            BuyBeanSuccessDialog.super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // Set before the animations start and cleared only in onAnimationEnd.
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

                BuyBeanSuccessDialog.super.dismiss();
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

    public interface OnCloseListener {
        void onClick();
    }

    public BuyBeanSuccessDialog withTitle(String title) {
        return this;
    }

    public BuyBeanSuccessDialog withSubtitle(String subtitle) {
        return this;
    }

}
