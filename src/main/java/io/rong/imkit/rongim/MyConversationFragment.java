/*
 * A private chat screen built on CustomConversationFragment, with a header, call and gift buttons,
 * a typing animation and analytics events. initFragment reads the conversation type, target id and
 * title from the URI, then fills the header. onCreateView binds the views, wires the clicks and
 * registers with EventBus. Incoming messages for this conversation reach onEventMainThread; most
 * of those from the target show a five-second typing indicator before showMsg adds them to
 * mListAdapter. Sends and voice input go through checks on VIP status, the anchor flag, shenhe()
 * and the pay switch, and some paths only store a failed local copy and open a VIP dialog. Target
 * id "999999999" takes its own path throughout. onDestroy undoes the registrations and stops the
 * timers.
 */
package io.rong.imkit.rongim;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenor.service.agora.IArgoraService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.db.DBService;
import com.soltenor.service.gift.IGiftService;
import com.soltenor.service.pay.IPayService;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.google.gson.Gson;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import lib.core.base.callback.UserIdCallback;
import lib.core.base.callback.UserInfoCallback;
import app.socket.ServiceLocator;
import com.soltenor.service.pay.PayParams;
import com.soltenor.service.rongim.RongImState;
import lib.app.core.common.ActivityStack;
import app.analytics.UserBehaviorTracker;
import app.ui.media.ImageLoader;
import app.ui.media.Logger;
import app.ui.media.TimeFormatter;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.util.SpUtils;

import app.pref.PrefKeys;
import app.config.state.AppConfig;
import app.config.state.AppState;
import app.config.state.SwitchHolder;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.ConfirmDialog;


import io.rong.common.RLog;
import io.rong.imkit.IMConstant;
import com.ludo.gameplay.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.api.IMKitNetworkProxy;
import io.rong.imkit.bean.AppEventInformAo;
import io.rong.imkit.bean.IMMessageAddAo;
import io.rong.imkit.bean.IMUserAo;
import io.rong.imkit.bean.NotifyAo;
import io.rong.imkit.bean.OfflineMsgNotify;
import io.rong.imkit.bean.RobotMessageBean;
import io.rong.imkit.bean.SystemMessageBean;
import io.rong.imkit.custommessage.LiveMessage;
import io.rong.imkit.datanotify.RecallBean;
import io.rong.imkit.datanotify.RecallBeanService;
import io.rong.imkit.helper.MessageHelper;
import io.rong.imkit.helper.SaveHelper;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CSPullLeaveMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are filled in two stages: the view fields in onCreateView, and mTargetId, mNickName and
 * mConversationType in initFragment. Methods that touch both kinds (initUI, the click handlers,
 * showMsg) need both stages done.
 */
public class MyConversationFragment extends CustomConversationFragment {

