// Stand-in for the RongCloud IMKit (kit context: registered providers, listeners and user-info settings).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mMessageTemplates = new HashMap<>();
    private final Map<Class<? extends MessageContent>, ProviderTag> mMessageTags = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> mConversationTemplates = new HashMap<>();
    private final Map<String, ConversationProviderTag> mConversationTags = new HashMap<>();

    private RongIM.ConversationBehaviorListener mConversationBehaviorListener;
    private RongIM.ConversationClickListener mConversationClickListener;
    private RongIM.ConversationListBehaviorListener mConversationListBehaviorListener;
    private RongIM.UserInfoProvider mUserInfoProvider;
    private boolean mUserInfoCacheEnabled = true;
    private boolean mUserInfoAttached;
    private UserInfo mCurrentUserInfo;

    protected RongContext(Context base) {
        super(base);
        registerConversationTemplate(new PrivateConversationProvider());
    }

    public static void init(Context context) {
        if (sInstance == null && context != null) {
            Context app = context.getApplicationContext();
            sInstance = new RongContext(app != null ? app : context);
        }
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ProviderTag not def MessageContent type");
        }
        mMessageTemplates.put(tag.messageContent(), provider);
        mMessageTags.put(tag.messageContent(), tag);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        Class<?> c = type;
        while (c != null && MessageContent.class.isAssignableFrom(c)) {
            IContainerItemProvider.MessageProvider provider = mMessageTemplates.get(c);
            if (provider != null) {
                return provider;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        Class<?> c = type;
        while (c != null && MessageContent.class.isAssignableFrom(c)) {
            ProviderTag tag = mMessageTags.get(c);
            if (tag != null) {
                return tag;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ConversationProviderTag not def conversation type");
        }
        mConversationTemplates.put(tag.conversationType(), provider);
        mConversationTags.put(tag.conversationType(), tag);
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String conversationType) {
        return mConversationTemplates.get(conversationType);
    }

    public ConversationProviderTag getConversationProviderTag(String conversationType) {
        return mConversationTags.get(conversationType);
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return mConversationBehaviorListener;
    }

    public void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        mConversationBehaviorListener = listener;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return mConversationClickListener;
    }

    public void setConversationClickListener(RongIM.ConversationClickListener listener) {
        mConversationClickListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return mConversationListBehaviorListener;
    }

    public void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        mConversationListBehaviorListener = listener;
    }

    public RongIM.UserInfoProvider getUserInfoProvider() {
        return mUserInfoProvider;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cacheUserInfo) {
        mUserInfoProvider = provider;
        mUserInfoCacheEnabled = cacheUserInfo;
    }

    public boolean isUserInfoCacheEnabled() {
        return mUserInfoCacheEnabled;
    }

    public boolean getUserInfoAttachedState() {
        return mUserInfoAttached;
    }

    public void setUserInfoAttachedState(boolean attached) {
        mUserInfoAttached = attached;
    }

    public UserInfo getCurrentUserInfo() {
        return mCurrentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo info) {
        mCurrentUserInfo = info;
    }
}
