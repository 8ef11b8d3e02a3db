/*
 * Drives the home preview screen: it shows the user's gold, the free match-card count and a
 * countdown to the next free card, and starts a random match, purchase, VIP or sign-in flow from
 * taps. afterInject binds the views, registers for EventBus events and may start the automatic
 * card claim. init fetches the match price and card count, and onResume refreshes cards and gold
 * and toggles the recharge bar by VIP status. The response to jionActivity drives the card labels,
 * a one-second countdown on freeCardTimeHandler and a percentage progress bar on mHandler. Card
 * count, price and match state are shared through UserSession, and onDestroy unregisters and
 * clears the repeat, countdown and progress handlers.
 */
package com.soltenor.zaya.zaya.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import app.socket.ServiceLocator;
import com.soltenor.service.pay.PayResultEvent;
import com.soltenor.service.zaya.ZayaService;
import lib.app.core.common.ActivityStack;
import com.soltenor.zaya.common.analytics.AnalyticsManager;
import com.soltenor.zaya.common.base.BaseFragment;
import com.soltenor.zaya.common.cache.SvgaLoader;
import app.pref.PrefKeys;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserBaseAo;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import app.ui.media.JsonUtil;
import app.ui.media.Logger;
import app.ui.media.TimeFormatter;
import com.soltenor.zaya.common.widget.RoundnessProgressBar;
import com.ludo.gameplay.R;
import com.soltenor.zaya.zaya.dialog.DownloadWafaDialog;
import com.soltenor.zaya.zaya.dialog.DownloadWafaSuccessDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardRuleDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardTimeDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardTomorrowDialog;
import com.soltenor.zaya.zaya.dialog.MatchCardsDialog;
import com.soltenor.zaya.zaya.dialog.RandomPopularDialog;
import com.soltenor.zaya.zaya.dialog.SignInDialog;
import com.soltenor.zaya.zaya.helper.AccountHelper;
import com.soltenor.zaya.zaya.helper.AnimationHelper;
import com.soltenor.zaya.zaya.helper.CountdownHelper;
import com.soltenor.zaya.zaya.home.api.HomeApi;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBean;
import com.soltenor.zaya.zaya.home.data.JoinActivityCardBeanExtra;
import com.soltenor.zaya.zaya.home.data.QueryRandomInfoBean;
import com.soltenor.zaya.zaya.network.data.QueryDailySignInAo;
import com.dynamicload.framework.app.AppContextHolder;
import com.opensource.svgaplayer.SVGAImageView;
import app.util.SpUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPreviewFragment extends BaseFragment {

    /**
     * Read once at construction from the stored register bean. onResume and the sign-in,
     * gold-change and payment events reload it, so the gold label and the ids used for purchases
     * and matches follow the stored account.
     */
    UserInfoBean userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
    public View iv_signIn;
    public TextView mTvNumber;
    public TextView mTvFreeCardTime;

    private Handler mRepeatHandler = new Handler();
    public String from = "fromMyPreVeiwFragment";
    public TextView mTvBeanNum;
    public TextView tv_freecard_num;
    public TextView tv_freecard_price;

    /**
     * Lets startAnimationView make the automatic claim (recType 0) only the first time it runs for
     * this fragment instance.
     */
    boolean auotGetJionActiivty = true;

    public Handler handler = new Handler();
    private long freeCardTime;
    /**
     * Seconds the progress bar takes to go from 0 to 100; jionActivity overwrites it with the
     * server countdown.
     */
    private int progGresstime = 180;
    RoundnessProgressBar mProgressBarMatch;
    private static final int MSG_PROGRESS_UPDATE = 0x110;
    /**
     * Advances the match-card progress bar one percent per message and re-posts until it reaches
     * 100, so a full run is 100 steps spread over progGresstime seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS_UPDATE:
                    int progress = mProgressBarMatch.getProgress();
                    mProgressBarMatch.setProgress(progress);
                    mProgressBarMatch.setProgress(progress + 1);
                    if (mProgressBarMatch.getProgress() < 100) {
                        // The delay is read from progGresstime at every step. With the default 180
                        // it is 180*1000/100 = 1800 ms per percent; with a countdown of 300 it is
                        // 3000 ms, so the bar fills in about 300 s.
                        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, progGresstime * 1000 / 100);
                    }
                    break;

            }
        }
    };
    public View mIVWafaDown;
    private View rootView;
    View constraintLayout_matchcard_state;
    /**
     * Cost of one match shown until queryRandomInfo returns the server price.
     */
    public int matchPrice = 20;
    public static final int time = 60 * 1000;

    Handler freeCardTimeHandler = new Handler();
    private int lastRandom = 0;

    @Override
    protected void init() {
        // Card count and match price load once per init; onResume refreshes only the card count.
        queryRandomInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("PreViewfragment", "hideen  " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        queryUserMatchCardNum();
        // Reloaded so that gold changed on other screens, such as by a purchase, appears when the
        // user comes back.
        userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        if (mTvBeanNum != null) {
            mTvBeanNum.setText(String.valueOf(userInfo.gold));
        }
        AnalyticsManager.getInstance().trackEvent("Zaya_view_home", null);


        // Today's date as yyyy-MM-dd in the default time zone. It must equal the stored
        // KEY_WAFA_DATE string exactly before the download dialog below is considered.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        String dateString = format.format(currentTime);
        if (dateString.equals(SpUtils.getString(AppContextHolder.getContext(), PrefKeys.KEY_WAFA_DATE, ""))) {
            if (UserSession.matchRound == 1) {
                // Returning here skips the VIP check below, so constraintLayout_bottom's
                // visibility is applied before returning.
                this.rootView.findViewById(R.id.constraintLayout_bottom).setVisibility(UserManager.isVip() ? View.VISIBLE : View.GONE);
                return;
            }
            // Same day but not yet marked downloaded: the success dialog shows on every resume
            // until queryUserMatchCardNum stores the flag, which it does when matchRound is 1.
            if (!SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_WAFA_DOWNLOADED, false)) {
                DownloadWafaSuccessDialog downloadWafaDialog = new DownloadWafaSuccessDialog(getActivity());
                downloadWafaDialog.show();
            }
        }
        Logger.log("PreViewfragment", "onResume ");

        // The recharge bar is shown only to VIPs.
        if (UserManager.isVip()) {
            this.rootView.findViewById(R.id.constraintLayout_bottom).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.constraintLayout_bottom).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypreview_new;
    }

    @Override
    public void afterInject(View view) {
        rootView = view;
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // afterInject from throwing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iv_signIn = view.findViewById(R.id.view_sign);
        mTvBeanNum = view.findViewById(R.id.tv_diamonds_num);
        tv_freecard_num = view.findViewById(R.id.tv_freecard_num);
        mTvNumber = view.findViewById(R.id.tv_number);
        mTvFreeCardTime = view.findViewById(R.id.tv_freecard_time);
        tv_freecard_price = view.findViewById(R.id.tv_freecard_price);
        // setUserInfo needs mTvBeanNum and iv_signIn, and initClick needs rootView, so both run
        // only after the lookups above.
        setUserInfo();
        initClick();
        SVGAImageView mImageView = view.findViewById(R.id.svga_bg_top);

        SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(), "preview_top.svga", mImageView);
        view.findViewById(R.id.constraintLayout_cardnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 抽卡规则
                new MatchCardRuleDialog(getActivity()).show();
            }
        });
        constraintLayout_matchcard_state = view.findViewById(R.id.constraintLayout_matchcard_state);
        constraintLayout_matchcard_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual claim (recType 1). Unlike the automatic claim, it may show the tomorrow
                // or countdown dialog when nothing is awarded.
                jionActivity(1, 0);

            }
        });
        SVGAImageView svgaTotal = view.findViewById(R.id.svga_match);
        SvgaLoader.playSvgaQuietly(AppContextHolder.getContext(), "svga_match.svga", svgaTotal);
        mIVWafaDown = view.findViewById(R.id.iv_wafadown);
        // The download icon shows until the downloaded flag is stored; queryUserMatchCardNum and
        // the downWafaSuccess event can hide it later.
        if (!SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.KEY_WAFA_DOWNLOADED, false)) {
            mIVWafaDown.setVisibility(View.VISIBLE);
        } else {
            mIVWafaDown.setVisibility(View.GONE);
        }
        mIVWafaDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackEvent("Zaya_wafa_ad_click", null);
                DownloadWafaDialog dialog;
                dialog = new DownloadWafaDialog(getActivity());
                dialog.show();
            }
        });

        // Entering the page animates the number and auto-claims a card only when the last match
        // type is 0.
        if (UserSession.lastMatchType == 0) {
            startAnimationView();
        }
        // The progress bar is bound last. mHandler and the response to jionActivity both read it,
        // so it must be bound before either of them runs.
        mProgressBarMatch = view.findViewById(R.id.progress);

    }

    /**
     * Restarts the bar from 0. Pending steps are dropped first, so two runs never advance the bar
     * at double speed.
     */
    private void startProgress() {
        mHandler.removeCallbacksAndMessages(null);
        mProgressBarMatch.setVisibility(View.VISIBLE);
        mProgressBarMatch.setProgress(0);
        mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
    }

    private void queryRandomInfo() {
        UserBaseAo userBaseAo = new UserBaseAo();
        userBaseAo.userId = UserManager.getUserId();
        HomeApi.queryRandomInfo(userBaseAo, new RetrofitCallback<QueryRandomInfoBean>() {
            @Override
            public void onSuccess(QueryRandomInfoBean queryRandomInfoBean) {
                // The card count feeds the free-card label and the match gate in initClick. The
                // price is copied to UserSession, where that gate compares it with gold.
                UserSession.matchCardNum = queryRandomInfoBean.cardNum;
                matchPrice = queryRandomInfoBean.randomPrice;
                UserSession.matchPrice = matchPrice;
                tv_freecard_price.setText(String.valueOf(matchPrice));
            }
        });
    }

    /**
     * Returns early if the views are not bound yet, since the number animation and the card query
     * both update them.
     */
    public void startAnimationView() {
        if (mTvNumber == null) {
            return;
        }
        UserSession.isVipChat = true;
        AnimationHelper.startNumberAnimation(mTvNumber, mRepeatHandler);
        queryUserMatchCardNum();

        if (auotGetJionActiivty) {
            jionActivity(0, 0);
            auotGetJionActiivty = false;
        }

    }

    /**
     * Asks CountdownHelper for the card count. The callback ignores its cardNum argument and
     * builds the label from UserSession.matchCardNum.
     */
    private void queryUserMatchCardNum() {
        // 初始化抽卡数量
        CountdownHelper.queryMatchCards(new CountdownHelper.OnRewardListener() {
            @Override
            public void onReward(long cardNum) {
                // matchRound 1 counts as the download being done: the icon hides and the
                // downloaded flag is stored, which also stops the success dialog in onResume.
                if (UserSession.matchRound == 1) {
                    mIVWafaDown.setVisibility(View.GONE);
                    SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_WAFA_DOWNLOADED, true);
                } else {
                    mIVWafaDown.setVisibility(View.VISIBLE);

                }
                tv_freecard_num.setText("Free ×" + UserSession.matchCardNum);
                // Broadcasts getMatchCard so that subscribers refresh their card count. This
                // fragment also receives it in getEventBus; because the from value is not
                // downWafaSuccess, the download icon stays as set above.
                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.getMatchCard;
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "PreViewFragment");
                data.map = map;
                EventBus.getDefault().post(data);
            }
        });
    }

    /**
     * Time of the last join request sent, used to throttle jionActivity.
     */
    public long lastJionActivityTime;

    //加入活动,0进页面自动领取
    private void jionActivity(int recType, int downloadWafa) {
        // 加入活动 每次间隔1秒
        if ((System.currentTimeMillis() - lastJionActivityTime) < 1000) {
            // Example: last request at 10 000 ms and now 10 600 ms; 600 < 1000, so the call
            // returns without sending a request.
            return;
        }
        QueryDailySignInAo joinActivity = new QueryDailySignInAo();
        joinActivity.userId = UserManager.getUserId();
        joinActivity.activityType = "108";
        QueryDailySignInAo.ExtraBean extraBean = new QueryDailySignInAo.ExtraBean();
        extraBean.recType = recType;
        extraBean.downloadWafa = downloadWafa;
        // The extra bean is serialised to a JSON string before it is attached, not sent as a
        // nested object.
        joinActivity.extra = JsonUtil.toJson(extraBean);
        // Stamped before the request, so a slow or failed call still blocks repeats for one
        // second.
        lastJionActivityTime = System.currentTimeMillis();


        HomeApi.joinActivity(joinActivity, new RetrofitCallback<JoinActivityCardBeanExtra>() {
            @Override
            public void onSuccess(JoinActivityCardBeanExtra joinActivityExtraBean) {
                // The response can arrive after the user has left. Without a live activity the
                // dialogs below could not be shown, so the whole response is skipped.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    if (joinActivityExtraBean != null) {
                        // The useful data is a JSON string inside the response. A null parse
                        // result skips all label updates and dialogs.
                        JoinActivityCardBean extra = JsonUtil.fromJson(joinActivityExtraBean.getExtra(), JoinActivityCardBean.class);
                        if (extra != null) {
                            if (extra != null && extra.receivedAwards != null && extra.receivedAwards.size() > 0) {
                                // Only the first award is checked. A positive goodsNum records
                                // that a card was received and shows that count in the dialog.
                                if (extra.receivedAwards.get(0).goodsNum > 0) {
                                    SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.KEY_MATCH_CARD_RECEIVED, true);
                                    MatchCardsDialog cardsDialog = new MatchCardsDialog(getActivity(), extra.receivedAwards.get(0).goodsNum, true);
                                    cardsDialog.show();
                                }
                            }

                            // tomorrowRec 1 means no more free cards today: the tomorrow label
                            // replaces the get label and the bar is shown full.
                            if (extra.tomorrowRec == 1) {
                                rootView.findViewById(R.id.tv_card_tomorrow).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.tv_card_get).setVisibility(View.GONE);
                                mTvFreeCardTime.setVisibility(View.GONE);
                                mProgressBarMatch.setProgress(100);
                                // Only a manual tap that awarded nothing shows the tomorrow
                                // dialog; the automatic claim stays silent.
                                if (recType == 1 && (extra.receivedAwards == null || extra.receivedAwards.size() == 0)) {
                                    if (extra != null && extra.tomorrowRec == 1) {
                                        MatchCardTomorrowDialog cardTodayDialog = new MatchCardTomorrowDialog(getActivity());
                                        cardTodayDialog.show();
                                    }
                                }
                            }
                            // Any earlier countdown is cancelled before each response, so two
                            // runnables never decrement freeCardTime together. In the tomorrow
                            // case no new countdown starts.
                            freeCardTimeHandler.removeCallbacksAndMessages(null);
                            // Countdown finished and cards still available: show the get label
                            // with a full bar.
                            if (extra.countDown <= 0 && extra.tomorrowRec != 1) {
                                mTvFreeCardTime.setVisibility(View.GONE);


                                rootView.findViewById(R.id.tv_card_tomorrow).setVisibility(View.GONE);
                                rootView.findViewById(R.id.tv_card_get).setVisibility(View.VISIBLE);
                                mTvFreeCardTime.setVisibility(View.GONE);
                                mProgressBarMatch.setProgress(100);
                            } else if (extra.countDown > 0 && extra.tomorrowRec != 1) {
                                rootView.findViewById(R.id.tv_card_tomorrow).setVisibility(View.GONE);
                                rootView.findViewById(R.id.tv_card_get).setVisibility(View.GONE);
                                mTvFreeCardTime.setVisibility(View.VISIBLE);
                                startProgress();
                                progGresstime = extra.countDown;
                                mTvFreeCardTime.setVisibility(View.VISIBLE);
                                freeCardTime = extra.countDown;
                                // Seconds are turned into milliseconds for the formatter; for
                                // example, countDown 90 formats 90 000 ms.
                                mTvFreeCardTime.setText(TimeFormatter.formatTime(freeCardTime * 1000));

                                freeCardTimeHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each tick subtracts one second, so 90 becomes 89 after
                                        // the first second. At 0 the runnable stops re-posting and
                                        // shows the get label.
                                        freeCardTime = freeCardTime - 1;
                                        mTvFreeCardTime.setText(TimeFormatter.formatTime(freeCardTime * 1000));
                                        if (freeCardTime > 0) {
                                            freeCardTimeHandler.postDelayed(this, 1000);
                                        } else {
                                            rootView.findViewById(R.id.tv_card_tomorrow).setVisibility(View.GONE);
                                            rootView.findViewById(R.id.tv_card_get).setVisibility(View.VISIBLE);
                                            mTvFreeCardTime.setVisibility(View.GONE);

                                        }
                                    }
                                }, 1000);
                            }
                        }

                        // A manual tap during a running countdown with no award shows how much
                        // time is left. This dialog is also guarded by the live-activity check
                        // above.
                        if (recType == 1 && extra != null && extra.countDown > 0 && (extra.receivedAwards == null || extra.receivedAwards.size() == 0)) {
                            MatchCardTimeDialog cardTimeDialog = new MatchCardTimeDialog(getActivity(), extra.countDown);
                            cardTimeDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Refreshes the account and then shows its gold. The sign-in entry is toggled from the VIP
     * state already known, not from the refreshed data.
     */
    public void setUserInfo() {
        AccountHelper.refreshUserInfo(new AccountHelper.OnRefreshListener() {
            @Override
            public void onSuccess() {
                RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                UserInfoBean userInfo = registerBean.userInfo;
                mTvBeanNum.setText(String.valueOf(registerBean.userInfo.gold));
            }
        });

        if (UserManager.isVip()) {
            iv_signIn.setVisibility(View.VISIBLE);
        } else {
            iv_signIn.setVisibility(View.GONE);
        }
    }

    private void initClick() {

        rootView.findViewById(R.id.constraintLayout_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值
                ServiceLocator.getService(ZayaService.class).startPurchaseActivity(getActivity(), userInfo.userId, 14);
            }
        });

        // The gates are checked in order. A non-VIP with no free cards gets the VIP offer. A VIP
        // with no cards needs gold of at least matchPrice; with price 20 and gold 15, the diamond
        // dialog shows. Any user with cards, or a VIP with enough gold, goes on to goMatch.
        rootView.findViewById(R.id.svga_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果不是VIP且抽卡用完了
                if (!UserManager.isVip() && UserSession.matchCardNum == 0) {
                    ServiceLocator.getService(ZayaService.class).getVipDialog(getActivity(), 0, null).show();
                    // The failure is tracked together with the card count and gold that caused it.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum", String.valueOf(UserSession.matchCardNum));
                    map.put("UserGold", String.valueOf(UserManager.getGold()));
                    AnalyticsManager.getInstance().trackEvent("zaya_click_random_new_fail", map);
                    return;
                }
                // 钻石数不够了
                if (UserManager.isVip() && UserSession.matchCardNum == 0 && UserManager.getGold() < UserSession.matchPrice) {
                    ServiceLocator.getService(ZayaService.class).getDiamondDialog(getActivity(), null).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", from);
                    map.put("matchCardNum", String.valueOf(UserSession.matchCardNum));
                    map.put("UserGold", String.valueOf(UserManager.getGold()));
                    AnalyticsManager.getInstance().trackEvent("zaya_click_random_new_fail", map);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("from", from);
                AnalyticsManager.getInstance().trackEvent("zaya_click_random_new", map);
                goMatch();
            }
        });

        iv_signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is for VIPs only; non-VIPs are sent to the VIP screen. The dialog is
                // attached to the stack's current activity, which is first checked for being
                // alive.
                if (UserManager.isVip()) {
                    //签到
                    if (ActivityStack.getInstance().getCurrentActivity() == null || ActivityStack.getInstance().getCurrentActivity().isDestroyed() ||
                            ActivityStack.getInstance().getCurrentActivity().isFinishing()) {
                        return;
                    }
                    new SignInDialog(ActivityStack.getInstance().getCurrentActivity()).show();
                } else {
                    ServiceLocator.getService(ZayaService.class).startVipActivity();
                }
            }
        });
    }

    private void goMatch() {
        // Cleared before every match attempt, including one stopped by the popular dialog.
        UserSession.isOnlineBroadcast = false;
        AnalyticsManager.getInstance().trackEvent("Zaya_home_random_click", null);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "fromMyPrevivew");
        // VIPs with three or more matches today get the popular dialog instead of a new match;
        // non-VIPs are never stopped here.
        if (UserSession.dailyMatchCount >= 3 && UserManager.isVip()) {
            RandomPopularDialog popularDialog = new RandomPopularDialog(getActivity());
            popularDialog.show();
            return;
        }
        // liveFrom is set before the live screen starts, recording where this match came from; the
        // user's numeric id is passed as a string.
        UserSession.liveFrom = "fromMyPrevivew";
        ServiceLocator.getService(IArgoraService.class).
                goLiveActivity(getActivity(), userInfo.id + "", "FromRandomMatch");
    }

    @Override
    public void onDestroy() {
        // Unregistering and clearing the handlers stops events and delayed runnables from touching
        // this fragment's views after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRepeatHandler.removeCallbacksAndMessages(null);
        freeCardTimeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread because each branch updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventBusBaseData data) {
        if (data.KEY.equals(EventBusBaseData.signSuccess)) {
            AccountHelper.refreshUserInfo(new AccountHelper.OnRefreshListener() {
                @Override
                public void onSuccess() {
                    userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
                    mTvBeanNum.setText(String.valueOf(userInfo.gold));
                }
            });
        } else if (data.KEY.equals(EventBusBaseData.getMatchCard)) {
            // The card label comes from UserSession; only a downWafaSuccess source also hides the
            // download icon.
            tv_freecard_num.setText("Free ×" + UserSession.matchCardNum);
            HashMap<String, String> map = data.map;
            if (map.containsKey("from") && TextUtils.equals(map.get("from"), "downWafaSuccess")) {
                mIVWafaDown.setVisibility(View.GONE);
            }
        } else if (data.KEY.equals(EventBusBaseData.getBeanChange)) {
            userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
            mTvBeanNum.setText(String.valueOf(userInfo.gold));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayResultEvent event) {
        userInfo = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        mTvBeanNum.setText(String.valueOf(userInfo.gold));
    }
}
