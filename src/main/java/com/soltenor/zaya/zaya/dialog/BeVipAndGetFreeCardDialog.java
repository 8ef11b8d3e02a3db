/*
 * A full-screen dialog that can't be cancelled and shows reward numbers from two joinActivity
 * requests. Both requests start when the dialog is built, and each reply fills its own views. Once
 * both replies are in, it queries match cards and posts EventBus events. show() refuses a
 * finishing or destroyed host, writes a preference flag and plays a 200 ms scale-and-fade entry.
 * Every dismiss() runs the reverse animation before the window closes. The got-it button either
 * switches a HomeActivity tab or finishes the host, and then posts navigation events.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;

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

import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.zaya.helper.QueryMatchCardHelper;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBean;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBeanExtra;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppState;
import com.soltenor.zaya.common.user.UserManager;
import app.network.api.ApiRequests;
import app.pref.PrefKeys;
import app.ui.media.JsonUtil;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.util.SpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Styled with MyDialogStyle and stretched to MATCH_PARENT both ways, so rootView covers the screen
 * and dialogLayout is the inner panel that scales during the animations.
 */
public  class BeVipAndGetFreeCardDialog extends Dialog  implements View.OnClickListener {


    private PrimaryListener primaryListener;

    private SecondaryListener secondaryListener;

    private View dialogLayout;

    private View rootView;

    private int presents;

    private Activity activity;

    /**
     * Set by the two request callbacks and never reset. Each callback checks both flags after
     * setting its own, so queryMatchCard waits for both replies.
     */
    public boolean extraLoaded;
    public boolean countLoaded;

    public String shareUrl = "https://share.example/invite";

