/*
 * Builds a non-cancelable seven-day sign-in dialog. On construction it inflates its layout and
 * asks SignApi for the user's sign-in record, then turns the seven awards into SignBean rows,
 * gives each row a state, and shows them in a four-column grid. Tapping claim sends a sign-in
 * request; on success the dialog closes, an EventBus signSuccess event is posted and the claim
 * listener runs. Every close is routed through dismissWithAnimation, a 200 ms scale-and-fade
 * guarded by the dismissing flag. show plays the reverse animation and will not open over a
 * finishing or destroyed Activity.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.zaya.home.data.SignBean;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInBean;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ScreenUtils;
import app.core.base.navigation.api.SignApi;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.CommonUtils;
import app.ui.dialog.SpacingItemDecoration;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own close and claim clicks through onClick; the listeners set from outside are told
 * afterwards.
 */
public class SignInDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; run only after a successful claim, and only when the claim callback gets past its
     * signedDays check.
     */
    private OnClaimListener claimListener;
    /**
     * Optional; run right after the close button starts the animated dismiss.
     */
    private OnCloseListener closeListener;
    /**
     * Filled once, by the query callback, with one entry per award, so index i is day i + 1. The
     * state of each entry is set in the same callback.
     */
    public final List<SignBean> signList = new ArrayList<>();
    private View rootView;
    /**
     * Copy of the response's day count, read later by the claim callback to pick an entry from
     * signList.
     */
    private int signedDays;

    /**
     * Stays null until a response with exactly seven awards arrives; the claim handler reads its
     * flag.
     */
    public QueryDailySignInBean signInData;

    /**
     * Scaled during the open and close animations while rootView is faded.
     */
    private View llDialog;

    public SignInDialog(@NonNull Context context) {
        super(context);
        // Any failure while building the views or starting the query is swallowed, so the dialog
        // can be left partly built.
        try {
            initViews();
        } catch (Exception ignored) {
            //can't do much
        }
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.signin_dialog, null, false);
        setContentView(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close it. It closes only through the close button,
        // a successful claim, or a rejected query response.
        setCancelable(false);

        llDialog = rootView.findViewById(R.id.ll_dialog);

        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_claim).setOnClickListener(this);

        // The query and the later claim request are built the same way: activityType "19" and the
        // userId from the stored register bean.
        QueryDailySignInAo data = new QueryDailySignInAo();
        data.activityType = "19";
        data.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;

        // Only onSuccess is overridden, so the grid is built only when the call succeeds.
        SignApi.queryDailySignIn(data, new RetrofitCallback<QueryDailySignInBean>() {
            @Override
            public void onSuccess(QueryDailySignInBean data) {
                // Anything but exactly seven awards closes the dialog. If it is not yet showing,
                // dismissWithAnimation skips the animation and dismisses at once.
                if (data == null || data.awards == null || data.awards.size() != 7) {
                    dismiss();
                    return;
                }

                signInData = data;
                // Builds each row's labels. For example, a goodsValue of 50 at index 0 gives num
                // "+50", dayName "DAY 1" and dayNum 1.
                for (int i = 0; i < data.awards.size(); i++) {
                    QueryDailySignInBean.AwardsBean bean = data.awards.get(i);
                    SignBean signBean = new SignBean();
                    signBean.num = "+" + bean.goodsValue;
                    signBean.dayName = "DAY " + (i + 1);
                    signBean.dayNum = i + 1;
                    signList.add(signBean);
                }

                signedDays = data.days;
                // flag true means today is already claimed. With days = 3 and flag false, the
                // states are 0,0,0,1,2,2,2, where day 4 is claimable today. With flag true they
                // are 0,0,0,2,2,2,2. The adapter reads "0" as claimed, "1" as today and anything
                // else as waiting.
                for (int i = 0; i < signList.size(); i++) {
                    if (!data.flag) {
                        if (i < data.days) {
                            signList.get(i).state = "0";
                        } else if (i == data.days) {
                            signList.get(i).state = "1";
                        } else {
                            signList.get(i).state = "2";
                        }
                    } else {
                        if (i < data.days) {
                            signList.get(i).state = "0";
                        } else {
                            signList.get(i).state = "2";
                        }
                    }
                }

                final TextView tvSignDays = rootView.findViewById(R.id.tv_signdays);
                tvSignDays.setText(AppContextHolder.getContext().getString(R.string.str_signed_days, String.valueOf(data.days)));

                RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                // Four columns, so the seven days lay out as a row of four and then a row of
                // three.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
                recyclerView.setLayoutManager(manager);
                int spaceWidth = ScreenUtils.dp2px(AppContextHolder.getContext(), 2);
                int padding = ScreenUtils.dp2px(AppContextHolder.getContext(), 8);
                // Applies 2 dp between items and 8 dp of padding, both converted to pixels for the
                // screen.
                recyclerView.addItemDecoration(new SpacingItemDecoration(spaceWidth, spaceWidth, padding, 0));

                // The adapter gets its own list holding the same SignBean objects. State changes
                // on those objects show in both lists, but adding to or removing from signList
                // does not reach the adapter.
                List<SignBean> signlist = new ArrayList<>();
                for (int i = 0; i < signList.size(); i++) {
                    signlist.add(signList.get(i));
                }

                SignAdapter adapter = new SignAdapter(getContext(), signlist);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * True from the start of a close animation until its onAnimationEnd; dismiss calls made in
     * between are ignored.
     */
    private boolean dismissing;

    /**
     * Every close of a showing dialog, including a rejected response, goes through the
     * animation. The window is then removed only in onAnimationEnd.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    /**
     * The listener, if any, runs only after the window has actually been dismissed.
     */
    public void dismissWithAnimation(final Runnable listener) {
        if (dismissing) {
            return;
        }

        // When the window is not visible there is nothing to animate, so it is dismissed and the
        // listener runs right away.
        if (!isShowing()) {
            SignInDialog.super.dismiss();
            if (listener != null) {
                listener.run();
            }
            return;
        }

        try {
            dismissing = true;
            // Shrinks from full size to 80%, pivoting on the view's center.
            ScaleAnimation scaleAnimation=new ScaleAnimation(1f,0.8f,1f,0.8f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation.setDuration(200);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation=new AlphaAnimation(1f,0);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);

            // The real dismiss waits for the end of the fade. Both animations last 200 ms, so they
            // finish together.
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissing = false;
                    SignInDialog.super.dismiss();
                    if (listener != null) {
                        listener.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } catch (Exception ignored) {
            //can't do much
        }
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setClaimListener(OnClaimListener claimListener) {
        this.claimListener = claimListener;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are ignored for both buttons.
        if (ClickUtils.isFastClick()) {
            return;
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClick();
            }
        } else if (v.getId() == R.id.tv_claim) {
            try {
                // If the query has not returned, signInData is null. The exception that follows is
                // caught below, so the tap does nothing.
                if (signInData.flag) {
                    ToastUtils.showShort("Received today");
                    return;
                }
                QueryDailySignInAo data = new QueryDailySignInAo();
                data.activityType = "19";
                data.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;

                // The success callback only reacts to the call succeeding; it never reads the
                // returned object.
                SignApi.dailySignIn(data, new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        final String num;
                        // Picks the entry after the signed count. With signedDays 2 this reads
                        // signList index 3, and with 6 it wraps to index 0. With 7 the callback
                        // returns before the toast, the dismiss, the event and the listener.
                        if (signedDays == 6) {
                            num = signList.get(0).num;
                        } else if (signedDays == 7) {
                            return;
                        } else {
                            num = signList.get(signedDays + 1).num;
                        }

                        ToastUtils.showShort("Claim Success");

                        //dismissWithAnimation
                        SignInDialog.this.dismiss();

                        EventBusBaseData eventBusBaseData = new EventBusBaseData();
                        eventBusBaseData.KEY = EventBusBaseData.signSuccess;
                        // Posted on the default EventBus so other screens can react to the
                        // sign-in.
                        EventBus.getDefault().post(eventBusBaseData);
                        if (claimListener != null) {
                            claimListener.onClick();
                        }
                    }
                });
            } catch (Exception ignored) {
                //can't do much
            }
        }
    }

    @Override
    public void show() {
        try {
            // Showing twice is a no-op, so the open animation does not restart.
            if (isShowing()) {
                return;
            }

            // A Dialog cannot be shown on a finishing or destroyed Activity window. Both cases
            // return quietly. isDestroyed is only called on API 17 and above, where it exists.
            Activity host = CommonUtils.findActivity(getContext());
            if (host != null && host.isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && (host != null && host.isDestroyed())) {
                return;
            }

            super.show();
            // Grows from 80% to full size around the center while the root fades in, mirroring the
            // close animation.
            ScaleAnimation scaleAnimation=new ScaleAnimation(0.8f,1f,0.8f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scaleAnimation.setDuration(200);
            llDialog.startAnimation(scaleAnimation);

            AlphaAnimation alphaAnimation=new AlphaAnimation(0,1f);
            alphaAnimation.setDuration(200);
            rootView.startAnimation(alphaAnimation);

        } catch (Exception ignored) {
            //can't do much
        }
    }

    /**
     * Unlike the Context-only constructor, this one does not call initViews, so no layout is
     * inflated and no query is sent.
     */
    public SignInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Also skips initViews; cancelable and cancelListener go straight to Dialog.
     */
    public SignInDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public interface OnCloseListener {
        void onClick();
    }

    public interface OnClaimListener {
        void onClick();
    }


    /**
     * Inner class that binds each SignBean. Item type 0 uses the day-seven layout and type 1 the
     * regular one; the type comes from SignBean.
     */
    public class SignAdapter extends BaseMultiItemQuickAdapter<SignBean, BaseViewHolder> {

        public SignAdapter(Context context, List<SignBean> data) {
            super(data);
            addItemType(0, R.layout.layout_item_sign_day7);
            addItemType(1, R.layout.layout_item_sign);
        }

        @Override
        public void convert(BaseViewHolder helper, SignBean item) {
            ImageView ivHadGet = helper.getView(R.id.iv_day1_hadget);
            ImageView ivDiamondBottom = helper.getView(R.id.iv_diamond_top);
            View ivBg = helper.getView(R.id.iv_day1_bg);
            TextView tvNum = helper.getView(R.id.tv_price);
            tvNum.setText(item.num);
            helper.setText(R.id.tv_day1,item.dayName);
            // State "1" is today's claimable day: the amount and diamond are shown, the claimed
            // mark is hidden, and the highlight background is applied.
            if (TextUtils.equals(item.state,"1")){
                //if today
                tvNum.setVisibility(View.VISIBLE);
                ivHadGet.setVisibility(View.GONE);
                ivDiamondBottom.setVisibility(View.VISIBLE);
                ivBg.setBackgroundResource(R.drawable.shape_42ffff5_px8);
            }else if (TextUtils.equals(item.state,"0")){
                //hadget
                ivBg.setBackgroundResource(R.drawable.shape_ecf8fb_px8);
                // State "0" is an already claimed day: only the claimed mark is shown, on the
                // plain background.
                tvNum.setVisibility(View.GONE);
                ivDiamondBottom.setVisibility(View.GONE);
                ivHadGet.setVisibility(View.VISIBLE);
            }else {
                //waiting
                ivBg.setBackgroundResource(R.drawable.shape_ecf8fb_px8);
                // Any other state, in practice "2", is a future day: the amount and diamond are
                // shown on the plain background.
                ivDiamondBottom.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.VISIBLE);
                ivHadGet.setVisibility(View.GONE);
            }
        }
    }
}
