/*
 * Shows a full-screen offer for one subscription product, with a countdown whose one-hour window
 * is saved in preferences so it carries over between openings. The constructor builds everything:
 * it inflates the layout, starts the countdown on the main-thread handler, picks the product from
 * the pay service, and wires the buttons and the dismiss listener. show() refuses to display
 * without a product or a live host activity. dismiss() routes through animateDismiss(), which
 * stops the countdown and plays the exit animation before the real dismissal. Closing without
 * buying may ask the server for a card reward and open a card dialog on the top activity.
 */
package com.soltenor.zaya.zaya.dialog;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenor.service.pay.IPayService;
import com.soltenor.service.pay.LiveProductItem;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBean;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBeanExtra;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.JsonUtil;
import app.ui.media.TimeFormatter;
import com.ludo.gameplay.R;
import app.network.api.ApiRequests;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;

import java.util.List;

/**
 * Full-screen subscription offer with a one-hour countdown. Every dismissal of a showing dialog
 * runs a 200 ms exit animation, and the dismiss listener may request a card reward.
 */
public class LuckBuyVipDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Root of the inflated layout; the fade animations run on it while the scale animations run on
     * contentLayout.
     */
    private View dialogView;

    /**
     * Offer that is displayed and passed to the pay dialog; it stays null when the pay service has
     * no subscription items, and then show() returns without displaying.
     */
    public LiveProductItem product;

    public TextView timeText;

    /**
     * Start of the current one-hour countdown window in epoch milliseconds, kept in step with the
     * baoVipStartTime preference.
     */
    public long startTime;

    private View contentLayout;
    /**
     * True while the exit animation runs, so a second animateDismiss() is ignored until
     * onAnimationEnd clears it.
     */
    private boolean animating;

    /**
     * Main-looper handler that drives the once-a-second countdown; show() and animateDismiss()
     * stop the countdown by clearing its callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public LuckBuyVipDialog2(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_luckbuyvip2, null, false);
        setContentView(dialogView);
        // A transparent background, no decor padding and match-parent width and height below make
        // the layout fill the screen with no window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Window window = getWindow();
        View viewActivity = window.getDecorView();
        viewActivity.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCancelable(true);

        contentLayout = dialogView.findViewById(R.id.ll_dialog);

        timeText = dialogView.findViewById(R.id.tv_time);

        // The countdown already runs when show() is called; show() clears it in each case where it
        // refuses to display.
        startCountdown();

        List<LiveProductItem> items = ServiceLocator.getService(IPayService.class).getSubProductItems();
        // With no items the method returns here, leaving product null and the buttons and dismiss
        // listener unset.
        if (items == null || items.size() == 0) {
            return;
        }

        // The first item is the default, and the loop replaces it with every item whose showType
        // is 1, so the last such item wins; for example, showTypes [0, 1, 1] select index 2.
        product = items.get(0);
        for (int i = 0; i < items.size(); i++) {
            LiveProductItem item = items.get(i);
            if (item.showType == 1) {
                product = item;
            }
        }

        dialogView.findViewById(R.id.view_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is cleared before dismiss() so the dismiss listener, which fires after the
                // 200 ms exit animation, does not request a reward after a purchase tap.
                showRecOnDismiss = false;
                dismiss();
                // The pay dialog opens at once on the current top activity while this dialog is
                // still animating out.
                ServiceLocator.getService(IPayService.class).showPayDialog(ActivityStack.getInstance().getTopActivity(),
                        product, 11, "", "", null, 1
                );
            }
        });

        // The empty listener makes the background image clickable, so taps on it do nothing and do
        // not fall through to views beneath.
        dialogView.findViewById(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView vipNameText = dialogView.findViewById(R.id.tv_vip_name);
        TextView priceText = dialogView.findViewById(R.id.tv_price);
        TextView price2Text = dialogView.findViewById(R.id.tv_price_2);
        vipNameText.setText(product.getName());
        // Both prices use the first character of the product title as a prefix, so the title must
        // not be empty or substring throws. The second price is the price times 2.0, a double, so
        // it prints with a decimal point; a price of 5 shows as 10.0.
        priceText.setText(product.getTitle().substring(0, 1) + product.getPrice());
        price2Text.setText(product.getTitle().substring(0, 1) + product.getPrice() * 2.0);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The reward request runs only while the showMatchCardDialog preference is false;
                // requestReward sets it to true once a card is awarded, so no request is made
                // after the first award.
                boolean showed = SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.showMatchCardDialog, false);
                if (showed) {
                }else {
                    if (showRecOnDismiss) {
                        requestReward(0, 0);
                    }
                }
            }
        });
    }

    //cd
    private void startCountdown() {
        //get cd start
        startTime = SpUtils.getLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, 0);
        // A stored value of 0 means no window exists yet, so one starts now and is saved.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, System.currentTimeMillis());
        }

        // Windows older than one hour (3,600,000 ms) restart from now. A start saved 70 minutes
        // ago is replaced, while one saved 10 minutes ago is kept.
        if (System.currentTimeMillis() - startTime > 1 * 60 * 60 * 1000) {
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, System.currentTimeMillis());
        }

        if (System.currentTimeMillis() - startTime > 1 * 60 * 60 * 1000) {
            //cd out
            timeText.setVisibility(View.GONE);
        }else {

            //start

            timeText.setVisibility(View.VISIBLE);

            // The text is set once right away so it is not blank during the first second before
            // the runnable's first tick.
            String time = TimeFormatter.formatCountdown(startTime, System.currentTimeMillis());
            timeText.setText(time);

            // The runnable posts itself again every 1000 ms and applies the same one-hour restart
            // on each tick.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (System.currentTimeMillis() - startTime > 1 * 60 * 60 * 1000) {
                        startTime = System.currentTimeMillis();
                        SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.baoVipStartTime, System.currentTimeMillis());
                    }

                    String time = TimeFormatter.formatCountdown(startTime, System.currentTimeMillis());
                    timeText.setText(time);

                    // Nothing ends this loop except removeCallbacksAndMessages on the handler.
                    handler.postDelayed(this, 1000);
                }
            }, 1000);

        }
    }

    //参加活动 108，获得卡片时弹出奖励弹窗
    private void requestReward(final int recType, int downloadWafa) {
        // Builds a join-activity request for activity type "108" whose extra field is the JSON of
        // an ExtraBean that carries recType and downloadWafa; the dismiss listener passes 0 for
        // both.
        QueryDailySignInAo queryDailySignInAo = new QueryDailySignInAo();
        queryDailySignInAo.userId = UserManager.getUserId();
        queryDailySignInAo.activityType = "108";
        QueryDailySignInAo.ExtraBean bean = new QueryDailySignInAo.ExtraBean();
        bean.recType = recType;
        bean.downloadWafa = downloadWafa;
        queryDailySignInAo.extra = JsonUtil.toJson(bean);
        // Only success is handled. The card dialog opens only when the response's extra JSON
        // parses to a bean whose first received award has goodsNum above zero.
        ApiRequests.joinActivity(queryDailySignInAo, new RetrofitCallback<JoinActivityCardBeanExtra>() {

            @Override
            public void onSuccess(final JoinActivityCardBeanExtra daysBeanExtra) {
                // MatchCardsDialog is attached to the top activity, so it must exist and be neither
                // finishing nor destroyed.
                if (ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isDestroyed() && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
                    if (daysBeanExtra != null) {
                        JoinActivityCardBean joinActivityCardBean = JsonUtil.fromJson(daysBeanExtra.getExtra(), JoinActivityCardBean.class);
                        if (joinActivityCardBean != null) {
                            List<JoinActivityCardBean.ReceivedAward> receivedAwardsBeans = joinActivityCardBean.receivedAwards;
                            if (receivedAwardsBeans != null && receivedAwardsBeans.size() > 0) {
                                if (receivedAwardsBeans.get(0).goodsNum > 0) {
                                    // The flag is set before the card dialog opens, so later
                                    // dismissals of this dialog skip the request.
                                    SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.showMatchCardDialog, true);
                                    MatchCardsDialog dialog = new MatchCardsDialog(ActivityStack.getInstance().getTopActivity(), receivedAwardsBeans.get(0).goodsNum, false);
                                    dialog.show();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

    }

    /**
     * 关闭时是否回调得卡片
     */
    public boolean showRecOnDismiss = true;


    /**
     * Used by dismiss() and by any caller that needs a callback once the dialog is gone; on both
     * paths the callback runs after the real dismissal.
     */
    public void animateDismiss(final Runnable dismissCallback) {
        if (animating) {
            return;
        }
        // Stops the countdown on both paths so no tick updates the text after dismissal.
        handler.removeCallbacksAndMessages(null);
        // A dialog that is not showing has nothing to animate, so it is dismissed at once.
        if (!isShowing()) {
            // This calls Dialog.dismiss() directly, because the overridden dismiss() would
            // re-enter this method.
            LuckBuyVipDialog2.super.dismiss();
            if (dismissCallback != null) {
                dismissCallback.run();
            }
            return;
        }
        animating = true;
        // The content shrinks to 80% around its centre while the whole view fades out, both over
        // 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        contentLayout.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
        alphaAnimation.setDuration(200);
        dialogView.startAnimation(alphaAnimation);
        // Only the fade carries a listener, and the end of the fade triggers the real dismissal.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // The qualified super call reaches Dialog.dismiss() from inside the anonymous
                // listener, which a plain super could not, and it skips the override that would
                // start another animation.
                LuckBuyVipDialog2.super.dismiss();
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Every call to dismiss() on a showing dialog goes through the exit animation, so the
        // dismiss listener fires about 200 ms later.
        animateDismiss(null);
    }

    @Override
    public void show() {
        //check activity valid
        try {
            Activity host = CommonUtils.findActivity(getContext());
            // If the dialog is already showing, this returns without clearing callbacks so its
            // countdown keeps running. If the host activity is finishing, the callbacks are
            // cleared because nothing will be shown.
            if (isShowing() || (host != null && host.isFinishing())) {
                if (!isShowing()) {
                    handler.removeCallbacksAndMessages(null);
                }
                return;
            }
            // A null product means initView returned early, so nothing can be shown and the
            // countdown is stopped.
            if (product == null) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
            // Activity.isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so the check is
            // behind a version test.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (host != null && host.isDestroyed()) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
            }
            super.show();
            // The entry animation mirrors the exit: the content grows from 80% to full size around
            // its centre while the view fades in, both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            contentLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            dialogView.startAnimation(alphaAnimation);
        } catch (Exception ex) {

        }
    }

}
