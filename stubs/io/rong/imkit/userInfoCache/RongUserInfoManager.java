// Stand-in for the RongCloud IMKit (user-info cache filled from messages, refresh calls and the app's provider).
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> mCache = new HashMap<>();

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        synchronized (mCache) {
            UserInfo cached = mCache.get(userId);
            if (cached != null) {
                return cached;
            }
        }
        RongContext context = RongContext.getInstance();
        RongIM.UserInfoProvider provider = context == null ? null : context.getUserInfoProvider();
        if (provider == null) {
            return null;
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null && context.isUserInfoCacheEnabled()) {
            setUserInfo(info);
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        synchronized (mCache) {
            mCache.put(info.getUserId(), info);
        }
    }

    public void removeUserInfo(String userId) {
        synchronized (mCache) {
            mCache.remove(userId);
        }
    }

    public void clear() {
        synchronized (mCache) {
            mCache.clear();
        }
    }
}
