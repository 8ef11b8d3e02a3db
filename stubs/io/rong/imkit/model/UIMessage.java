// Stand-in for the RongCloud IMKit (a Message as shown in the message list, with view-only state).
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {
    private Message mMessage;
    private UserInfo mUserInfo;
    private int mProgress;
    private CustomServiceConfig mCsConfig;
    private String mUnDestructTime;
    private SpannableStringBuilder mContentSpannable;
    private boolean mIsListening;

    public UIMessage() {
    }

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.mMessage = message;
        return uiMessage;
    }

    public Message getMessage() {
        return mMessage;
    }

    public void setMessage(Message message) {
        mMessage = message;
        mContentSpannable = null;
    }

    public int getMessageId() {
        return mMessage.getMessageId();
    }

    public String getTargetId() {
        return mMessage.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return mMessage.getConversationType();
    }

    public MessageContent getContent() {
        return mMessage.getContent();
    }

    public void setContent(MessageContent content) {
        mMessage.setContent(content);
        mContentSpannable = null;
    }

    public String getObjectName() {
        return mMessage.getObjectName();
    }

    public String getSenderUserId() {
        return mMessage.getSenderUserId();
    }

    public Message.MessageDirection getMessageDirection() {
        return mMessage.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return mMessage.getSentStatus();
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        mMessage.setSentStatus(sentStatus);
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return mMessage.getReceivedStatus();
    }

    public void setReceivedStatus(Message.ReceivedStatus receivedStatus) {
        mMessage.setReceivedStatus(receivedStatus);
    }

    public long getSentTime() {
        return mMessage.getSentTime();
    }

    public void setSentTime(long sentTime) {
        mMessage.setSentTime(sentTime);
    }

    public long getReceivedTime() {
        return mMessage.getReceivedTime();
    }

    public String getUId() {
        return mMessage.getUId();
    }

    public String getExtra() {
        return mMessage.getExtra();
    }

    public void setExtra(String extra) {
        mMessage.setExtra(extra);
    }

    /** The user set here, else the one the content carries, else the cached or provided info of the sender. */
    public UserInfo getUserInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }
        MessageContent content = mMessage.getContent();
        if (content != null && content.getUserInfo() != null) {
            return content.getUserInfo();
        }
        return RongUserInfoManager.getInstance().getUserInfo(mMessage.getSenderUserId());
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public CustomServiceConfig getCsConfig() {
        return mCsConfig;
    }

    public void setCsConfig(CustomServiceConfig csConfig) {
        mCsConfig = csConfig;
    }

    public String getUnDestructTime() {
        return mUnDestructTime;
    }

    public void setUnDestructTime(String unDestructTime) {
        mUnDestructTime = unDestructTime;
    }

    public SpannableStringBuilder getContentSpannable() {
        return mContentSpannable;
    }

    public void setContentSpannable(SpannableStringBuilder contentSpannable) {
        mContentSpannable = contentSpannable;
    }

    public boolean isListening() {
        return mIsListening;
    }

    public void setListening(boolean listening) {
        mIsListening = listening;
    }
}
