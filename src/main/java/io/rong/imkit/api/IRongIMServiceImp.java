package io.rong.imkit.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ludo.gameplay.R;
import com.soltenor.service.app.IAppInfoService;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.service.db.DBService;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.service.zaya.ZayaService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.common.user.UserSession;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.dynamicload.framework.app.AppContextHolder;

import app.config.state.AppState;
import app.pref.PrefKeys;
import app.socket.ServiceLocator;
import app.ui.media.Logger;
import app.util.SpUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.bean.AppEventInformAo;
import io.rong.imkit.bean.NotifyAo;
import io.rong.imkit.custommessage.FeedBackMessage;
import io.rong.imkit.custommessage.FreeLinkMessage;
import io.rong.imkit.custommessage.GiftMessage;
import io.rong.imkit.custommessage.IM2020Message;
import io.rong.imkit.custommessage.IMAcceptLinkMessage;
import io.rong.imkit.custommessage.IMAnchorClickAcceptMessage;
import io.rong.imkit.custommessage.IMAnchorGet2008Message;
import io.rong.imkit.custommessage.IMExitRoomMessage;
import io.rong.imkit.custommessage.IMPayMessage;
import io.rong.imkit.custommessage.IMRejectedLinkMessage;
import io.rong.imkit.custommessage.IMRequestLinkMessage;
import io.rong.imkit.custommessage.IMRobotLinkMessage;
import io.rong.imkit.custommessage.LiveMessage;
import io.rong.imkit.custommessage.LoginSVIPMessage;
import io.rong.imkit.custommessage.SystemMessage;
import io.rong.imkit.custommessage.TipMessage;
import io.rong.imkit.datanotify.MessageObserverService;
import io.rong.imkit.helper.IMMsgHelper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.provider.CustomPrivateConversationProvider;
import io.rong.imkit.provider.FeedBackMessageItemProvider;
import io.rong.imkit.provider.GiftMessageItemProvider;
import io.rong.imkit.provider.ImageMessageItemProvider;
import io.rong.imkit.provider.LiveMessageItemProvider;
import io.rong.imkit.provider.RecallMessageItemProvider;
import io.rong.imkit.provider.SystemMessageItemProvider;
import io.rong.imkit.provider.TextMessageItemProvider;
import io.rong.imkit.provider.TipProvider;
import io.rong.imkit.rongim.MyConversationListFragment;
import io.rong.imkit.unuiprovider.FreeLinkMessageProvider;
import io.rong.imkit.unuiprovider.IM2020Provider;
import io.rong.imkit.unuiprovider.IMAcceptLinkProvider;
import io.rong.imkit.unuiprovider.IMAnchorClickAccpetProvider;
import io.rong.imkit.unuiprovider.IMAnchorGet2008Provider;
import io.rong.imkit.unuiprovider.IMExitRoomMessageProvider;
import io.rong.imkit.unuiprovider.IMPayMessageProvider;
import io.rong.imkit.unuiprovider.IMRejectedLinkMessageProvider;
import io.rong.imkit.unuiprovider.IMRequestLinkMessageProvider;
import io.rong.imkit.unuiprovider.IMRobotLinkProvider;
import io.rong.imkit.unuiprovider.LoginSVIPMessageProvider;
import io.rong.imkit.unuiprovider.RongCustomMessageManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The IM service over the RongCloud kit: one private conversation per user, the official
 * conversation SYSTEM_TARGET_ID, the app's own message kinds and the signals that arrive as
 * messages (call requests, payments, robots), which go to the UnUIProviders.
 */
public class IRongIMServiceImp implements IRongIMService {
    public static final String SYSTEM_TARGET_ID = "999999999";

    /** When the last connection succeeded (ms); signals arriving just after it are old ones. */
    public static long mConnectTime;

    private transient IRongCallback.IUnReadMessageObserver mUnreadObserver;

