/*
 * Presents a full-width popup that sends the user to the download link held in the url field.
 * Tapping got-it closes the dialog, records today's date in shared preferences, opens the link
 * through the static rateNow and logs a tracked event; the close icon only closes. show() logs its
 * own tracked event once the dialog is actually displayed. Showing and closing use a 200 ms
 * scale-and-fade, and the window is removed when the fade-out ends.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.UserBehaviorTracker;
import app.pref.PrefKeys;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadWafaDialog extends Dialog implements View.OnClickListener {

    private View layoutDialog;
    private View mContentView;
    /**
     * Public, so a caller can replace the link before the button is tapped; the click handler
     * reads it at tap time.
     */
    public String url = "https://download.example/app";


    public DownloadWafaDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        // Exceptions thrown by init are caught and dropped, so construction always completes.
        try {
            init();
        } catch (Exception ignored) {
        }

    }


    public DownloadWafaDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DownloadWafaDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private OnRateListener rateListener;
    private OnSkipListener skipListener;

    public void setRateListener(OnRateListener rateListener) {
        this.rateListener = rateListener;
    }

    public void setSkipListener(OnSkipListener skipListener) {
        this.skipListener = skipListener;
    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_downwafa, null, false);
        setContentView(mContentView);

        Window window = getWindow();
        // Clearing the decor padding and setting a MATCH_PARENT width lets the card span the whole
        // screen width, while the height follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changed attributes take effect only once they are passed back through setAttributes.
        window.setAttributes(lp);

        // Back press and outside taps close it, through the overridden dismiss() and its fade-out.
        setCancelable(true);
        layoutDialog = mContentView.findViewById(R.id.ll_dialog);

        TextView tvGotIt = (TextView) mContentView.findViewById(R.id.tv_gotit);
        View viewRightInstall = (View) mContentView.findViewById(R.id.view_right_install);
        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts fading before the date is saved and the link opened, and both
                // steps still run in the same tap.
                dismiss();
                // Remember the day the download link was opened
                Date date = new Date();
                // Uses the device's default locale and time zone, so the stored value is the local
                // calendar day as year-month-day with zero-padded fields.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sDateFormat.format(date);
                // Stored under PrefKeys.KEY_WAFA_DATE through the application context, so it
                // outlives the dialog.
                SpUtils.putString(AppContextHolder.getContext(), PrefKeys.KEY_WAFA_DATE, dateStr);
                rateNow(url);

                // These views belong to the dialog that is already fading out, so the change is
                // seen only if the same instance is shown again.
                tvGotIt.setVisibility(View.GONE);
                viewRightInstall.setVisibility(View.VISIBLE);

            }
        });

        View iv_close = mContentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both views start visible each time init runs.
        tvGotIt.setVisibility(View.VISIBLE);
        viewRightInstall.setVisibility(View.VISIBLE);

    }

    /**
     * Static and built on the application context, so it needs no dialog instance and can be
     * called from elsewhere.
     */
    public static void rateNow(String urlStr) {
        try {
            UserBehaviorTracker.getInstance().trackAppEvent("Zaya_wafa_download_click", null);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(urlStr));
            // If no installed app can handle the URL, resolveActivity returns null and nothing is
            // started; any exception from building or starting the intent is caught and dropped
            // below.
            if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
                AppContextHolder.getContext().startActivity(intent);
            }
        } catch (Exception e) {

        }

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
            // A dialog that is already showing, or a host that is finishing, ends the call with no
            // show and no tracked event; a null host does not block it.
            if (isShowing() || (host != null && host.isFinishing())) {
                return;
            }

            // isDestroyed needs API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && host != null && host.isDestroyed()) {
                return;
            }

            super.show();

            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.8f, 1f, 0.8f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            layoutDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
            // Placed after super.show() and the animations, so the event is logged only for a
            // dialog that actually appeared and only if no earlier step threw.
            UserBehaviorTracker.getInstance().trackAppEvent("Zaya_wafa_showed", null);
        } catch (Exception e) {

        }
    }

    private boolean isDismissing;

    @Override
    public void dismiss() {
        // Every close, including cancel from back press, comes through here without a callback.
        dismiss(null);
    }

    /**
     * Repeat calls during the fade are ignored; the window of a showing dialog is removed in
     * onAnimationEnd.
     */
    public void dismiss(Runnable callback) {
        if (isDismissing) {
            return;
        }

        // With nothing on screen, the base dismiss and the callback run at once.
        if (!isShowing()) {
            DownloadWafaDialog.super.dismiss();
            if (callback != null) {
                callback.run();
            }
            return;
        }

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

                DownloadWafaDialog.super.dismiss();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface OnRateListener {
        void onClick();
    }

    public interface OnSkipListener {
        void onClick();
    }

    public DownloadWafaDialog withTitle(String title) {
        return this;
    }

    public DownloadWafaDialog withSubtitle(String subtitle) {
        return this;
    }

}
