// Stand-in for the RongCloud IMKit (one row of the conversation list, built from a Conversation or a Message).
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String conversationSenderId;
    private String uiConversationTitle;
    private Uri iconUrl;
    private MessageContent messageContent;
    private Spannable conversationContent;
    private int unReadMessageCount;
    private long uiConversationTime;
    private boolean isTop;
    private Message.SentStatus sentStatus;
    private int latestMessageId;
    private String draft;
    private String extra;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation() {
    }

    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.conversationTargetId = conversation.getTargetId();
        ui.conversationSenderId = conversation.getSenderUserId();
        ui.messageContent = conversation.getLatestMessage();
        ui.latestMessageId = conversation.getLatestMessageId();
        ui.uiConversationTime = conversation.getSentTime();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.isTop = conversation.isTop();
        ui.sentStatus = conversation.getSentStatus();
        ui.draft = conversation.getDraft();
        ui.uiConversationTitle = TextUtils.isEmpty(conversation.getConversationTitle())
                ? titleOf(ui.conversationType, ui.conversationTargetId) : conversation.getConversationTitle();
        ui.iconUrl = TextUtils.isEmpty(conversation.getPortraitUrl())
                ? portraitOf(ui.conversationType, ui.conversationTargetId) : Uri.parse(conversation.getPortraitUrl());
        ui.conversationContent = summaryOf(context, ui.messageContent);
        return ui;
    }

    public static UIConversation obtain(Context context, Message message, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = message.getConversationType();
        ui.conversationTargetId = message.getTargetId();
        ui.conversationSenderId = message.getSenderUserId();
        ui.messageContent = message.getContent();
        ui.latestMessageId = message.getMessageId();
        ui.uiConversationTime = message.getSentTime();
        ui.sentStatus = message.getSentStatus();
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && message.getReceivedStatus() != null
                && !message.getReceivedStatus().isRead()) {
            ui.unReadMessageCount = 1;
        }
        ui.uiConversationTitle = titleOf(ui.conversationType, ui.conversationTargetId);
        ui.iconUrl = portraitOf(ui.conversationType, ui.conversationTargetId);
        ui.conversationContent = summaryOf(context, ui.messageContent);
        return ui;
    }

    private static IContainerItemProvider.ConversationProvider providerOf(Conversation.ConversationType type) {
        RongContext rc = RongContext.getInstance();
        return rc == null || type == null ? null : rc.getConversationTemplate(type.getName());
    }

    private static String titleOf(Conversation.ConversationType type, String targetId) {
        IContainerItemProvider.ConversationProvider provider = providerOf(type);
        if (provider != null) {
            return provider.getTitle(targetId);
        }
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
        return info != null && info.getName() != null ? info.getName() : targetId;
    }

    private static Uri portraitOf(Conversation.ConversationType type, String targetId) {
        IContainerItemProvider.ConversationProvider provider = providerOf(type);
        if (provider != null) {
            return provider.getPortraitUri(targetId);
        }
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
        return info == null ? null : info.getPortraitUri();
    }

    /** Preview text of the latest message, as the message's provider summarises it. */
    @SuppressWarnings("unchecked")
    private static Spannable summaryOf(Context context, MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        RongContext rc = RongContext.getInstance();
        IContainerItemProvider.MessageProvider provider = rc == null ? null : rc.getMessageTemplate(content.getClass());
        if (provider == null) {
            return new SpannableString("");
        }
        Spannable summary = provider.getContentSummary(context != null ? context : rc, content);
        return summary == null ? new SpannableString("") : summary;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public void setConversationTargetId(String conversationTargetId) {
        this.conversationTargetId = conversationTargetId;
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    public void setConversationSenderId(String conversationSenderId) {
        this.conversationSenderId = conversationSenderId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long time) {
        this.uiConversationTime = time;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unreadType = type;
    }
}
