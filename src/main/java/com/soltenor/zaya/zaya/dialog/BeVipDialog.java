/*
 * Shows a full-screen, non-cancelable dialog that, from its constructor, starts two sign-in
 * queries through HomeApi and writes their numbers into the layout: the first award's goodsNum
 * goes into tv_num, and the reply's "count" goes into tv_num2, with grop_2 hidden when there is
 * none. The flags cardLoaded and countLoaded are shared by the two callbacks, and whichever
 * success callback finds both set starts notifyFreeLinkRefresh. That method's CountdownHelper
 * reward posts the match-card and free-link events. show refuses to open over a finishing or
 * destroyed host and plays a 200 ms zoom and fade in, and dismiss plays the reverse before the
 * real close.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltenor.service.data.EventBusBaseData;
import app.pref.PrefKeys;
import app.ui.media.JsonUtil;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.helper.CountdownHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBean;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBeanExtra;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BeVipDialog extends Dialog implements View.OnClickListener {

    /**
     * Root of the inflated layout; it fades in during show and fades out during dismiss, and the
     * end of that fade-out is what closes the window.
     */
    private View mContentView;
    private View dialogLayout;
    private CloseCallback closeCallback;
    private ConfirmCallback confirmCallback;
    private Activity activity;
    public String url = "https://app-link.example/share";

    /**
     * Both flags are set only by the success callbacks in loadCardData and are never reset,
     * because the two replies can arrive in either order.
     */
    boolean cardLoaded;
    boolean countLoaded;

    private int type;

    /**
     * Any exception from init is swallowed, so construction never throws even if setup stopped
     * part way.
     */
    public BeVipDialog(@NonNull Activity context, int recType) {
        super(context, R.style.MyDialogStyle);
        this.type = recType;
        this.activity = context;

        try {
            init();
        } catch (Exception e) {

        }
    }

    public void setOnCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void setOnConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * Sizes the window to MATCH_PARENT, wires the two buttons and starts the queries at once, so
     * they run before show is called and independently of it.
     */
    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bevipandgetfreecard, null, false);
        setContentView(mContentView);
        Window window = getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // With cancel off, back and outside touches do nothing; within this class the dialog
        // closes only through iv_close, tv_got_it or a null reply to the first query.
        setCancelable(false);


        dialogLayout = mContentView.findViewById(R.id.ll_dialog);

        mContentView.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside HomeActivity this switches to tab 1. Elsewhere the window closes at once,
                // the host activity finishes and goRecommend is posted. Both paths then post
                // ViewPage0 and, 1000 ms later, showAnchorPopularGuide, which goes through the
                // main looper as the content view may already be detached.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).switchTab(1);
                    // The animated dismiss returns at once, so the events below are posted while
                    // the fade-out is still running.
                    dismiss();
                } else {
                    // Calling the superclass skips the animation and the isDismissing check, so
                    // the window is gone before finish() starts tearing down the host.
                    BeVipDialog.super.dismiss();
                    activity.finish();
                    EventBusBaseData baseData = new EventBusBaseData();
                    baseData.KEY = EventBusBaseData.goRecommend;
                    EventBus.getDefault().post(baseData);
                }
                EventBusBaseData baseData = new EventBusBaseData();
                baseData.KEY = EventBusBaseData.ViewPage0;
                EventBus.getDefault().post(baseData);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusBaseData baseData1 = new EventBusBaseData();
                        baseData1.KEY = EventBusBaseData.showAnchorPopularGuide;
                        EventBus.getDefault().post(baseData1);
                    }
                }, 1000);
            }
        });

        // Closes through the animated dismiss and posts no events.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        loadCardData();

    }


    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

    }


    /**
     * Returns without showing when the dialog is already showing or the host activity is finishing
     * or destroyed; the whole body sits in a try, so a failing show never reaches the caller.
     */
    @Override
    public void show() {
        try {

            if (isShowing()) {
                return;
            }

            // A null here means no activity was found for the context, and both host checks are
            // then skipped.
            Activity host = CommonUtils.findActivity(getContext());
            if (host != null) {
                if (host.isFinishing()) {
                    return;
                }
            }

            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (host != null) {
                    if (host.isDestroyed()) {
                        return;
                    }
                }
            }

            super.show();
            // The pref is written only after super.show() returned, so a refused or failed show
            // never marks the dialog as shown.
            SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.BEVIP_DIALOG_SHOWN, true);

            // Scales dialogLayout from 80% to 100% about its own centre while the whole content
            // fades from 0 to 1; both last 200 ms and end together.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogLayout.startAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(200);
            mContentView.startAnimation(alphaAnimation);
        } catch (Exception e) {

        }
    }

    /**
     * Sends two independent requests; neither waits for the other, and each callback ends by
     * checking both loaded flags.
     */
    private void loadCardData() {
        QueryDailySignInAo signInAo = new QueryDailySignInAo();
        signInAo.userId = UserManager.getUserId();
        signInAo.activityType = "108";

        QueryDailySignInAo.ExtraBean extraBean = new QueryDailySignInAo.ExtraBean();
        extraBean.recType = 1;
        extraBean.downloadWafa = 0;

        // The extra bean is serialized to a JSON string and sent in the extra field.
        signInAo.extra = JsonUtil.toJson(extraBean);
        HomeApi.queryDailySignIn(signInAo, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra response) {

                cardLoaded = true;
                // The reply's extra is itself a JSON string parsed into a JoinActivityCardBean,
                // and only the first award counts: awards with goodsNum 3 then 5 show "3". An
                // empty list leaves tv_num as laid out.
                if (response != null) {
                    JoinActivityCardBean cardBean = JsonUtil.fromJson(response.getExtra(), JoinActivityCardBean.class);
                    if (cardBean != null && cardBean.receivedAwards != null && cardBean.receivedAwards.size() > 0) {
                        TextView tvNum = findViewById(R.id.tv_num);
                        tvNum.setText(String.valueOf(cardBean.receivedAwards.get(0).goodsNum));
                    }
                } else {
                    // A null reply closes the dialog, at once if it is not yet showing and
                    // animated otherwise, but cardLoaded is already true, so the refresh can still
                    // run below.
                    dismiss();
                }

                // Refresh only after both queries have returned
                if (countLoaded && cardLoaded) {
                    notifyFreeLinkRefresh();
                }

            }
        });


        QueryDailySignInAo signInAo1 = new QueryDailySignInAo();
        signInAo1.userId = UserManager.getUserId();
        signInAo1.activityType = "109";

        HomeApi.queryDailySignIn(signInAo1, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra response) {

                countLoaded = true;
                // A null reply still counts as loaded and leaves grop_2 as laid out.
                if (response == null) {
                    if (countLoaded && cardLoaded) {
                        notifyFreeLinkRefresh();
                    }
                    return;
                }
                String countStr = response.getExtra();
                String count = null;
                try {
                    // A null extra is parsed as an empty object, so count stays null and grop_2 is
                    // hidden; for {"count":5}, getString returns "5", grop_2 is shown and tv_num2
                    // reads 5.
                    JSONObject object = new JSONObject(countStr == null ? "{}" : countStr);
                    if (object.has("count")) {
                        count = object.getString("count");
                    }
                    if (count == null) {
                        findViewById(R.id.grop_2).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.grop_2).setVisibility(View.VISIBLE);
                    }

                    if (count != null) {
                        TextView tvNum2 = findViewById(R.id.tv_num2);
                        tvNum2.setText(count);
                    }


                } catch (JSONException e) {
                    // Malformed JSON is only logged; visibility is left as it was, and the refresh
                    // check below still runs.
                    e.printStackTrace();
                }

                if (countLoaded && cardLoaded) {
                    notifyFreeLinkRefresh();
                }


            }
        });
    }

    /**
     * Nothing is posted here directly; the two events go out only when CountdownHelper calls
     * onReward.
     */
    private void notifyFreeLinkRefresh() {
        CountdownHelper.start(new CountdownHelper.OnRewardListener() {
            @Override
            public void onReward(long coolTimeStamp) {

                EventBusBaseData baseData = new EventBusBaseData();
                baseData.KEY = EventBusBaseData.getMatchCard;
                baseData.map = new HashMap<>();
                // Marks the match-card event as coming from this dialog under the key "from".
                baseData.map.put("from", "bevip");
                EventBus.getDefault().post(baseData);


                EventBusBaseData baseData2 = new EventBusBaseData();
                baseData2.KEY = EventBusBaseData.refreshFreeLinkState;
                EventBus.getDefault().post(baseData2);
            }
        });

    }

    @Override
    public void dismiss() {
        // Every dismiss of a showing dialog goes through the animated path below.
        dismiss(null);
    }

    private boolean isDismissing;

    /**
     * When no fade-out is running and the dialog is not showing, it closes at once and runs
     * postTask synchronously; otherwise postTask runs after the 200 ms fade-out. A second call
     * during the fade returns without running its own postTask.
     */
    public void dismiss(Runnable postTask) {
        if (isDismissing) {
            return;
        }
        if (!isShowing()) {
            BeVipDialog.super.dismiss();
            if (postTask != null) {
                postTask.run();
            }
            return;
        }
        isDismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        dialogLayout.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);
        // The listener sits on the alpha animation only; the scale has the same duration, so the
        // window closes as both finish.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before the real dismiss, so the same dialog can later be shown and
                // closed again.
                isDismissing = false;
                BeVipDialog.super.dismiss();
                if (postTask != null) {
                    postTask.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    public interface CloseCallback {
        public void onClick();
    }

    public interface ConfirmCallback {
        public void onClick();
    }

    public BeVipDialog setSourceTag(String sourceTag) {

        return this;
    }

    public BeVipDialog setPageTag(String pageTag) {

        return this;
    }
}
