// Stand-in for the RongCloud IM SDK (client with an in-memory store per user; the IM server is this process: tokens the backend issued, delivery between users).
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        IPC_DISCONNECT(-2, "IPC is not connected."),
        RC_NET_UNAVAILABLE(30002, "Network is unavailable."),
        PARAMETER_ERROR(33003, "Parameter error.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Logged in on another device."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long untilFinished, String messageId);

        void onStop(String messageId);
    }

    private static class Store {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean listed = true;
        boolean top;
        String draft;

        Store(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private Context context;
    private String appKey;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    /** The local store in use: the connected user's, or, before the first connect, the one that user takes over. */
    private Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Map<String, Store>> storesByUser = new HashMap<>();
    /** IM server side: the tokens the backend issued (token to user id) and messages waiting for users not connected here. */
    private final Map<String, String> issuedTokens = new HashMap<>();
    private final Map<String, List<Message>> inboxes = new LinkedHashMap<>();
    private int nextMessageId = 1;
    private OnReceiveMessageListener receiveListener;
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private ConnectionStatusListener connectionStatusListener;
    private final Map<IRongCallback.IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, String appKey) {
        INSTANCE.context = context == null ? null : context.getApplicationContext();
        INSTANCE.appKey = appKey;
    }

    /** The backend records a token it issued for a user (its getImToken); connect accepts only such tokens. */
    public static void registerToken(String token, String userId) {
        synchronized (INSTANCE) {
            INSTANCE.issuedTokens.put(token, userId);
        }
    }

    /** A fresh IM server: no issued tokens and no waiting messages. */
    public static void resetServer() {
        synchronized (INSTANCE) {
            INSTANCE.issuedTokens.clear();
            INSTANCE.inboxes.clear();
        }
    }

    /** Messages sent to userId that wait on the server until that user connects here. */
    public static List<Message> getInbox(String userId) {
        synchronized (INSTANCE) {
            List<Message> inbox = INSTANCE.inboxes.get(userId);
            return inbox == null ? new ArrayList<Message>() : new ArrayList<>(inbox);
        }
    }

    /**
     * Connects with a token the backend issued: the user it was issued for becomes the current user, their
     * store is opened and the messages waiting for them arrive. Any other token is incorrect.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId;
        synchronized (INSTANCE) {
            userId = token == null ? null : INSTANCE.issuedTokens.get(token);
        }
        if (TextUtils.isEmpty(userId)) {
            INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return INSTANCE;
        }
        final List<Message> waiting;
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
            Map<String, Store> own = INSTANCE.storesByUser.get(userId);
            if (own == null) {
                own = INSTANCE.storesOwned() ? new LinkedHashMap<String, Store>() : INSTANCE.stores;
                INSTANCE.storesByUser.put(userId, own);
            }
            INSTANCE.stores = own;
            waiting = INSTANCE.inboxes.remove(userId);
        }
        INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                if (waiting != null) {
                    for (Message message : waiting) {
                        deliverIncoming(message);
                    }
                }
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !INSTANCE.receiveListeners.contains(listener)) {
            INSTANCE.receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListeners.remove(listener);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        synchronized (INSTANCE) {
            if (messageContentClass != null && !INSTANCE.messageTypes.contains(messageContentClass)) {
                INSTANCE.messageTypes.add(messageContentClass);
            }
        }
    }

    /** Entry point for a message arriving from the (absent) server: stores it and tells the receive listeners. */
    public static void deliverIncoming(final Message message) {
        if (message == null) {
            return;
        }
        final RongIMClient client = INSTANCE;
        synchronized (client) {
            long now = System.currentTimeMillis();
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            if (message.getConversationType() == null) {
                message.setConversationType(Conversation.ConversationType.PRIVATE);
            }
            if (message.getTargetId() == null) {
                message.setTargetId(message.getSenderUserId());
            }
            if (message.getSenderUserId() == null) {
                message.setSenderUserId(message.getTargetId());
            }
            if (message.getSentTime() == 0) {
                message.setSentTime(now);
            }
            message.setReceivedTime(now);
            if (message.getSentStatus() == null) {
                message.setSentStatus(Message.SentStatus.SENT);
            }
            if (message.getReceivedStatus() == null) {
                message.setReceivedStatus(new Message.ReceivedStatus(0));
            }
            if (message.getUId() == null) {
                message.setUId(UUID.randomUUID().toString());
            }
            if (message.getContent() != null) {
                message.setObjectName(Message.objectNameOf(message.getContent()));
            }
            if (isPersisted(message.getContent())) {
                client.store(message);
            } else {
                message.setMessageId(-1);
            }
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = client.receiveListener;
                if (listener != null) {
                    listener.onReceived(message, 0);
                }
                for (OnReceiveMessageListener l : client.receiveListeners) {
                    l.onReceived(message, 0);
                }
            }
        });
        client.notifyUnreadObservers();
    }

    /**
     * A fresh start (the backend stand-in calls it when it starts): no connection, no stored messages and a fresh
     * IM server. The listeners and message types the app registered at its start stay.
     */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.stores = new LinkedHashMap<>();
            INSTANCE.storesByUser.clear();
            INSTANCE.nextMessageId = 1;
            INSTANCE.currentUserId = null;
            INSTANCE.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
        resetServer();
    }

    /** Whether the store in use already belongs to a user (else the first user to connect takes it over). */
    private boolean storesOwned() {
        for (Map<String, Store> own : storesByUser.values()) {
            if (own == stores) {
                return true;
            }
        }
        return false;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Difference between server and local clock; the server is this process, so it is zero. */
    public long getDeltaTime() {
        return 0L;
    }

    public void disconnect() {
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || TextUtils.isEmpty(message.getTargetId())
                || message.getConversationType() == null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.PARAMETER_ERROR);
                    }
                }
            });
            return;
        }
        final boolean connected;
        synchronized (this) {
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setUId(UUID.randomUUID().toString());
            if (isPersisted(message.getContent())) {
                store(message);
            } else {
                message.setMessageId(-1);
            }
            connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
                synchronized (RongIMClient.this) {
                    message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                }
                if (connected) {
                    route(message);
                }
                if (callback != null) {
                    if (connected) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                    }
                }
            }
        });
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSenderUserId(currentUserId);
            message.setSentStatus(sentStatus == null ? Message.SentStatus.SENT : sentStatus);
            message.setSentTime(sentTime);
            message.setUId(UUID.randomUUID().toString());
            store(message);
        }
        succeed(callback, message);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        synchronized (this) {
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSenderUserId(senderUserId == null ? targetId : senderUserId);
            message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
            message.setSentStatus(Message.SentStatus.RECEIVED);
            message.setSentTime(sentTime);
            message.setReceivedTime(System.currentTimeMillis());
            message.setUId(UUID.randomUUID().toString());
            store(message);
        }
        succeed(callback, message);
        notifyUnreadObservers();
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        succeed(callback, getConversationListNow(types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            Store store = stores.get(key(type, targetId));
            conversation = store == null ? null : toConversation(store);
        }
        succeed(callback, conversation);
    }

    /** Messages older than oldestMessageId (all when it is -1 or unknown), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            Store store = stores.get(key(type, targetId));
            if (store != null) {
                int end = store.messages.size();
                if (oldestMessageId > 0) {
                    for (int i = 0; i < store.messages.size(); i++) {
                        if (store.messages.get(i).getMessageId() == oldestMessageId) {
                            end = i;
                            break;
                        }
                    }
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(store.messages.get(i));
                }
            }
        }
        succeed(callback, result);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        Message found;
        synchronized (this) {
            found = findMessage(messageId);
        }
        if (found == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
        } else {
            succeed(callback, found);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            for (Store store : stores.values()) {
                for (int i = store.messages.size() - 1; i >= 0; i--) {
                    int id = store.messages.get(i).getMessageId();
                    for (int wanted : messageIds) {
                        if (id == wanted) {
                            store.messages.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        succeed(callback, Boolean.TRUE);
        notifyUnreadObservers();
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Store store = stores.get(key(type, targetId));
            if (store != null) {
                store.messages.clear();
            }
        }
        succeed(callback, Boolean.TRUE);
        notifyUnreadObservers();
    }

    /** Takes the conversation off the list; its messages stay, and a new message lists it again. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = false;
        synchronized (this) {
            Store store = stores.get(key(type, targetId));
            if (store != null && store.listed) {
                store.listed = false;
                removed = true;
            }
        }
        succeed(callback, removed);
        notifyUnreadObservers();
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        synchronized (this) {
            Store store = storeFor(type, targetId);
            store.top = isTop;
            store.listed = true;
        }
        succeed(callback, Boolean.TRUE);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        synchronized (this) {
            storeFor(type, targetId).draft = content;
        }
        succeed(callback, Boolean.TRUE);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        succeed(callback, countUnread((Conversation.ConversationType[]) null));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        succeed(callback, countUnread(types));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count = 0;
        synchronized (this) {
            Store store = stores.get(key(type, targetId));
            if (store != null) {
                count = unreadOf(store);
            }
        }
        succeed(callback, count);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        synchronized (this) {
            Store store = stores.get(key(type, targetId));
            if (store != null) {
                for (Message m : store.messages) {
                    if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        m.getReceivedStatus().setRead();
                    }
                }
            }
        }
        succeed(callback, Boolean.TRUE);
        notifyUnreadObservers();
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        boolean done = false;
        synchronized (this) {
            Message stored = message == null ? null : findMessage(message.getMessageId());
            if (stored != null) {
                stored.setSentStatus(message.getSentStatus());
                done = true;
            }
        }
        succeed(callback, done);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus,
                                         ResultCallback<Boolean> callback) {
        boolean done = false;
        synchronized (this) {
            Message stored = findMessage(messageId);
            if (stored != null && receivedStatus != null) {
                stored.setReceivedStatus(receivedStatus);
                done = true;
            }
        }
        succeed(callback, done);
        notifyUnreadObservers();
    }

    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        boolean done = false;
        synchronized (this) {
            Message stored = findMessage(messageId);
            if (stored != null) {
                stored.setExtra(value);
                done = true;
            }
        }
        succeed(callback, done);
    }

    /** Replaces the stored message's content with a RecallNotificationMessage. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        RecallNotificationMessage recall = null;
        synchronized (this) {
            Message stored = message == null ? null : findMessage(message.getMessageId());
            if (stored != null) {
                String operator = currentUserId != null ? currentUserId : stored.getSenderUserId();
                recall = new RecallNotificationMessage(operator, System.currentTimeMillis(), stored.getObjectName());
                stored.setContent(recall);
                if (message != stored) {
                    message.setContent(recall);
                }
            }
        }
        if (recall == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
        } else {
            succeed(callback, recall);
            notifyUnreadObservers();
        }
    }

    public void addUnReadMessageCountChangedObserver(IRongCallback.IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        synchronized (this) {
            unreadObservers.put(observer, types);
        }
        final int count = countUnread(types);
        final IRongCallback.IUnReadMessageObserver target = observer;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                target.onCountChanged(count);
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(IRongCallback.IUnReadMessageObserver observer) {
        synchronized (this) {
            unreadObservers.remove(observer);
        }
    }

    // ---- IM server: delivery between users ----

    /**
     * Hands a sent private message to its receiver as the server would: a copy decoded from the sent bytes,
     * in the receiver's conversation with the sender. It arrives at once when the receiver is the user connected
     * here, else it waits in the receiver's inbox until they connect.
     */
    private void route(Message sent) {
        if (sent.getConversationType() != Conversation.ConversationType.PRIVATE || sent.getSenderUserId() == null) {
            return;
        }
        Message copy = Message.obtain(sent.getSenderUserId(), Conversation.ConversationType.PRIVATE, decode(sent.getContent()));
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setSentTime(sent.getSentTime());
        copy.setSentStatus(Message.SentStatus.SENT);
        copy.setUId(sent.getUId());
        synchronized (this) {
            if (!sent.getTargetId().equals(currentUserId)) {
                List<Message> inbox = inboxes.get(sent.getTargetId());
                if (inbox == null) {
                    inbox = new ArrayList<>();
                    inboxes.put(sent.getTargetId(), inbox);
                }
                inbox.add(copy);
                return;
            }
        }
        deliverIncoming(copy);
    }

    /** The content as the receiver gets it: encoded, then read back by the class's (byte[]) constructor. */
    private static MessageContent decode(MessageContent content) {
        try {
            return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            return content;
        }
    }

    // ---- store internals ----

    private static boolean isPersisted(MessageContent content) {
        if (content == null) {
            return false;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    private static boolean isCounted(MessageContent content) {
        if (content == null) {
            return false;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & 2) != 0;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + ":" + targetId;
    }

    private Store storeFor(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Store store = stores.get(key);
        if (store == null) {
            store = new Store(type, targetId);
            stores.put(key, store);
        }
        return store;
    }

    /** Gives the message an id and puts it in its conversation, kept in sent-time order. */
    private void store(Message message) {
        message.setMessageId(nextMessageId++);
        if (message.getReceivedStatus() == null) {
            message.setReceivedStatus(new Message.ReceivedStatus(0));
        }
        Store store = storeFor(message.getConversationType(), message.getTargetId());
        store.listed = true;
        int index = store.messages.size();
        while (index > 0 && store.messages.get(index - 1).getSentTime() > message.getSentTime()) {
            index--;
        }
        store.messages.add(index, message);
    }

    private Message findMessage(int messageId) {
        if (messageId <= 0) {
            return null;
        }
        for (Store store : stores.values()) {
            for (Message m : store.messages) {
                if (m.getMessageId() == messageId) {
                    return m;
                }
            }
        }
        return null;
    }

    private int unreadOf(Store store) {
        int count = 0;
        for (Message m : store.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()
                    && isCounted(m.getContent())) {
                count++;
            }
        }
        return count;
    }

    private synchronized int countUnread(Conversation.ConversationType... types) {
        int count = 0;
        for (Store store : stores.values()) {
            if (store.listed && matches(store.type, types)) {
                count += unreadOf(store);
            }
        }
        return count;
    }

    private static boolean matches(Conversation.ConversationType type, Conversation.ConversationType[] types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private synchronized List<Conversation> getConversationListNow(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Store store : stores.values()) {
            if (store.listed && matches(store.type, types)) {
                list.add(toConversation(store));
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    private Conversation toConversation(Store store) {
        Conversation conversation = Conversation.obtain(store.type, store.targetId, null);
        conversation.setTop(store.top);
        conversation.setDraft(store.draft);
        conversation.setUnreadMessageCount(unreadOf(store));
        if (!store.messages.isEmpty()) {
            Message latest = store.messages.get(store.messages.size() - 1);
            conversation.setLatestMessage(latest.getContent());
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setObjectName(latest.getObjectName());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentTime(latest.getSentTime());
            conversation.setReceivedTime(latest.getReceivedTime());
            conversation.setSentStatus(latest.getSentStatus());
            conversation.setReceivedStatus(latest.getReceivedStatus());
        }
        return conversation;
    }

    private void changeStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(newStatus);
                }
            });
        }
    }

    private void notifyUnreadObservers() {
        final List<IRongCallback.IUnReadMessageObserver> observers;
        final List<Integer> counts = new ArrayList<>();
        synchronized (this) {
            observers = new ArrayList<>(unreadObservers.keySet());
            for (IRongCallback.IUnReadMessageObserver o : observers) {
                counts.add(countUnread(unreadObservers.get(o)));
            }
        }
        if (observers.isEmpty()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < observers.size(); i++) {
                    observers.get(i).onCountChanged(counts.get(i));
                }
            }
        });
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    /** Callbacks run on the main thread: at once when already there, else posted to it. */
    private static void runOnMain(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