    /**
     * Created in onResolveAdapter. showMsg, the recall listener, getRobotLastUiMessage, the
     * delayed scroll in onCreateView and getLiveMessage all read and change this one adapter.
     */
    public MyMessageListAdapter mListAdapter;
    /**
     * Comes from the "targetId" query parameter. Many methods compare it with "999999999" to
     * choose a different header, send path and message handling.
     */
    public String mTargetId;
    /**
     * Comes from the "title" query parameter. It is copied into PayParams.robotNickName before the
     * pay and VIP screens open, and sent as "anchorname" in analytics.
     */
    public String mNickName;
    /**
     * Parsed from the last URI path segment, upper-cased with Locale.US; a segment "private"
     * becomes PRIVATE. Used when building local messages and when filtering incoming events.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * Makes initFragment parse the URI and run initUI only once, even if it is called again with
     * another non-null URI.
     */
    private boolean hadInit = false;
    private ImageView mLiveToggle, mViewBack, mIvMore, mIvCloseTip, mIvUserHead, mIvDiamond, mIvOff, mIvDotOnline, mIvGift;
    private TextView mTvNickName, mTvDiscountTime, mTvOnline;
    private RelativeLayout mCloseTipParent;
    /**
     * Runs only the discount countdown from initDiscountTime; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();

    private View mMsgListView;
    private AutoRefreshListView mList;
    private View dot1, dot2, dot3;
    private List<View> dotList;
    /**
     * Set at the end of onCreateView. onDestroy subtracts it from the current time to report how
     * long the page was open.
     */
    public long crateTime = 0l;
    /**
     * Fills the header for the current target. It uses mIvGift, mTvNickName, mIvUserHead, mIvMore,
     * mLiveToggle and mCloseTipParent, so onCreateView must have bound them, and it reads
     * mTargetId, so initFragment must have parsed the URI first.
     */
    private void initUI() {

        // Gift button visibility depends on the target's appId from the asynchronous lookup. It is
        // visible only when the appId equals AppConfig.getEnvKeyA(); otherwise it is INVISIBLE, so
        // it still keeps its layout space.
        ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new UserInfoCallback() {
            @Override
            public void getUserInfo(String name, String userId, String appId, String portrait) {
                if (TextUtils.equals(appId, AppConfig.getEnvKeyA())) {
                    mIvGift.setVisibility(View.VISIBLE);
                } else {
                    mIvGift.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The title is applied only when one was passed. For "999999999" it shows the name from
        // getSysName() instead of the passed title.
        if (!TextUtils.isEmpty(mNickName)) {
            mTvNickName.setText(mNickName);
            if ("999999999".equals(getTargetId())) {
                mTvNickName.setText(ServiceLocator.getService(IRongIMService.class).getSysName());
            } else {
                mTvNickName.setText(mNickName);
            }
        }

        // Avatar sources are tried in order: the RongIM user cache first, then the local database
        // row. If neither has the target, the avatar view is left as it is. "999999999" always
        // uses getSysPic() when the cache has an entry.
        UserInfo mUserInfo = RongUserInfoManager.getInstance().getUserInfo(getTargetId());
        if (mUserInfo != null) {
            if ("999999999".equals(getTargetId())) {
                ImageLoader.loadAvatarUrl(mIvUserHead,ServiceLocator.getService(IRongIMService.class).getSysPic());
            } else {
                ImageLoader.loadAvatarUri(mIvUserHead,mUserInfo.getPortraitUri());
            }
        } else {
            lib.base.service.db.UserInfo dbUserInfo = ServiceLocator.getService(DBService.class).queryUserInfo(getTargetId());
            if (dbUserInfo != null) {
                ImageLoader.loadAvatarUrl(mIvUserHead, dbUserInfo.portraitUrl);
            }
        }
        // Analytics event with the target id and title, sent once for each initUI call.
        HashMap map = new HashMap();
        map.put("anchorid", mTargetId);
        map.put("anchorname", mNickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_robot_im_message_click", map);

        // isSystem and getSystemMessageFromService both do nothing unless the target is
        // "999999999".
        isSystem();
        getSystemMessageFromService();
        // For "999999999" the report button is removed and the gift button hidden.
        if (TextUtils.equals(mTargetId, "999999999")) {
            mIvMore.setVisibility(View.GONE);
            mIvGift.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decides whether the last target message still needs a read report. The store under
     * IMConstant_KEY is a JSON map from target id to the id of the last reported message. Example:
     * stored {"123":"45"} with target "123" means message 45 is skipped and message 46 is
     * reported. A target with no entry, or nothing stored, is always reported. The message content
     * is returned unchanged.
     */
    private MessageContent getMessageContentAndSendHttp(Message item) {
        MessageContent mc = item.getContent();
        String value = SpUtils.getString(AppContextHolder.getContext(), IMConstant.IMConstant_KEY, "");

        Gson gson = new Gson();
        // Gson parses the JSON object into a HashMap with string values here, which is why the
        // stored id is cast to String and compared as text.
        HashMap tmpHashMap = gson.fromJson(value, HashMap.class);

        if (tmpHashMap != null) {
            if (tmpHashMap.containsKey(getTargetId())) {
                String mOld = (String) tmpHashMap.get(getTargetId());
                // The message id is turned into a string before comparing, because
                // sendLastMessageReport stores it with String.valueOf.
                if (!String.valueOf(item.getMessageId()).equals(mOld)) {
                    sendLastMessageReport(tmpHashMap, item);
                }
            } else {
                sendLastMessageReport(tmpHashMap, item);
            }

        } else {
            // A fresh empty map is used when nothing could be parsed; sendLastMessageReport saves
            // it with the new entry added.
            HashMap map = new HashMap();
            sendLastMessageReport(map, item);
        }
        return mc;
    }

    /**
     * For "999999999" it inserts the str_team_response text as a received message after one
     * second, posted on the base class handler.
     */
    private void ifIsSystem() {
        if ("999999999".equals(mTargetId)) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", AppContextHolder.getContext().getString(R.string.str_team_response));
                }
            }, 1000);
        }
    }

    /**
     * Index of the next typing dot to reveal, cycling 0, 1, 2. It is not reset by stopTyping, so a
     * new animation continues from where the last one stopped.
     */
    public int dotPosition = 0;
    /**
     * Used only for the typing animation, so stopTyping can clear it without touching other
     * timers.
     */
    public Handler typingHandler = new Handler();

    /**
     * Replaces the status text with the typing string, then reveals one dot every 500 ms. Trace
     * from dotPosition 0: dot1 shows, then dot2, then dot3. On the next tick all three are
     * visible, so all are hidden and dot1 shows again. The runnable posts itself again each time,
     * so it runs until stopTyping removes it.
     */
    private void setTyping() {

        mTvOnline.setText(AppContextHolder.getContext().getString(R.string.metu_Typing));
        typingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < dotList.size(); i++) {
                }
                if (dot1.getVisibility() == View.VISIBLE &&
                        dot2.getVisibility() == View.VISIBLE &&
                        dot3.getVisibility() == View.VISIBLE) {
                    dot1.setVisibility(View.INVISIBLE);
                    dot2.setVisibility(View.INVISIBLE);
                    dot3.setVisibility(View.INVISIBLE);
                }

                // Shows the one dot whose index equals dotPosition. The wrap to 0 below keeps the
                // index in the range 0 to 2.
                for (int i = 0; i < dotList.size(); i++) {
                    if (dotPosition == i) {
                        dotList.get(dotPosition).setVisibility(View.VISIBLE);
                        break;
                    }
                }
                dotPosition++;
                if (dotPosition == 3) {
                    dotPosition = 0;
                }
                typingHandler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Maps the cached status of the target to a label and dot icon. "0" is online, "1" busy, "2"
     * offline and "4" live. A missing or unknown value shows online. The cache is filled by the
     * anchorStatusUpdate event in getLiveMessage.
     */
    private void setAnchorState() {

        if (TextUtils.equals(AppState.cache.get(getTargetId()), "0")) {
            mTvOnline.setText(AppContextHolder.getContext().getString(R.string.metu_online));
            mIvDotOnline.setImageResource(R.drawable.online_dot);
        } else if (TextUtils.equals(AppState.cache.get(getTargetId()), "1")) {
            mTvOnline.setText(AppContextHolder.getContext().getString(R.string.metu_busy));
            mIvDotOnline.setImageResource(R.drawable.online_dot_busy);
        } else if (TextUtils.equals(AppState.cache.get(getTargetId()), "2")) {
            mTvOnline.setText(AppContextHolder.getContext().getString(R.string.metu_offline));
            mIvDotOnline.setImageResource(R.drawable.online_dot_off);
        } else if (TextUtils.equals(AppState.cache.get(getTargetId()), "4")) { //直播
            mTvOnline.setText(AppContextHolder.getContext().getString(R.string.metu_live));
            mIvDotOnline.setImageResource(R.drawable.online_dot);
        } else {
            mTvOnline.setText(AppContextHolder.getContext().getString(R.string.metu_online));
            mIvDotOnline.setImageResource(R.drawable.online_dot);
        }
    }

    /**
     * Clears every pending typing callback, including several chains if setTyping ran more than
     * once, and hides the dots. The status text is not restored here, so callers follow this with
     * setAnchorState.
     */
    private void stopTyping() {
        typingHandler.removeCallbacksAndMessages(null);
        dot1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dot3.setVisibility(View.INVISIBLE);
    }

    /**
     * Reports a read only when the parsed robot bean has both msgId and angleUserId. The
     * per-target marker is saved before the duplicate check, so a msgId already in
     * AppState.pendingList still moves the marker forward but is not reported again. pendingList
     * is static state shared by every conversation screen in the process.
     */
    private void sendLastMessageReport(HashMap<String, String> hashMap, Message item) {

        RobotMessageBean robotMessageBean = MessageHelper.getLastRobotMessageBean(item);
        if (robotMessageBean != null) {
            if (!TextUtils.isEmpty(robotMessageBean.msgId) && !TextUtils.isEmpty(robotMessageBean.angleUserId)) {
                String json = new Gson().toJson(robotMessageBean);
                Logger.logWarning("userReadAngleMessage", json);
                hashMap.put(getTargetId(), String.valueOf(item.getMessageId()));
                SpUtils.putString(AppContextHolder.getContext(), IMConstant.IMConstant_KEY, new Gson().toJson(hashMap));
                if (AppState.pendingList.contains(robotMessageBean.msgId)) {
                    return;
                }
                AppState.pendingList.add(robotMessageBean.msgId);
                ServiceLocator.getService(IRongIMService.class).userReadAngleMessage(robotMessageBean.msgId, robotMessageBean.angleUserId, robotMessageBean.angleAppId);
            }
        }
    }


    /**
     * Wires every header and toolbar click. It must run after all the views are bound in
     * onCreateView.
     */
    private void initClick() {
        mLiveToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PayParams is filled before navigating, so the opened screen can see the
                // source, target and name.
                PayParams.robotUid = mTargetId;
                PayParams.payFrom = "FromIMActivity_SendGift";
                PayParams.robotNickName = mNickName;
                // Both analytics calls run before the call screen opens;
                // sendMetU_im_videocall_click sends nothing when no robot bean is found.
                sendMetU_im_videocall_click();
                sendEventPrivateChatPageCall();
                // VIP users go through CheckBeforeLianMai; everyone else goes straight to
                // goLiveActivity. Both use the same source tag.
                if (UserManager.isVip()) {
                    ServiceLocator.getService(IArgoraService.class).CheckBeforeLianMai(getActivity(), getTargetId(), "FromMySelfCall", null);
                } else {
                    ServiceLocator.getService(IArgoraService.class).goLiveActivity(getActivity(), getTargetId(), "FromMySelfCall");
                }
                HashMap map = new HashMap();
                map.put("from", "fromIMActivity");
                map.put("ohterVsId", getTargetId());
                // AppState.callSource is static, so it is set for whatever call flow reads it
                // next.
                AppState.callSource = "fromIMActivity";
            }
        });

        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }

        });
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report dialog for the target with an empty second argument.
                ServiceLocator.getService(ZayaService.class).showReportDialog(getTargetId(), "");
            }
        });
        mIvCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCloseTipParent.setVisibility(View.GONE);
            }
        });
        mIvUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isFastClick stops repeated taps from opening several profile pages.
                if (ClickUtils.isFastClick()) return;
                ServiceLocator.getService(IArgoraService.class).getUserId(getTargetId(), new UserIdCallback() {
                    @Override
                    public void getUserId(String userId, String apppid) {

                        // The activity is looked up when the callback runs, and the page opens
                        // only if that top activity is neither destroyed nor finishing.
                        Activity mActivity = ActivityStack.getInstance().getTopActivity();
                        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                            ServiceLocator.getService(ZayaService.class).startPersonalPage(mActivity,
                                    userId, "", false, apppid);
                        }
                    }
                });
            }
        });
        mIvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same PayParams values as the call button, so any pay screen opened from the gift
                // flow sees this conversation as its source.
                PayParams.robotUid = mTargetId;
                PayParams.payFrom = "FromIMActivity_SendGift";
                PayParams.robotNickName = mNickName;
                RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());

                UserInfoBean userInfoBean = registerBean.userInfo;
                Logger.logWarning("OkHttpResult", "isVip=" + userInfoBean.isVip());

                // Non-VIP users get the gift-blocked dialog and stop here. The fast-click check
                // comes after this, so only the VIP path is debounced.
                if (!userInfoBean.isVip()) {
                    showGiftDialog();
                    return;
                }
                if (ClickUtils.isFastClick()) return;

                ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new UserInfoCallback() {
                    @Override
                    public void getUserInfo(String name, String userId, String appId, String portrait) {
                        //点击送礼物点
                        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_im_chatpage_gift_click", null);
                        // The gift panel gets the target's name, ids and portrait from the lookup,
                        // with the source "chatpage".
                        ServiceLocator.getService(IGiftService.class).showGiftView(name, userId, appId, portrait, "chatpage", "");
                    }
                });
            }
        });

        mIvDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // payFrom marks the purchase as coming from the coins button rather than from a
                // gift.
                PayParams.robotUid = mTargetId;
                PayParams.payFrom = "FromIMFragment_Buy_Coins";
                PayParams.robotNickName = mNickName;

                // The diamond dialog needs a live top activity; if it is missing, destroyed or
                // finishing, the click does nothing.
                if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() ||
                        ActivityStack.getInstance().getTopActivity().isFinishing()) {
                    return;
                }
                ServiceLocator.getService(ZayaService.class).getDiamondDialog(ActivityStack.getInstance().getTopActivity(), null).show();

            }
        });
    }

    /**
     * For "999999999" the call toggle and top tip are removed with GONE, so they take no space.
     */
    private void isSystem() {
        if ("999999999".equals(mTargetId)) {
            mLiveToggle.setVisibility(View.GONE);
            mCloseTipParent.setVisibility(View.GONE);
        }
    }

    /**
     * super.initFragment runs first. Only the first non-null URI is parsed. Example: a URI ending
     * in "/private?targetId=123&title=Ann" gives PRIVATE, "123" and "Ann". Enum.valueOf throws
     * IllegalArgumentException if the last segment is not a conversation type name.
     */
    @Override
    public void initFragment(Uri uri) {
        super.initFragment(uri);
        if (uri != null && !hadInit) {

            mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            mTargetId = uri.getQueryParameter("targetId");
            mNickName = uri.getQueryParameter("title");
            initUI();
            // Records that this target's conversation was opened, after the header is built.
            SaveHelper.recordClickItem(getTargetId());
            // Set only after initUI, so an exception during setup leaves the fragment able to try
            // again.
            hadInit = true;
        }
    }

    /**
     * If RongContext is not ready, the IM service is started before super.onCreateView builds the
     * conversation views that depend on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (RongContext.getInstance() == null) {
            ServiceLocator.getService(IRongIMService.class).init(AppContextHolder.getContext());
        }

        // All header views are found in the view returned by the base class, so the layout that
        // class inflates must contain these ids.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mMsgListView = findViewById(v, R.id.rc_layout_msg_list);
        mList = (AutoRefreshListView) findViewById(mMsgListView, R.id.rc_list);

        View mExtension = findViewById(v, R.id.rc_extension);
        mLiveToggle = (ImageView) findViewById(mExtension, R.id.rc_live_toggle);
        mTvNickName = (TextView) findViewById(v, R.id.tv_nickname);
        mViewBack = (ImageView) findViewById(v, R.id.viewBack);
        mIvMore = (ImageView) findViewById(v, R.id.iv_im_more);
        mIvCloseTip = (ImageView) findViewById(v, R.id.iv_close_tip);
        mCloseTipParent = (RelativeLayout) findViewById(v, R.id.rel_top_tip);
        mIvUserHead = (ImageView) findViewById(v, R.id.iv_user);
        mTvDiscountTime = (TextView) findViewById(v, R.id.tv_discount_time);
        mIvDiamond = (ImageView) findViewById(v, R.id.iv_diamond);
        mIvOff = (ImageView) findViewById(v, R.id.iv_25off);
        // The discount label, diamond button and 25% badge show only for VIP users.
        // initDiscountTime may still hide the label once 24 hours have passed.
        if (UserManager.isVip()) {
            mTvDiscountTime.setVisibility(View.VISIBLE);
            mIvDiamond.setVisibility(View.VISIBLE);
            mIvOff.setVisibility(View.VISIBLE);
            initDiscountTime();
        } else {
            mTvDiscountTime.setVisibility(View.GONE);
            mIvDiamond.setVisibility(View.GONE);
            mIvOff.setVisibility(View.GONE);
        }
        mTvOnline = (TextView) findViewById(v, R.id.tv_state);
        mIvDotOnline = (ImageView) findViewById(v, R.id.iv_dot_oneline);
        dot1 = findViewById(v, R.id.tv_dot1);
        dot2 = findViewById(v, R.id.tv_dot2);
        dot3 = findViewById(v, R.id.tv_dot3);
        mIvGift = (ImageView) findViewById(v, R.id.iv_gift);

        // The order of the list sets the order in which setTyping reveals the dots.
        dotList = new ArrayList<>();
        dotList.add(dot1);
        dotList.add(dot2);
        dotList.add(dot3);
        // Click wiring comes after every view above is bound, because the listeners reference
        // those fields.
        initClick();

        // After 50 ms on the list's queue, it scrolls to the end and sends a read report for the
        // latest target message, if there is one. mListAdapter is already set by then through
        // onResolveAdapter.
        mList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mList.setSelection(mListAdapter.getCount());
                UIMessage lastUiMessage = getRobotLastUiMessage();
                if (lastUiMessage == null) {
                    return;
                }
                getMessageContentAndSendHttp(lastUiMessage.getMessage());
            }
        }, 50);

        // EventBus throws if a subscriber registers twice, so a second onCreateView on the same
        // fragment instance would fail without this check.
        if (!EventBus.getDefault().isRegistered(MyConversationFragment.this)) {
            EventBus.getDefault().register(MyConversationFragment.this);
        }
        // Starts the page-view timer used by onDestroy.
        crateTime = System.currentTimeMillis();
        return v;
    }

    /**
     * The status line is drawn once the view exists; after that, status events and the end of the
     * typing delay refresh it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAnchorState();
    }

    /**
     * Undoes what onCreateView and onResolveAdapter set up: the EventBus subscription, the recall
     * listener, the typing animation and the countdown. It also clears SwitchHolder.enabled, which
     * is static and shared.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // 如果离开界面，不在会话监听
        RecallBeanService.removeListener(mRecallBean);
        SwitchHolder.enabled = false;
        stopTyping();
        long differentTime = System.currentTimeMillis() - crateTime;
        HashMap sr = new HashMap();
        sr.put("anchor_id", getTargetId());
        // Time on page is sent in whole seconds, rounded down by integer division: 95,400 ms
        // becomes "95".
        sr.put("time", String.valueOf(differentTime / 1000));
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_IM_chatpage_view", sr);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every adapter created here adds mRecallBean to RecallBeanService; onDestroy removes it
     * again.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // 自定义消息Adapter
        mListAdapter = new MyMessageListAdapter(context);

        RecallBeanService.addListener(mRecallBean);

        return mListAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Swaps a recalled message for its recall notice at the same row. The work is posted to the
     * handler from getHandler(). The new row is a PRIVATE message for the target, built from
     * msgContent alone.
     */
    public RecallBean mRecallBean = new RecallBean() {
        @Override
        public void notifyDataChange(final int postion, final Message message, final RecallNotificationMessage msgContent) {

            getHandler().post(new Runnable() {
                @Override
                public void run() {

                    Logger.logWarning("RecallMessage", "notifyDataChange");
                    UIMessage m = UIMessage.obtain(Message.obtain(getTargetId(), Conversation.ConversationType.PRIVATE, msgContent));
                    // Removing and adding at the same index keeps the notice in the recalled
                    // message's place.
                    mListAdapter.remove(postion);
                    mListAdapter.notifyDataSetChanged();
                    mListAdapter.add(m, postion);
                    mListAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Sends typed text. Every digit is masked: "call 555 123" becomes "call *** ***". The original
     * text is still logged, stored for "999999999" and used in the shenhe() path, while the other
     * paths send the masked text. Early returns skip the three analytics calls at the end.
     */
    @Override
    public void onSendToggleClick(View v, final String text) {

        final String sendStr = text;
        String regEx = "[\\d]";
        Pattern p = Pattern.compile(regEx);
        // 将文本中的数字替换为*
        Matcher m = p.matcher(sendStr);
        String s = m.replaceAll("*");
        Logger.loge(sendStr);

        // Without a saved registration or user info, nothing is sent and the input is ignored.
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        if (registerBean == null) {
            return;
        }
        UserInfoBean userInfoBean = registerBean.userInfo;
        if (userInfoBean == null) {
            return;
        }

        if ("999999999".equals(mTargetId)) {

            // The flag defaults to true, so the first message in "999999999" gets the
            // str_reponse_first reply. Later ones get a feedback message instead, because the flag
            // is then saved as false.
            if (SpUtils.getBoolean(AppContextHolder.getContext(), PrefKeys.sendSendSystemMessage, true)) {
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", sendStr);
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", AppContextHolder.getContext().getString(R.string.str_reponse_first));
                SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.sendSendSystemMessage, false);
            } else {
                ServiceLocator.getService(IRongIMService.class).insertTextMessage(true, "999999999", sendStr);
                ServiceLocator.getService(IRongIMService.class).insertFeedBackMessage("999999999");
            }
            // The unmasked text is also posted to the server, then the method returns without the
            // shared analytics.
            sendSystemToService(sendStr);
            return;
        }

        // When shenhe() returns true, the text goes out unmasked through the base class and no
        // analytics are sent.
        if (ServiceLocator.getService(IPayService.class).shenhe()) {
            super.onSendToggleClick(v, sendStr);
            return;
        }

        // Non-VIP, non-anchor users only reach sendRobotText while the pay switch is on, and then
        // shenhe above has already sent the text. That path stores the message locally as FAILED
        // and asks for VIP instead of sending.
        if (!userInfoBean.isVip() && !userInfoBean.isAnchor() && !mTargetId.equals("999999999")
                && AppState.isLoginTipShown()) {
            // Reached only when shenhe() is false, since that branch returned above. The masked
            // text is stored locally as a failed outgoing message and the VIP dialog opens;
            // nothing is delivered.
            sendRobotText(s, v);

            // isPaySwitch is always "true" in this branch, because the condition above required
            // it.
            HashMap e = new HashMap();
            e.put("isPaySwitch", String.valueOf(AppState.isLoginTipShown()));
            UserBehaviorTracker.getInstance().trackAppEvent("Zaya_Reply_IM_SendRobot_Success", e);
        } else {

            HashMap e = new HashMap();
            e.put("isPaySwitch", String.valueOf(AppState.isLoginTipShown()));
            UserBehaviorTracker.getInstance().trackAppEvent("Zaya_Reply_IM_Success", e);

            // The target is notified by server push when its cached status is missing or "2"
            // (offline). The content is the masked text as msgType 0.
            if (TextUtils.isEmpty(AppState.cache.get(mTargetId)) || AppState.cache.get(mTargetId).equals("2")) {
                ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new UserInfoCallback() {
                    @Override
                    public void getUserInfo(String name, String userId, String appId, String portrait) {

                        NotifyAo notifyAo = new NotifyAo();
                        notifyAo.type = 0;
                        notifyAo.targetUserId = userId;
                        notifyAo.targetAppId = appId;
                        OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
                        offlineMsgNotify.content = s;
                        offlineMsgNotify.msgType = 0;
                        notifyAo.content = new Gson().toJson(offlineMsgNotify);
                        IMKitNetworkProxy.notifyAnchor(notifyAo, new RetrofitCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                            }
                        });
                    }
                });
            }
            // The base class sends the masked text, not the original.
            super.onSendToggleClick(v, s);
            // For VIP users, robotACallFromStatusAndSelfCall runs 10 s later on mARobotHandler,
            // which onDestroy does not clear.
            if (UserManager.isVip()) {
                mARobotHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServiceLocator.getService(ZayaService.class).robotACallFromStatusAndSelfCall(getTargetId());
                    }
                }, 10000);
            }
        }
        // These run for both the robot and normal send branches, but not after the early returns.
        sendEventC();

        sendMetU_im_reply_click();

        sendReplyRobotEvent();
    }

    /**
     * Analytics event with the target id and title, sent after replies and voice releases.
     */
    private void sendReplyRobotEvent() {
        HashMap hashMap = new HashMap();
        hashMap.put("anchorid", mTargetId);
        hashMap.put("anchorname", mNickName);
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_robot_im_reply_click", hashMap);
    }

    /**
     * Gates voice input. When allowed, every touch event goes to the base class. On release or
     * cancel the server reply event is sent, and for VIP users a robot call is scheduled and an
     * offline target is notified. When not allowed, only release or cancel opens the VIP dialog.
     * registerBean and userInfo are used without null checks, unlike in onSendToggleClick.
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {

        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfoBean = registerBean.userInfo;
        // Voice input is allowed for VIP users, anchors, the "999999999" conversation, or when the
        // pay switch is off. Otherwise the release or cancel opens the VIP dialog.
        if (userInfoBean.isVip() || userInfoBean.isAnchor() || "999999999".equals(mTargetId)
                || !AppState.isLoginTipShown()) {

            super.onVoiceInputToggleTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                sendEventC();
                if (UserManager.isVip() && mTargetId != null) {
                    mARobotHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ServiceLocator.getService(ZayaService.class).robotACallFromStatusAndSelfCall(getTargetId());
                        }
                    }, 10000);

                    // Same offline rule as for text: a missing or "2" status triggers the notice.
                    if (TextUtils.isEmpty(AppState.cache.get(mTargetId)) || AppState.cache.get(mTargetId).equals("2")) {

                        ServiceLocator.getService(IArgoraService.class).getUserInfo(getTargetId(), new UserInfoCallback() {
                            @Override
                            public void getUserInfo(String name, String userId, String appId, String portrait) {

                                NotifyAo notifyAo = new NotifyAo();
                                notifyAo.type = 0;
                                notifyAo.targetUserId = userId;
                                notifyAo.targetAppId = appId;
                                OfflineMsgNotify offlineMsgNotify = new OfflineMsgNotify();
                                // Voice notices use msgType 1 with empty content, while text
                                // notices use msgType 0 with the masked text.
                                offlineMsgNotify.content = "";
                                offlineMsgNotify.msgType = 1;
                                notifyAo.content = new Gson().toJson(offlineMsgNotify);
                                IMKitNetworkProxy.notifyAnchor(notifyAo, new RetrofitCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Allowed users who are not VIP, or who have a null target id, return here and
                    // skip sendReplyRobotEvent.
                    return;
                }
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                showVipDialog(v);
            }
        }

        // Reached on release or cancel only, except when the early return above is taken.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Also runs after a denied release, so the event is sent whether or not the VIP dialog
            // opened.
            sendReplyRobotEvent();
        }
    }

    /**
     * Posts a "999999999" message to the server with the current user's numeric id as uid; the
     * result is ignored.
     */
    private void sendSystemToService(String content) {

        IMMessageAddAo ao = new IMMessageAddAo();
        ao.content = content;
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        ao.uid = String.valueOf(registerBean.userInfo.id);
        IMKitNetworkProxy.imMessageAdd(ao, new RetrofitCallback<Object>() {

            @Override
            public void onSuccess(Object data) {

            }

        });
    }

    /**
     * Fetches new messages for "999999999" only, one page of up to 200 starting after the saved
     * maxId (0 on first use), with the language fixed to "en". Each item with content is inserted
     * locally as a received message, in list order.
     */
    private void getSystemMessageFromService() {

        if ("999999999".equals(mTargetId)) {
            IMUserAo ao = new IMUserAo();
            Locale systemLocale = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                systemLocale = AppContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                systemLocale = AppContextHolder.getContext().getResources().getConfiguration().locale;
            }

            ao.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
            ao.pageNo = 1;
            ao.pageSize = 200;
            ao.maxId = SpUtils.getInt(AppContextHolder.getContext(), "maxid_88888888", 0);
            ao.language = "en";

            IMKitNetworkProxy.getOfficialList(ao, new RetrofitCallback<List<SystemMessageBean>>() {
                @Override
                public void onSuccess(List<SystemMessageBean> data) {

                    if (data == null || data.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        if (!TextUtils.isEmpty(data.get(i).content)) {
                            ServiceLocator.getService(IRongIMService.class).insertTextMessage(false, "999999999", data.get(i).content);
                        }
                    }
                    // The id of the last list item becomes the next maxId. If items 10, 11 and 12
                    // arrive, the next request starts from 12. An empty response keeps the old
                    // value.
                    SystemMessageBean m = data.get(data.size() - 1);
                    SpUtils.putInt(AppContextHolder.getContext(), "maxid_88888888", m.id);
                }

            });
        }
    }

    /**
     * Sends the private_chat_page_call event. extra is JSON with "robotAppId" and "robotUid".
     * robotAppId holds the current user's appId, and robotUid the target id.
     */
    private void sendEventPrivateChatPageCall() {
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfoBean = registerBean.userInfo;
        AppEventInformAo ao = new AppEventInformAo();
        ao.appId = userInfoBean.appId;
        ao.userId = registerBean.userInfo.userId;
        ao.event = "private_chat_page_call";
        HashMap map = new HashMap();
        map.put("robotAppId", userInfoBean.appId);
        map.put("robotUid", getTargetId());
        ao.extra = new Gson().toJson(map);
        IMKitNetworkProxy.appEventInform(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    /**
     * Same payload as sendEventPrivateChatPageCall, with the event name user_reply_robot.
     */
    private void sendEventC() {

        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        UserInfoBean userInfoBean = registerBean.userInfo;
        AppEventInformAo ao = new AppEventInformAo();
        ao.appId = userInfoBean.appId;
        ao.userId = registerBean.userInfo.userId;
        ao.event = "user_reply_robot";
        HashMap map = new HashMap();
        map.put("robotAppId", userInfoBean.appId);
        map.put("robotUid", getTargetId());
        ao.extra = new Gson().toJson(map);
        IMKitNetworkProxy.appEventInform(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    /**
     * Finds the newest message sent by the target by walking back from the end past other senders.
     * Trace [T, me, me]: it steps to item 1 and then item 0, stops at T, and returns item 0. A
     * message with a null sender stops the walk, and the result is then null. [me] alone also
     * gives null.
     */
    private UIMessage getRobotLastUiMessage() {

        if (mListAdapter.getCount() == 0) {
            return null;
        }
        int index = mListAdapter.getCount() - 1;
        UIMessage lastMessage = null;
        while (mListAdapter.getItem(index).getMessage().getSenderUserId() != null && !(mListAdapter.getItem(index).getMessage().getSenderUserId().equals(mTargetId))) {
            if (index <= 0) {
                break;
            }
            index--;
            lastMessage = mListAdapter.getItem(index);
        }
        // Covers the case where the loop never moved: the last item is itself from the target, or
        // index 0 was reached at once.
        if (lastMessage == null) {
            String senderId = mListAdapter.getItem(index).getMessage().getSenderUserId();
            if (senderId == null) {
                return null;
            }

            if (senderId.equals(mTargetId)) {
                lastMessage = mListAdapter.getItem(index);
            }
        }

        // Final check that whatever was found really came from the target; a stop on another
        // sender at index 0 or on a null sender returns null.
        if (lastMessage == null || !TextUtils.equals(mTargetId, lastMessage.getMessage().getSenderUserId())) {
            return null;
        }

        return lastMessage;
    }

    /**
     * Tracks a reply against the last robot message. messageid is RongImState.getPrefix(robotType)
     * followed by extendType, and messageType comes from robotType. Nothing is sent when either
     * field is empty or no target message exists.
     */
    private void sendMetU_im_reply_click() {
        if (mListAdapter.getCount() == 0) {
            return;
        }

        UIMessage lastUiMessage = getRobotLastUiMessage();
        if (lastUiMessage == null) {
            return;
        }
        RobotMessageBean bean = MessageHelper.getLastRobotMessageBean(lastUiMessage.getMessage());

        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.robotType) || TextUtils.isEmpty(bean.extendType)) {
            return;
        }
        HashMap h = new HashMap();
        h.put("messageid", RongImState.getPrefix(bean.robotType) + bean.extendType);
        h.put("messageType", RongImState.getMessageType(bean.robotType));
        h.put("anchorid", getTargetId());
        // anchorname is added only when the message carries user info.
        if (lastUiMessage.getUserInfo() != null) {
            h.put("anchorname", lastUiMessage.getUserInfo().getName());
        }
        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_im_reply_click", h);
    }

    /**
     * Same lookup as sendMetU_im_reply_click, but without messageType. The event is sent only when
     * the bean has both robotType and extendType.
     */
    private void sendMetU_im_videocall_click() {
        UIMessage lastUiMessage = getRobotLastUiMessage();
        if (lastUiMessage == null) {
            return;
        }
        RobotMessageBean bean = MessageHelper.getLastRobotMessageBean(lastUiMessage.getMessage());

        HashMap h = new HashMap();
        h.put("anchorid", getTargetId());

        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.robotType) || TextUtils.isEmpty(bean.extendType)) {
            return;
        }
        h.put("messageid", RongImState.getPrefix(bean.robotType) + bean.extendType);
        if (lastUiMessage.getUserInfo() != null) {
            h.put("anchorname", lastUiMessage.getUserInfo().getName());
        }

        UserBehaviorTracker.getInstance().trackEvent(AppContextHolder.getContext(), "Zaya_im_videocall_click", h);
    }

    /**
     * Shown to non-VIP users who tap the gift button, on the current top activity. It is skipped
     * if that activity is missing, destroyed or finishing. "Get" opens the VIP screen and "Later"
     * just dismisses.
     */
    private void showGiftDialog() {

        if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isDestroyed() ||
                ActivityStack.getInstance().getTopActivity().isFinishing()) {
            return;
        }

        final ConfirmDialog dateUDialog = new ConfirmDialog(ActivityStack.getInstance().getTopActivity());
        dateUDialog.setDescription(AppContextHolder.getContext().getResources().getString(R.string.str_can_not_gift));
        dateUDialog.setStartButton(R.string.str_get, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                dateUDialog.dismiss();
                ServiceLocator.getService(ZayaService.class).startVipActivity();
                // PayParams is set after starting the VIP screen but in the same click.
                PayParams.payFrom = "FromIMActivity_SendGift";
                PayParams.robotUid = getTargetId();
                PayParams.robotNickName = mNickName;
            }
        });
        dateUDialog.setEndButton(R.string.str_later, new ConfirmDialog.OnEndClickListener() {
            @Override
            public void onClick() {
                dateUDialog.dismiss();
            }
        });
        dateUDialog.show();
    }

    /**
     * Stores the masked text as a FAILED outgoing message in the local store; it is never sent.
     * Any pending mention is attached first. The VIP dialog opens at once, without waiting for the
     * insert callback.
     */
    private void sendRobotText(String sendStr, View v) {

        MessageContent content = TextMessage.obtain(sendStr);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        final Message message = Message.obtain(mTargetId, mConversationType, content);
        RongIM.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.FAILED, content, System.currentTimeMillis(),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message1) {
                        // Copies the stored id onto the local Message object built above.
                        message.setMessageId(message1.getMessageId());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

        showVipDialog(v);
    }

    /**
     * Skips if the fragment has no activity or the activity is finishing. The start listener is
     * attached after show(); tapping it dismisses the dialog, opens the VIP screen and tags
     * PayParams with the send-message source.
     */
    private void showVipDialog(View v) {

        if (getActivity() == null) {
            return;
        } else {
            if (getActivity() instanceof Activity) {
                if (getActivity().isFinishing()) {
                    return;
                }
            }
        }

        final ConfirmDialog dateUDialog = new ConfirmDialog(getActivity());
        dateUDialog.setDescription(AppContextHolder.getContext().getString(R.string.metu_immediately));
        dateUDialog.setStartText(AppContextHolder.getContext().getString(R.string.metu_yes));
        dateUDialog.setEndText(AppContextHolder.getContext().getString(R.string.metu_no));
        dateUDialog.show();

        dateUDialog.setStartButton(R.string.rc_yes, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                dateUDialog.dismiss();
                ServiceLocator.getService(ZayaService.class).startVipActivity();
                PayParams.payFrom = "FromIMActivity_SendMessage";
                PayParams.robotNickName = mNickName;
                PayParams.robotUid = getTargetId();
            }
        });
    }

    /**
     * The discount runs for 24 hours from the first time a VIP user opens a chat. That start time
     * is saved in preferences. Example: started at 10:00 and viewed at 13:00, the label shows the
     * formatted range and updates every second; after 10:00 the next day it is hidden.
     */
    private void initDiscountTime() {

        long startTime = SpUtils.getLong(AppContextHolder.getContext(), PrefKeys.vipStartTime, 0);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            SpUtils.putLong(AppContextHolder.getContext(), PrefKeys.vipStartTime, System.currentTimeMillis());
        }

        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int.
        if (System.currentTimeMillis() - startTime > 24 * 60 * 60 * 1000) {
            mTvDiscountTime.setVisibility(View.GONE);
        } else {
            mTvDiscountTime.setVisibility(View.VISIBLE);
            String timeStr = TimeFormatter.formatRange(startTime, System.currentTimeMillis());
            mTvDiscountTime.setText(timeStr);
            final long finalStartTime = startTime;
            // Reposts itself every second until onDestroy clears mHandler; it does not stop by
            // itself at the 24-hour mark while the page stays open.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String timeStr = TimeFormatter.formatRange(finalStartTime, System.currentTimeMillis());
                    mTvDiscountTime.setText(timeStr);
                    mHandler.postDelayed(this, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Runs the delayed robot-call requests scheduled after sends and voice releases.
     */
    public Handler mARobotHandler = new Handler(Looper.getMainLooper());

    /**
     * Inserts or updates one message in the list. A known id updates the item in place; for FAILED
     * messages the sent time is shifted by the client delta, and the row is rebound without a full
     * refresh. A new message is placed by sent time through getPositionBySendTime, not simply
     * appended.
     */
    public void showMsg(final Message msg) {

        int position = mListAdapter.findPosition(msg.getMessageId());

        // 如果已存在，重新设置value就好
        if (position >= 0) {
            if (msg.getSentStatus().equals(Message.SentStatus.FAILED))
                msg.setSentTime(msg.getSentTime() - RongIMClient.getInstance().getDeltaTime());
            mListAdapter.getItem(position).setMessage(msg);
            mListAdapter.getView(position, getListViewChildAt(position), mList);
        } else {
            UIMessage uiMessage = UIMessage.obtain(msg);

            if (msg.getContent() instanceof CSPullLeaveMessage) {
                uiMessage.setCsConfig(mCustomServiceConfig);
            }

            long sentTime = uiMessage.getSentTime();
            // Sending outgoing messages and real-time location starts have their time shifted by
            // the client delta before the position is chosen.
            if ((uiMessage.getMessageDirection() == Message.MessageDirection.SEND && uiMessage.getSentStatus() == Message.SentStatus.SENDING) || msg.getContent() instanceof RealTimeLocationStartMessage) {
                sentTime = uiMessage.getSentTime() - RongIMClient.getInstance().getDeltaTime();
                uiMessage.setSentTime(sentTime);
            }
            int sentTimePosition = mListAdapter.getPositionBySendTime(sentTime);

            mListAdapter.add(uiMessage, sentTimePosition);
            mListAdapter.notifyDataSetChanged();
        }

        MessageTag msgTag = msg.getContent().getClass().getAnnotation(MessageTag.class);

        // While mNewMessageCount is above zero, no auto-scroll happens.
        if (mNewMessageCount > 0) {

        } else if ((msgTag != null && msgTag.flag() == 3)
                || mList.getLastVisiblePosition() == (mList.getCount() - mList.getHeaderViewsCount() - 1)
                || isSelfSendMessage(msg)) {

            // Always-scroll mode is set only around the posted setSelection and then turned off
            // again, so later list changes do not scroll by themselves.
            mList.setTranscriptMode(AutoRefreshListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            mList.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && mList != null) {
                        mList.setSelection(mList.getCount());
                    }
                }
            });
            mList.setTranscriptMode(AutoRefreshListView.TRANSCRIPT_MODE_DISABLED);
        }

        // For customer service, each message the user sends starts the tip timer when no robot is
        // active and the config has a positive time and a word. A userTipTime of 2 gives 120,000
        // ms.
        if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE) && msg.getMessageDirection() == Message.MessageDirection.SEND && !robotType) {
            if (mCustomServiceConfig != null && mCustomServiceConfig.userTipTime > 0 && !TextUtils.isEmpty(mCustomServiceConfig.userTipWord)) {
                startTimer(0, mCustomServiceConfig.userTipTime * 60 * 1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusData(EventBusBaseData data) {
    }

    /**
     * Handles message events for this conversation only. Ids of 0 or less and "app:LiveMsg"
     * messages are ignored. "999999999" messages show at once. SENT messages from the target and
     * all RECEIVED messages first show the typing animation for 5 s. FAILED and other states show
     * immediately.
     */
    @Override
    public void onEventMainThread(final Message msg) {

        RLog.d("CustomConversationFragment", "Event message : " + msg.getMessageId() + ", " + msg.getObjectName() + ", " + msg.getSentStatus());
        if (mTargetId.equals(msg.getTargetId()) && mConversationType.equals(msg.getConversationType())) {
            if (msg.getMessageId() > 0 && !msg.getObjectName().equals("app:LiveMsg")) {//直播消息
                if ("999999999".equals(mTargetId)) {
                    showMsg(msg);
                    return;
                }

                if (msg.getSentStatus() == Message.SentStatus.SENT && msg.getSenderUserId().equals(getTargetId())) {
                    setTyping();
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopTyping();
                            // setAnchorState restores the status text that setTyping replaced.
                            setAnchorState();
                            showMsg(msg);
                            // Only this branch sends a read report; RECEIVED messages are shown
                            // without one.
                            getMessageContentAndSendHttp(msg);
                        }
                    }, 5000);
                } else if (msg.getSentStatus() == Message.SentStatus.RECEIVED) {
                    setTyping();
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopTyping();
                            setAnchorState();
                            showMsg(msg);
                        }
                    }, 5000);
                } else if (msg.getSentStatus() == Message.SentStatus.FAILED) {
                    showMsg(msg);
                } else {
                    showMsg(msg);
                }
            }
        }
    }

    /**
     * Handles two events. RobotLinkInsertMessage with "content" adds a local live message to this
     * conversation. anchorStatusUpdate stores a status for any id and refreshes the header if the
     * id is the target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveMessage(EventBusBaseData data) {
        if (EventBusBaseData.RobotLinkInsertMessage.equals(data.KEY)) {
            if (data.map.containsKey("content")) {

                String targetId = data.map.get("targetId");
                String isSelf = data.map.get("isSelf");

                // Events for other targets are dropped; a missing "targetId" value would throw
                // here.
                if (!targetId.equals(getTargetId())) {
                    return;
                }

                LiveMessage liveMessage = new LiveMessage();
                liveMessage.setContent(data.map.get("content"));

                MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                if (mentionedInfo != null) {
                    liveMessage.setMentionedInfo(mentionedInfo);
                }

                Message message = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, liveMessage);
                // Boolean.parseBoolean accepts "true" in any case; anything else, including null,
                // counts as a message received from the target.
                if (Boolean.parseBoolean(isSelf)) {

                    RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                    long appUserId = registerBean.userInfo.id;

                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(String.valueOf(appUserId));
                    if (userInfo != null) {
                        liveMessage.setUserInfo(userInfo);
                    }
                    message.setSentStatus(Message.SentStatus.SENT);
                    message.setMessageDirection(Message.MessageDirection.SEND);

                } else {

                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(getTargetId());
                    if (userInfo != null) {
                        liveMessage.setUserInfo(userInfo);
                    }

                    message.setSentStatus(Message.SentStatus.RECEIVED);
                    message.setMessageDirection(Message.MessageDirection.RECEIVE);
                }

                // Each live message gets the fixed id 1 and the current time. It is appended at
                // the end instead of being placed by time, then the list scrolls to it.
                message.setMessageId(1);
                message.setSentTime(System.currentTimeMillis());

                UIMessage uiMessage = UIMessage.obtain(message);
                mListAdapter.add(uiMessage);
                mListAdapter.notifyDataSetChanged();
                mList.setSelection(mListAdapter.getCount() - 1);
            }
        } else if (data.KEY.equals(EventBusBaseData.anchorStatusUpdate)) {
            String userId = data.map.get("userId");
            String status = data.map.get("status");
            String id = data.map.get("id");
            // Stored for every id, not just this target, so setAnchorState can find it later.
            AppState.cache.put(id, status);
            if (TextUtils.equals(id, mTargetId)) {
                // The refresh is skipped while the status text reads exactly "Typing", so a status
                // update does not cut short the typing display.
                if (!TextUtils.equals("Typing", mTvOnline.getText().toString())) {
                    setAnchorState();
                }
            }
        }
    }
}
