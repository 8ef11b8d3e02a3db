/*
 * Offers one pay product in a full-screen, back-cancelable dialog with a countdown whose start
 * time is kept in preferences, so the hour carries across dialog instances. initViews picks the
 * product from IPayService and starts a main-thread ticker on handler. show opens the window only
 * if a product was found and the host activity is alive, and sets
 * AppState.specialGoldDialogShowing. Every path that closes the dialog or refuses to show it
 * clears handler, which stops the ticker. The buy button clears showNext, closes the dialog and
 * hands the product to the pay service's payment dialog.
 */
package app.dialog2;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;

import app.config.state.AppState;
import app.pref.PrefKeys;
import app.ui.media.TimeFormatter;
import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;

import java.util.List;

/**
 * Full-screen offer for one pay product with a one-hour countdown. Every close of a showing
 * dialog runs a 200 ms shrink-and-fade before the window goes away.
 */
public class SpecialGoldDialog extends Dialog implements View.OnClickListener {

    private View container, rootView;
    public TextView timeView;
    public LiveProductItem product;
    /**
     * Start of the current one-hour window in epoch milliseconds, mirrored in the preference
     * PrefKeys.baoVipStartTime.
     */
    public long startTime;
    private boolean animating;
    /**
     * Cleared by the buy button just before it closes the dialog.
     */
    public boolean showNext = true;
    /**
     * Runs the once-a-second countdown ticks on the main thread, so they can update timeView
     * directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SpecialGoldDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_special_gold, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window dialogWindow = getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the window cover the whole
        // screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        setCancelable(true);

        container = rootView.findViewById(R.id.ll_dialog);
        timeView = rootView.findViewById(R.id.tv_time);
        // Started before the product lookup, so the ticker runs even when no product is found;
        // show then removes it.
        updateCountdown();

        List<LiveProductItem> itemList = ServiceLocator.get(IPayService.class).getProductItems();
        // With no products the method stops here: product stays null, no click handlers or texts
        // are set, and show will refuse to open.
        if (itemList == null || itemList.size() == 0) return;

        // Defaults to the first item but takes the first one with showType 1 instead; for
        // showTypes [0, 1, 1] it picks index 1.
        product = itemList.get(0);
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).showType == 1) {
                product = itemList.get(i);
                break;
            }
        }

        rootView.findViewById(R.id.view_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNext = false;
                dismiss();
                // Hosts the payment dialog on the top activity from ActivityStack rather than on
                // this dialog's context.
                ServiceLocator.get(IPayService.class).showPayDialog(ActivityStack.getInstance().getCurrentActivity(), product, 11, "", "", null, 0);
            }
        });

        rootView.findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the card so they do not reach the background
            }
        });
        rootView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the backdrop close the dialog with the exit animation.
                dismiss();
            }
        });

        TextView vipNameView = rootView.findViewById(R.id.tv_vip_name);
        TextView priceView = rootView.findViewById(R.id.tv_price);
        // Shows the product's item count; the price line is the first character of the title
        // followed by getPrice().
        vipNameView.setText(product.getItemCount() + "");
        priceView.setText(product.getTitle().substring(0, 1) + product.getPrice());
    }

    private void updateCountdown() {
        startTime = SpUtils.getLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, 0L);
        // A stored 0 means no window has started yet, so the current time is both used and saved.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, System.currentTimeMillis());
        }
        // Restart the one-hour window once it has run out
        if (System.currentTimeMillis() - startTime > 60 * 60 * 1000) {
            // For a start stored 61 minutes ago, elapsed is 3,660,000 ms, above 3,600,000, so the
            // window restarts now; at 30 minutes (1,800,000 ms) it is kept.
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, System.currentTimeMillis());
        }
        if ((System.currentTimeMillis() - startTime) > 60 * 60 * 1000) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            String timeStr = TimeFormatter.formatCountdown(startTime, System.currentTimeMillis());
            timeView.setText(timeStr);
            // Each tick restarts an expired window, redraws the text through TimeFormatter and
            // reposts itself 1 s later, so it keeps running until handler's callbacks are removed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((System.currentTimeMillis() - startTime) > 60 * 60 * 1000) {
                        startTime = System.currentTimeMillis();
                        SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, System.currentTimeMillis());
                    }
                    String timeStr = TimeFormatter.formatCountdown(startTime, System.currentTimeMillis());
                    timeView.setText(timeStr);
                    handler.postDelayed(this, 1000);
                }
            }, 1000);
        }

    }

    public void animateDismiss(final Runnable onFinishListener) {
        if (animating) return;

        // Stops the countdown first so no tick fires after the window goes away.
        handler.removeCallbacksAndMessages(null);
        if (!isShowing()) {
            AppState.specialGoldDialogShowing = false;
            super.dismiss();
            if (onFinishListener != null) onFinishListener.run();
            return;
        }
        animating = true;
        // The showing flag is cleared on both paths, and here at the start of the fade rather than
        // at its end.
        AppState.specialGoldDialogShowing = false;
        // Shrinks the card to 80% around its centre while the layout fades out, both over 200 ms;
        // the window closes when the fade ends.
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
                animating = false;
                // Goes to Dialog.dismiss directly, because this.dismiss would start animateDismiss
                // again.
                SpecialGoldDialog.super.dismiss();
                if (onFinishListener != null) onFinishListener.run();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Cancelling with back also lands here, so every close of a showing dialog is animated.
        animateDismiss(null);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) return;
    }


    @Override
    public void show() {
        try {
            // Each refusal below also removes pending ticks, because initViews has already started
            // the countdown.
            if (isShowing()) return;

            Activity host = CommonUtils.findActivity(getContext());
            if (host != null) {
                if (host.isFinishing()) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
            }

            // A null product means initViews found no pay items and bound nothing, so the dialog
            // is not shown.
            if (product == null) {
                handler.removeCallbacksAndMessages(null);
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (host != null) {
                    if (host.isDestroyed()) {
                        handler.removeCallbacksAndMessages(null);
                        return;
                    }
                }
            }

            super.show();
            // Set only after super.show has returned; animateDismiss clears it.
            AppState.specialGoldDialogShowing = true;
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
