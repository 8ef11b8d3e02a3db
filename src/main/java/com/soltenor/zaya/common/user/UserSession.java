package com.soltenor.zaya.common.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the current session: match and link cards, the call or match in progress
 * and where it was started from. Nothing here is persisted.
 */
public class UserSession {

    /** Where the current call or match was started from (analytics "LiveFrom"). */
    public static String liveFrom;

    // Cards and prices.
    public static int matchCardNum;
    public static int linkCardNum;
    public static int matchRound;
    public static int matchPrice;
    public static int dailyMatchCount;
    public static int dailyCountVerification;
    public static int lastMatchType;
    /** The diamonds of the server's SVIP condition, put in the SVIP page url as its gold. */
    public static int svipDiamonds;

    // Call / match in progress.
    public static boolean isInCall;
    public static boolean isMatching;
    public static boolean isOnlineBroadcast;
    public static boolean isVipChat;
    /** True for a black-listed user (see HomeActivity.checkBlackUser). */
    public static boolean showMatchGuide;
    public static String chatRoomId;
    public static String chatToken;
    public static String chatAvatar;
    public static String callRoomId;
    public static long matchStartTime;
    public static long matchEndTime;
    public static String lastMatchId;

    /** The current user's info, loaded on demand. */
    public static UserInfoBean mUserInfoBean;

    public static ReqestBeanOnlineState onlineState;
    public static ReqestBeanOnlineState currentLinkAnchor;

    /** The link map of the recorded match being played. */
    public static HashMap<String, String> currentLinkMap = new HashMap<>();

    /**
     * Extras for the next RandomFinish screen; null means none (a non-null map changes what that
     * screen shows), so it is not initialised.
     */
    public static HashMap<String, String> pendingRequests;

    /** Online state by anchor id. */
    public static Map<String, String> matchExtras = new HashMap<>();
    public static Map<String, String> anchorStatusMap = new HashMap<>();

    public static List<String> blockedUserIds = new ArrayList<>();
}
