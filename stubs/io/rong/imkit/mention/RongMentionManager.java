// Stand-in for the RongCloud IMKit (collects @-mentions typed in the input and hands them over on send).
package io.rong.imkit.mention;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private final List<String> mMentionedUserIds = new ArrayList<>();
    private boolean mMentionAll;

    private RongMentionManager() {
    }

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void mentionMember(Conversation.ConversationType conversationType, String targetId, String userId) {
        if (userId != null && !mMentionedUserIds.contains(userId)) {
            mMentionedUserIds.add(userId);
        }
    }

    public synchronized void mentionAll() {
        mMentionAll = true;
    }

    /** The mentions gathered since the last send (null when none); the list is then emptied. */
    public synchronized MentionedInfo onSendButtonClick() {
        MentionedInfo info = null;
        if (mMentionAll) {
            info = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
        } else if (!mMentionedUserIds.isEmpty()) {
            info = new MentionedInfo(MentionedInfo.MentionedType.PART, mMentionedUserIds, null);
        }
        mMentionAll = false;
        mMentionedUserIds.clear();
        return info;
    }
}
