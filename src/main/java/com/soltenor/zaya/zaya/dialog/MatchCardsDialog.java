/*
 * Shows a match card reward dialog with the card count. Its "Get" button sends the user to a
 * home-screen tab, either directly or by finishing the host activity and posting an EventBus
 * event. Construction inflates the layout, wires the button and a window dismiss listener, and
 * asks CountdownHelper for a reward time whose reply posts a getMatchCard event. The showFollowUp
 * flag links the button to the dismiss listener: a close that does not come through the button may
 * open a DownloadWafaDialog, at most once per recorded day, except when matchRound is 1. Show and
 * close use 200 ms scale and fade animations, and the window is removed when the fade ends unless
 * the content is off screen.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltenor.service.data.EventBusBaseData;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.UserSession;
import com.soltenor.zaya.zaya.helper.CountdownHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MatchCardsDialog extends Dialog implements View.OnClickListener {
    private View mContentView;
    private View dialogContainer;

    private GotItListener gotItListener;
    private DismissListener dismissListener;

    public long timeMillis;

    public void setGotItListener(GotItListener gotItListener) {
        this.gotItListener = gotItListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The Activity is kept so that the button can switch tabs on HomeActivity or finish another
     * host, and so that the follow-up dialog has a host. matchCount is shown as text, and
     * isFromRecommend chooses between the recommend and match tab routes.
     */
    public MatchCardsDialog(@NonNull Activity context, int matchCount, boolean isFromRecommend) {
        super(context);
        this.activity = context;
        this.matchCount = matchCount;
        this.fromRecommend = isFromRecommend;
        // Setup here is not wrapped in a try, so exceptions from init() reach the caller.
        init();
    }
    /**
     * Set while the exit animation runs; dismiss calls made during that time return at once.
     */
    private boolean isDismissing;
    private Activity activity;
    public int matchCount;
    /**
     * Starts at one hour in milliseconds and is replaced by the reward time from CountdownHelper,
     * converted from seconds.
     */
    private long time = 60*60*1000;
    /**
     * True until the button is pressed; the dismiss listener offers the follow-up dialog only
     * while it stays true.
     */
    boolean showFollowUp = true;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Its pending posts are cleared on every real close.
     */
    Handler dismissHandler = new Handler(Looper.getMainLooper());

    boolean fromRecommend;
    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_matchcard,
                null, false);
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        dialogContainer = mContentView.findViewById(R.id.ll_dialog);
        TextView tv_gotit = (TextView) mContentView.findViewById(R.id.tv_gotit);
        // The label is set in code, replacing the layout's text.
        tv_gotit.setText("Get");
        tv_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener reads this when the window closes, so it must be cleared
                // before the dialog is dismissed.
                showFollowUp = false;
                if(fromRecommend){
                    // On the home screen the tab is switched directly. Anywhere else the window
                    // closes at once, the activity is finished and the home screen is told by
                    // event which tab to open.
                    if(activity instanceof HomeActivity){
                        ((HomeActivity)activity).switchTab(1);
                        dismiss();
                    }else {
                        // Removing the window before finish() keeps it from outliving its
                        // activity. The dismiss listener still runs, but it skips the follow-up
                        // because showFollowUp is already false.
                        MatchCardsDialog.super.dismiss();
                        ((Activity)activity).finish();
                        EventBusBaseData data = new EventBusBaseData();
                        data.KEY = EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(data);
                    }
                }else {
                    // For the match route, the tab is requested by event in both cases; on the
                    // home screen the dialog then closes with its animation.
                    if (activity instanceof HomeActivity) {
                        EventBusBaseData data = new EventBusBaseData();
                        data.KEY = EventBusBaseData.goMatchStab;
                        EventBus.getDefault().post(data);
                        dismiss();
                    } else {
                        // As in the recommend route, the window goes before the activity is
                        // finished, and the event is posted afterwards.
                        MatchCardsDialog.super.dismiss();
                        ((Activity)activity).finish();
                        EventBusBaseData data = new EventBusBaseData();
                        data.KEY = EventBusBaseData.goMatchStab;
                        EventBus.getDefault().post(data);
                    }
                }

            }
        });
        // This listener runs when Dialog.dismiss() actually removes the window, not when the
        // animated close begins.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs once the exit animation has ended, or at once when the window is closed
                // before the activity is finished. It also runs on back press, because
                // cancel() goes through the overridden dismiss(). Round 1 never gets the
                // follow-up.
                if(UserSession.matchRound != 1 ){
                    // Only closes made without the button reach this block.
                    if(showFollowUp){
                        // Today's date in the default time zone, formatted as year-month-day, is
                        // compared with the last stored date.
                        Date date = new Date();
                        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = dateFormat.format(date);
                        // The download dialog is offered at most once a day, within the stored time window
                        if (!dateString.equals(SpUtils.getString(AppContextHolder.getContext(), PrefKeys.KEY_LAST_DIALOG_DATE, ""))
                                && System.currentTimeMillis() - SpUtils.getLong(AppContextHolder.getContext(), PrefKeys.KEY_RECORD_TIME, 0L) < 60480000L) {
                            // The follow-up dialog uses the same host activity as this dialog.
                            new DownloadWafaDialog(activity).show();
                        }
                        // Today is recorded whenever this block runs, even if the follow-up was
                        // not shown, so the date check above fails for the rest of that day.
                        SpUtils.putString(AppContextHolder.getContext(), PrefKeys.KEY_LAST_DIALOG_DATE, dateString);
                    }
                }
            }
        });
        // tv_num shows matchCount as plain decimal text; for example, 3 shows as "3".
        TextView tv_num = (TextView) mContentView.findViewById(R.id.tv_num);
        tv_num.setText(String.valueOf(matchCount));


        // The reply arrives in this callback whenever CountdownHelper delivers it. The callback
        // stores the time and posts getMatchCard with from=MatchCardsDialog in its map.
        CountdownHelper.fetchRewardTime(new CountdownHelper.OnRewardListener() {
            @Override
            public void onReward(long second) {
                // Converts seconds to milliseconds; for example, 120 becomes 120000.
                time = second * 1000;
                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.getMatchCard;
                data.map = new HashMap<>();
                data.map.put("from", "MatchCardsDialog");
                EventBus.getDefault().post(data);
            }
        });
    }



    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
    }

    @Override
    public void show() {
        try {
            // The host activity comes from the dialog's context; a null result skips both host
            // checks.
            Activity host = CommonUtils.findActivity(getContext());
            // Nothing is shown for a finishing host, and a dialog that is already showing is not
            // animated again.
            if (isShowing() || host != null && host.isFinishing()) {
                return;
            }
            // Activity.isDestroyed() needs API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && host != null && host.isDestroyed()) {
                return;
            }
            super.show();
            // Grows from 80% to full size around the container's center while the content fades in
            // over the same 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f,
                    0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogContainer.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {

        // Back presses and outside dismissals come through here with no follow-up action.
        dismiss(null);
    }

    public void dismiss(Runnable onDismiss) {
        // Calls made during the 200 ms exit animation are ignored. While the content is drawn, the
        // window is removed only when the fade ends.
        if (isDismissing) {
            return;
        }

        // Besides the not-showing case, the window is closed at once when the content view is not
        // shown or its window is not visible, because the fade's end callback depends on the view
        // being drawn.
        if (!isShowing() || !mContentView.isShown()
                || mContentView.getWindowVisibility() != View.VISIBLE) {
            MatchCardsDialog.super.dismiss();
            // Clears any posts on dismissHandler together with the window.
            dismissHandler.removeCallbacksAndMessages(null);
            if (onDismiss != null) {
                onDismiss.run();
            }
            return;
        }

        isDismissing = true;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f,
                1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogContainer.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);

        // The window is removed when the fade ends, which is also when the scale ends.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before removal so that a reused dialog can animate its next close.
                isDismissing = false;
                // The qualified super call removes the window without re-entering this override,
                // and it triggers the dismiss listener set in init().
                MatchCardsDialog.super.dismiss();
                dismissHandler.removeCallbacksAndMessages(null);
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public interface GotItListener {
        void onClick();
    }

    public interface DismissListener {
        void onClick();
    }

    public MatchCardsDialog withSource(String source) {
        return this;
    }

    public MatchCardsDialog withPage(String page) {
        return this;
    }
}