    private final transient RongIMClient.OnReceiveMessageListener mReceiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getContent() != null) {
                IMMsgHelper.onReceived(message, mConnectTime);
            }
            MessageObserverService.notifyMessage(message);
            return false;
        }
    };

    /** The official conversation's row shows the VIP-service mark when the user's level reaches the configured one. */
    public static boolean isVIPCustomer() {
        String appConfigByKey = ServiceLocator.getService(ZayaService.class).getAppConfigByKey("vip_customer_level");
        if (!TextUtils.isEmpty(appConfigByKey)) {
            try {
                int level = Integer.parseInt(appConfigByKey);
                if (UserSession.mUserInfoBean == null) {
                    UserSession.mUserInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
                }
                return UserSession.mUserInfoBean.level >= level;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void init(Context app) {
        Context context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        RongIM.init(context, ServiceLocator.get(IAppInfoService.class).getIMRongKey());

        Class[] types = {TipMessage.class, LiveMessage.class, SystemMessage.class, FeedBackMessage.class, GiftMessage.class,
                IMRequestLinkMessage.class, IMAcceptLinkMessage.class, IMRejectedLinkMessage.class, IMExitRoomMessage.class,
                IM2020Message.class, IMAnchorGet2008Message.class, IMAnchorClickAcceptMessage.class, IMRobotLinkMessage.class,
                IMPayMessage.class, LoginSVIPMessage.class, FreeLinkMessage.class};
        for (Class type : types) {
            RongIM.registerMessageType(type);
        }

        RongIM.registerMessageTemplate(new TextMessageItemProvider());
        RongIM.registerMessageTemplate(new ImageMessageItemProvider());
        RongIM.registerMessageTemplate(new RecallMessageItemProvider());
        RongIM.registerMessageTemplate(new LiveMessageItemProvider());
        RongIM.registerMessageTemplate(new SystemMessageItemProvider());
        RongIM.registerMessageTemplate(new TipProvider());
        RongIM.registerMessageTemplate(new FeedBackMessageItemProvider());
        RongIM.registerMessageTemplate(new GiftMessageItemProvider());
        RongIM.registerConversationTemplate(new CustomPrivateConversationProvider());

        RongCustomMessageManager.register(IMRequestLinkMessage.class, new IMRequestLinkMessageProvider());
        RongCustomMessageManager.register(IMAcceptLinkMessage.class, new IMAcceptLinkProvider());
        RongCustomMessageManager.register(IMRejectedLinkMessage.class, new IMRejectedLinkMessageProvider());
        RongCustomMessageManager.register(IMExitRoomMessage.class, new IMExitRoomMessageProvider());
        RongCustomMessageManager.register(IM2020Message.class, new IM2020Provider());
        RongCustomMessageManager.register(IMAnchorGet2008Message.class, new IMAnchorGet2008Provider());
        RongCustomMessageManager.register(IMAnchorClickAcceptMessage.class, new IMAnchorClickAccpetProvider());
        RongCustomMessageManager.register(IMRobotLinkMessage.class, new IMRobotLinkProvider());
        RongCustomMessageManager.register(IMPayMessage.class, new IMPayMessageProvider());
        RongCustomMessageManager.register(LoginSVIPMessage.class, new LoginSVIPMessageProvider());
        RongCustomMessageManager.register(FreeLinkMessage.class, new FreeLinkMessageProvider());

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                if (SYSTEM_TARGET_ID.equals(userId)) {
                    return systemUserInfo();
                }
                lib.base.service.db.UserInfo row = ServiceLocator.get(DBService.class).queryUserInfo(userId);
                return row == null ? null : toUserInfo(row.userId, row.name, row.portraitUrl);
            }
        }, true);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setOnReceiveMessageListener(mReceiveListener);
    }

    @Override
    public void startConversation(Activity activity, String targetId, String title) {
        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Own profile changed: the kit's cache, the stored row and the info attached to sent messages. */
    @Override
    public void refreshUserInfo(String targetId, String name, String userPortrait) {
        UserInfo info = toUserInfo(targetId, name, userPortrait);
        RongIM.getInstance().refreshUserInfoCache(info);
        ServiceLocator.get(DBService.class).insertRongUserInfo(targetId, name, userPortrait);
        UserInfo self = currentUserInfo();
        if (self != null && TextUtils.equals(self.getUserId(), targetId)) {
            RongIM.getInstance().setCurrentUserInfo(info);
        }
    }

    @Override
    public void connection(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                mConnectTime = System.currentTimeMillis();
                UserInfo self = currentUserInfo();
                if (self != null) {
                    RongIM.getInstance().setCurrentUserInfo(self);
                }
                setSystemUserInfo();
                EventBusBaseData data = new EventBusBaseData();
                data.KEY = EventBusBaseData.RongIMListRefresh;
                EventBus.getDefault().post(data);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.logWarning("IRongIMServiceImp", "connect error " + errorCode.getValue());
            }

            @Override
            public void onTokenIncorrect() {
                // The stored token is dropped so the next connect asks the server for a new one.
                SpUtils.putString(AppContextHolder.getContext(), PrefKeys.imTokenKey, "");
            }
        });
    }

    /** Another user's name and picture, known before the kit has seen a message from them. */
    @Override
    public void setUserInfoProvider(String targetId, String name, String userPortrait) {
        RongIM.getInstance().refreshUserInfoCache(toUserInfo(targetId, name, userPortrait));
        ServiceLocator.get(DBService.class).insertRongUserInfo(targetId, name, userPortrait);
    }

    /** Posts the unread count of the private conversations (IMNUMCHANGE, "num") whenever it changes. */
    @Override
    public void addUnReadMessageCountChangedObserver() {
        if (mUnreadObserver == null) {
            mUnreadObserver = new IRongCallback.IUnReadMessageObserver() {
                @Override
                public void onCountChanged(int count) {
                    EventBusBaseData data = new EventBusBaseData();
                    data.KEY = EventBusBaseData.IMNUMCHANGE;
                    data.map = new HashMap<>();
                    data.map.put("num", String.valueOf(count));
                    EventBus.getDefault().post(data);
                }
            };
        }
        RongIM.getInstance().addUnReadMessageCountChangedObserver(mUnreadObserver, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void removeUnReadMessageCountChangedObserver() {
        if (mUnreadObserver != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnreadObserver);
        }
    }

    /** Leaves IM: no unread updates, no connection, no current user. */
    @Override
    public void clear() {
        removeUnReadMessageCountChangedObserver();
        RongIM.getInstance().logout();
        mConnectTime = 0;
    }

    @Override
    public String getSysPic() {
        Context context = AppContextHolder.getContext();
        return "android.resource://" + context.getPackageName() + "/" + R.drawable.ic_launcher;
    }

    @Override
    public String getSysName() {
        Context context = AppContextHolder.getContext();
        return context.getString(R.string.im_system_name, context.getString(R.string.app_name));
    }

    @Override
    public void setSystemUserInfo() {
        RongIM.getInstance().refreshUserInfoCache(systemUserInfo());
    }

    @Override
    public Fragment getConversationListFragment() {
        return new MyConversationListFragment();
    }

    /**
     * A call record (placed, cancelled, rejected) in the chat with targetId: stored, and shown at
     * once by an open chat through RobotLinkInsertMessage.
     */
    @Override
    public void insertLinkMessage(boolean isSelf, String targetId, String content) {
        LiveMessage message = new LiveMessage();
        message.setContent(content);
        insert(isSelf, targetId, message);
        EventBusBaseData data = new EventBusBaseData();
        data.KEY = EventBusBaseData.RobotLinkInsertMessage;
        data.map = new HashMap<>();
        data.map.put("targetId", targetId);
        data.map.put("content", content);
        data.map.put("isSelf", String.valueOf(isSelf));
        EventBus.getDefault().post(data);
    }

    @Override
    public void sendRobotZText(String targetId, String tip) {
        send(targetId, TextMessage.obtain(tip));
    }

    @Override
    public void sendTipContent(String targetId, String tip) {
        TipMessage message = new TipMessage();
        message.setContent(tip);
        send(targetId, message);
    }

    /** A gift card: textId is the gift's text, gifBegin its picture, gifTail kept as the extra. */
    @Override
    public void sendGiftMessage(String targetId, String textId, String gifBegin, String gifTail) {
        GiftMessage message = GiftMessage.obtain(textId, "1", gifBegin);
        message.setExtra(gifTail);
        send(targetId, message);
    }

    /** A call card: the link's url is the shown text and its id the extra. */
    @Override
    public void sendLinkMessage(String targetId, String id, String url) {
        LiveMessage message = new LiveMessage();
        message.setContent(url);
        message.setExtra(id);
        send(targetId, message);
    }

    /** The official conversation tells when the VIP membership runs out. */
    @Override
    public void inserVipMessage(String messageId) {
        String text = AppContextHolder.getContext().getString(R.string.im_vip_message, messageId);
        insert(false, SYSTEM_TARGET_ID, TextMessage.obtain(text));
    }

    @Override
    public void insertTextMessage(boolean isSelf, String from, String content) {
        insert(isSelf, from, TextMessage.obtain(content));
    }

    @Override
    public void insertSystemMessage(String id) {
        insert(false, id, new SystemMessage());
    }

    @Override
    public void insertFeedBackMessage(String id) {
        insert(false, id, new FeedBackMessage());
    }

    /** The official conversation's welcome card, with the system account's name and picture. */
    @Override
    public void sendSystemMessage() {
        setSystemUserInfo();
        insertSystemMessage(SYSTEM_TARGET_ID);
    }

    /**
     * Reports a robot message as read (msgId, the robot's angle user and app). A failed report
     * takes msgId off the pending list so it can be reported again.
     */
    @Override
    public void userReadAngleMessage(final String userId, String roomId, String messageId) {
        AppEventInformAo ao = new AppEventInformAo();
        ao.userId = UserManager.getUserId();
        ao.event = "user_read_robot_message";
        HashMap<String, String> extra = new HashMap<>();
        extra.put("msgId", userId);
        extra.put("angleUserId", roomId);
        extra.put("angleAppId", messageId);
        ao.extra = new Gson().toJson(extra);
        IMKitNetworkProxy.appEventInform(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int code, String msg) {
                AppState.pendingList.remove(userId);
            }

            @Override
            public void onException(Throwable throwable) {
                AppState.pendingList.remove(userId);
            }
        });
    }

    /** Invites the anchor (userId) to a call in roomId; type 1 marks an invitation (0 is an offline message). */
    @Override
    public void notifyAnchor(String userId, String roomId, String avatar, String icon, int goodsId) {
        NotifyAo ao = new NotifyAo();
        ao.type = 1;
        ao.targetUserId = userId;
        HashMap<String, Object> content = new HashMap<>();
        content.put("roomId", roomId);
        content.put("avatar", avatar);
        content.put("icon", icon);
        content.put("goodsId", goodsId);
        ao.content = new Gson().toJson(content);
        IMKitNetworkProxy.notifyAnchor(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    /** Shows the newest unread private message (sender and summary) over the current screen. */
    @Override
    public void showIMPop() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations == null) {
                    return;
                }
                Conversation newest = null;
                for (Conversation conversation : conversations) {
                    if (conversation.getUnreadMessageCount() > 0
                            && (newest == null || conversation.getSentTime() > newest.getSentTime())) {
                        newest = conversation;
                    }
                }
                if (newest == null) {
                    return;
                }
                Context context = AppContextHolder.getContext();
                UIConversation row = UIConversation.obtain(context, newest, false);
                CharSequence summary = row.getConversationContent();
                Toast.makeText(context, row.getUIConversationTitle() + ": " + (summary == null ? "" : summary),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    // ---- helpers ----

    private static UserInfo toUserInfo(String userId, String name, String portrait) {
        return new UserInfo(userId, name, TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }

    private UserInfo systemUserInfo() {
        return toUserInfo(SYSTEM_TARGET_ID, getSysName(), getSysPic());
    }

    /** The logged-in user as the kit knows them: the numeric user id, nickname and head image. */
    private static UserInfo currentUserInfo() {
        RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        if (registerBean == null || registerBean.userInfo == null) {
            return null;
        }
        UserInfoBean user = registerBean.userInfo;
        return toUserInfo(String.valueOf(user.id), user.nickname, user.headImg);
    }

    private static RongIMClient.ResultCallback<Message> notifyOnSuccess() {
        return new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                MessageObserverService.notifyMessage(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.logWarning("IRongIMServiceImp", "insert error " + errorCode.getValue());
            }
        };
    }

    /** Stores a message in a private chat as sent by the user (isSelf) or received from targetId. */
    private static void insert(boolean isSelf, String targetId, MessageContent content) {
        if (isSelf) {
            UserInfo self = currentUserInfo();
            if (self != null) {
                content.setUserInfo(self);
            }
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                    Message.SentStatus.SENT, content, System.currentTimeMillis(), notifyOnSuccess());
        } else {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, targetId,
                    new Message.ReceivedStatus(0), content, System.currentTimeMillis(), notifyOnSuccess());
        }
    }

    private static void send(String targetId, MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        MessageObserverService.notifyMessage(message);
                    }

                    @Override
                    public void onSuccess(Message message) {
                        MessageObserverService.notifyMessage(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        MessageObserverService.notifyMessage(message);
                    }
                });
    }
}