    /**
     * Views are built and both requests are sent here, so loading begins even if show() is never
     * called.
     */
    public  BeVipAndGetFreeCardDialog(@NonNull Activity activity ,int prsents) {
        super(activity, R.style.MyDialogStyle);
        this.presents = prsents;
        this.activity = activity;
        try {
            initViews();
        } catch (Exception e) {

        }

    }



    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bevipandgetfreecard, null, false);

        setContentView(rootView);

        Window window = getWindow();
        View view = window.getDecorView();
        // With the decor padding cleared, the MATCH_PARENT size reaches the real window edges.
        view.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        // Back and outside touches do nothing, so the dialog closes only through the close icon,
        // got-it, or a null reply to the type 108 request.
        setCancelable(false);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        rootView.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A HomeActivity switches to tab 1 in place. Elsewhere the window closes at once,
                // the host is finished and a goRecommend event is posted. ViewPage0 follows in
                // both cases.
                if(activity instanceof HomeActivity){
                    ((HomeActivity)activity).switchToTab(1);
                    dismiss();
                }else {
                    BeVipAndGetFreeCardDialog.super.dismiss();
                    activity.finish();
                    EventBusBaseData eventData = new EventBusBaseData();
                    eventData.KEY = EventBusBaseData.goRecommend;
                    EventBus.getDefault().post(eventData);
                }
                EventBusBaseData e = new EventBusBaseData();
                e.KEY = EventBusBaseData.ViewPage0;
                EventBus.getDefault().post(e);

                // The guide event goes out 1000 ms after the click, which is after any 200 ms
                // dismiss animation. It goes through the main looper, as the content view may
                // already be detached.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusBaseData e = new EventBusBaseData();
                        e.KEY = EventBusBaseData.showAnchorPopularGuide;
                        EventBus.getDefault().post(e);
                    }
                }, 1000);
            }
        });


        // Close only plays the animated dismiss; unlike got-it, it posts no events.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeVipAndGetFreeCardDialog.this.dismiss();
            }
        });

        loadCardData();
    }

    /**
     * Sends two independent joinActivity calls. Type 108, with extras, fills tv_num. Type 109,
     * with no extras, fills tv_num2 and the grop_2 group. Only onSuccess is overridden.
     */
    private void loadCardData()
    {
        QueryDailySignInAo params = new QueryDailySignInAo();
        params.userId = UserManager.getUserId();
        params.activityType = "108";
        QueryDailySignInAo.ExtraBean extra = new QueryDailySignInAo.ExtraBean();
        extra.recType = 1;
        extra.downloadWafa = 0;
        // The extras are sent as a JSON string inside params.extra, not as a nested object.
        params.extra = JsonUtil.toJson(extra);

        ApiRequests.joinActivity(params, new RetrofitCallback<JoinActivityCardBeanExtra>()
        {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra obj)
            {
                // The flag is set before the null check, so a null reply still counts as loaded
                // and doesn't hold back queryMatchCard.
                extraLoaded = true;
                if(obj!=null)
                {
                    JoinActivityCardBean temp = JsonUtil.fromJson(obj.getExtra(), JoinActivityCardBean.class);
                    if(temp !=null)
                    {
                        List<JoinActivityCardBean.ReceivedAwardsBean> list = temp.receivedAwards;
                        // Only the first award is shown: receivedAwards
                        // [{goodsNum:3},{goodsNum:5}] puts "3" in tv_num.
                        if(list!=null&&list.size()>0)
                        {
                            TextView tv = (TextView)findViewById(R.id.tv_num);
                            tv.setText(String.valueOf(temp.receivedAwards.get(0).goodsNum));
                        }
                    }

                }else {
                    // A null reply closes the dialog with the animation, but the check below may
                    // still start queryMatchCard.
                    dismiss();
                }
                // Both callbacks run this same check, so the query starts from whichever reply
                // comes second.
                if(countLoaded && extraLoaded) queryMatchCard();
            }
        });
        //次数
        QueryDailySignInAo params2 = new QueryDailySignInAo();
        params2.userId = UserManager.getUserId();
        params2.activityType = "109";
        ApiRequests.joinActivity(params2, new RetrofitCallback<JoinActivityCardBeanExtra>()
        {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra obj)
            {
                countLoaded = true;
                // A null reply leaves grop_2 as the layout set it; the flag still counts.
                if(obj==null) {
                    if(countLoaded && extraLoaded) queryMatchCard();
                    return;
                }
                String extra = obj.getExtra();
                try {
                    // A null extra is parsed as an empty object, so count is absent and grop_2 is
                    // hidden.
                    JSONObject extraObj = new JSONObject(extra == null ? "{}" : extra);
                    String count = null;
                    // getString also turns a number into text: {"count":2} shows "2".
                    if(extraObj.has("count")) count = extraObj.getString("count");
                    if(count==null) findViewById(R.id.grop_2).setVisibility(View.GONE);
                    else findViewById(R.id.grop_2).setVisibility(View.VISIBLE);
                    if(count!=null) {
                        TextView tv = (TextView) findViewById(R.id.tv_num2);
                        tv.setText(count);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if(countLoaded && extraLoaded) queryMatchCard();
            }
        });
    }

    /**
     * The expire time passed to the listener isn't read. The callback marks
     * AppState.matchCardQueried, then posts getMatchCard tagged from=bevip, and after it
     * refreshFreeLinkState.
     */
    private void queryMatchCard()
    {
        QueryMatchCardHelper.queryMatchCards(new QueryMatchCardHelper.CardExpireListener() {
            @Override
            public void onExpireTime(long expireTime) {
                AppState.matchCardQueried = true;
                EventBusBaseData e = new EventBusBaseData();
                e.KEY = EventBusBaseData.getMatchCard;
                e.map = new HashMap<>();
                e.map.put("from","bevip");
                EventBus.getDefault().post(e);

                EventBusBaseData e2 = new EventBusBaseData();
                e2.KEY = EventBusBaseData.refreshFreeLinkState;
                EventBus.getDefault().post(e2);
            }
        });

    }

    public BeVipAndGetFreeCardDialog setStartText(String text) {
        return this;
    }

    public BeVipAndGetFreeCardDialog setContent(String text) {
        return this;
    }

    /**
     * All dismiss calls, including the one in loadCardData, go through the animated path.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    /**
     * True during the 200 ms exit. A second dismiss in that time returns at once, and its
     * endAction never runs.
     */
    private boolean dismissing;
    public void dismissWithAnimation(final Runnable endAction) {
        if (dismissing) {
            return;
        }
        // If the dialog isn't showing, nothing is animated: the window closes and endAction runs
        // right away.
        if (!isShowing()) {
            BeVipAndGetFreeCardDialog.super.dismiss();
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        dismissing = true;

        // The panel shrinks from 1 to 0.8 around its center while the whole root fades from 1 to
        // 0. Both take 200 ms, and only the fade's end closes the window.
        ScaleAnimation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        dialogLayout.startAnimation(animation);

        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(200);
        rootView.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before closing, so the same instance can be shown and dismissed again.
                dismissing = false;
                BeVipAndGetFreeCardDialog.super.dismiss();
                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setPrimaryListener(PrimaryListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    public void setSecondaryListener(SecondaryListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()){
            return;
        }

    }

    /**
     * Returns quietly if the dialog is already showing or the host can't hold a window. Any
     * exception, including one from super.show, is swallowed.
     */
    @Override
    public void show() {
        try {
            if (isShowing()) {
                return;
            }

            // If no Activity is found, host is null and both host checks are skipped.
            Activity host = CommonUtils.findActivity(getContext());
            if (host != null) {
                // Cannot show dialog for an Activity that's finishing.
                if (host.isFinishing()) {
                    return;
                }
            }

            // Activity.isDestroyed exists only from API 17, so older devices skip the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (host != null) {
                    // Cannot show dialog for an Activity that's been destroyed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (host.isDestroyed()) {
                            return;
                        }
                    }
                }
            }
            super.show();
            // Written only after super.show returns, so the flag marks a dialog that actually
            // appeared.
            SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.localBuyVip, true);

            // The entry mirrors the exit: the panel grows from 0.8 to 1 while the root fades in,
            // both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f
            , ScaleAnimation.RELATIVE_TO_SELF, 0.5f
            , ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            dialogLayout.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(200);
            rootView.startAnimation(alphaAnim);

        }catch (Exception e)
        {

        }

    }

    /**
     * Single no-argument callbacks; the two setters above store one of each.
     */
    public interface PrimaryListener {
        void onClick();
    }
    public interface SecondaryListener {
        void onClick();
    }
}
