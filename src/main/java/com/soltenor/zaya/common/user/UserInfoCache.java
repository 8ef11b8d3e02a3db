package com.soltenor.zaya.common.user;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of other users' info, keyed by their id (as a String). Not persisted.
 */
public class UserInfoCache {

    private static final Map<String, UserInfoBean> USERS = new HashMap<>();

    public static synchronized boolean containsUserInfo(String id) {
        return USERS.containsKey(id);
    }

    public static synchronized UserInfoBean getUserInfo(String id) {
        return USERS.get(id);
    }

    public static synchronized void putUserInfo(String id, UserInfoBean userInfo) {
        USERS.put(id, userInfo);
    }

    /** Same as {@link #putUserInfo(String, UserInfoBean)}. */
    public static void saveUserInfo(String id, UserInfoBean userInfo) {
        putUserInfo(id, userInfo);
    }
}
