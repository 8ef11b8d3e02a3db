/*
 * Gathers the string keys the app stores values under, so code that writes a value and code that
 * reads it use the same field. Each field holds only its key string, and that string, not the
 * field name, is the key. For several fields the string differs from the field name in case,
 * spelling or separators. The fields are public, static and not final, so any code can reassign
 * one at run time, and every later use of that field then sees the new string.
 */
package app.pref;

/**
 * 键值集合
 */

public class PrefKeys {
    /**
     * Separate key from KEY_WAFA_DOWNLOADED and WAFA_DOWNLOAD_CLICK_DATE; a value written under
     * one is not read through the others.
     */
    public static String hadClickDownWafa = "hadClickDownWafa";
    public static String isBackUser = "isBackUser"; // 是否是回归用户
    public static String firstIntoMatch = "firstIntoMatch";
    /**
     * Distinct from WAFA_REWARD and WAFA_DOWNLOAD_REWARDED; each string names its own entry.
     */
    public static String getWafaRewardFromHttp = "getWafaRewardFromHttp";
    public static String everyDayShowWafaDialog = "everyDayShowWafaDialog"; // 是否需要每天弹出wafa的下载奖励
    public static String everyDayShowRandomDay = "everyDayShowRandomDay";
    public static String everyDayShowRandomPopularTime = "everyDayShowRandomPopularTime"; // 是否让高峰时段随机出现
    /**
     * Not the same key as FIRST_OPEN_TIME, so each holds its own value.
     */
    public static String appInstallTime = "appInstallTime"; // 记录app安装时间
    /**
     * The stored string ends in upper-case IM, unlike the field name; lookups must use the exact
     * string.
     */
    public static String everyDayGoImList = "everyDayGoIMList"; // 是否每天进入消息列表
    /**
     * The key string begins with a capital V, unlike the field name.
     */
    public static String vipActivityShowDialog = "VipActivityShowDialog";
    public static String showMatchCardDialog = "showMatchCardDialog";
    public static String showSvipDialogEveryDay = "showSvipDialogEveryDay";
    public static String svipGuideView = "svipGuideView";
    /**
     * Separate from KEY_SLIDE_GUIDE_SHOWN; each string names its own entry.
     */
    public static String showSlideGuideView = "showSlideGuideView"; // 是否显示了滑动引导
    public static String showStatusGuideView = "showStatusGuideView"; // 是否显示了切换状态引导
    public static String showPersonGuideView = "showPersonGuideView"; // 是否显示了个人中心引导
    /**
     * The key string starts with a capital F, and it is a different key from SVIP_FIRST_DATE.
     */
    public static String firstShowSvipDialogDate = "FirstShowSvipDialogDate";
    public static String needShowChooseGirlLike = "needShowChooseGirlLike";
    public static String linkNum = "linkNum";
    public static String showGoldDialog = "showGoldDialog"; // 判断是否应该弹出金币弹窗

    public static String localBuyVip = "localBuyVip";
    /**
     * Both gpData keys store under a lower-case "gpdata" prefix, unlike their field names. Neither
     * shares a value with SKU_DETAILS_INAPP or SKU_DETAILS_SUBS.
     */
    public static String gpDataInApp = "gpdataInApp";
    public static String gpDataForSub = "gpdataForSub"; // 包月支付

    /**
     * Separate from MARKED_USER_IDS; a value written under one is not read through the other.
     */
    public static String reportUserIdList = "reportUserIdList"; // 举报用户列表
    public static String reportVsIdList = "reportVsIdList";

    public static String blockVsList = "blockVsList"; // 屏蔽用户id
    /**
     * inApplication, systemMessage and homeGuide store under all-upper-case strings with no word
     * breaks. HOMEGUIDE is a different key from SHOW_HOME_GUIDE.
     */
    public static String inApplication = "INAPPLICATION";
    /**
     * The key string spells GP in capitals, unlike the field name.
     */
    public static String isGpAccount = "isGPAccount"; // 是否在使用google账号
    public static String systemMessage = "SYSTEMMESSAGE";
    public static String isLoginSvip = "isLoginSvip";
    public static String homeGuide = "HOMEGUIDE";

    public static String isSubscribe = "isSubscribe"; // 是否包月？
    /**
     * Both start-time keys use upper-case strings; the second one's string starts with Bao
     * followed by VIPSTARTTIME.
     */
    public static String vipStartTime = "VIPSTARTTIME"; // vip开始时间
    public static String isPayDiamond = "isPayDiamond";
    public static String baoVipStartTime = "BaoVIPSTARTTIME"; // 保vip开始时间
    /**
     * The key string has a lower-case "in" where the field name has "In".
     */
    public static String isReplaceInCallShowDialog = "isReplaceinCallShowDialog";
    /**
     * The key string is fully upper case, unlike the field name.
     */
    public static String message999 = "MESSAGE999";
    public static String getSvipFileSize = "getSvipFileSize";
    public static String googleAdId = "googleAdId";
    public static String svipDownLoadPath = "svipDownLoadPath";

    public static String firstPayDialog = "firstPayDialog";
    /**
     * The key string starts with a capital P and reads "Form", not "From"; lookups must use that
     * exact spelling.
     */
    public static String payDiamondFromSvip = "PayDiamondFormSvip";
    public static String channel = "channel";
    public static String payCount = "payCount";
    public static String campaign = "campaign";
    public static String hadShowReviewDialog = "hadShowReviewDialog";
    public static String firstPayStr = "firstPayStr";
    /**
     * The key string uses underscores between its words.
     */
    public static String robotBlackPayInfo = "robot_black_payInfo";
    /**
     * Not the same key as SEND_SYSTEM_MESSAGE; each string names its own entry.
     */
    public static String sendSendSystemMessage = "sendSendSystemMessage";
    /**
     * The key string capitalises the S in "Self", unlike the field name.
     */
    public static String myselfZegoNum = "mySelfZegoNum";
    public static String hadClickGoGp = "hadClickGoGp";
    /**
     * zegoToken, TOKEN_KEY and imTokenKey are three distinct keys.
     */
    public static String zegoToken = "zegoToken";

    public static String hadOpenGoGpData = "hadOpenGoGpData";
    /**
     * The key string is all lower case. It is also distinct from KEY_LANGUAGE, KEY_SELECTED_LANG
     * and LANGUAGE_SELECTED.
     */
    public static String myLanguage = "mylanguage";
    public static String hadOpenMainActivityFirst = "hadOpenMainActivityFirst";
    /**
     * The key string is spelled "myCuntry", unlike the field name; it must stay exactly that to
     * match stored data.
     */
    public static String myCountry = "myCuntry";
    public static String hadOneFreeCaht = "hadOneFreeCaht";
    /**
     * The key string uses snake case rather than the field's camel case.
     */
    public static String deviceId = "device_id";

    /**
     * The key string ends in upper-case IVBox, unlike the field name.
     */
    public static String hadClickIvBox = "hadClickIVBox";

    public static String buyVipTime = "buyVipTime";


    /**
     * hadClickVideoState and hadClickVideoState2 are separate keys with separate values.
     */
    public static String hadClickVideoState = "hadClickVideoState";

    public static String clickBaoNum = "clickBaoNum";
    public static String listLanguage = "listLanguage";
    public static String listLanguageAcronym = "listLanguageAcronym";
    public static String showHomeTab = "showHomeTab";
    /**
     * The key string is entirely lower case.
     */
    public static String usActivityBuyFreeVip = "usactivitybuyfreevip";
    public static String hadClickVideoState2 = "hadClickVideoState2";

    // Keys named in upper case by the zaya-style screens; each stores under its own name.
    public static String BACK_GUIDE_COUNT = "BACK_GUIDE_COUNT";
    public static String BEVIP_DIALOG_SHOWN = "BEVIP_DIALOG_SHOWN";
    public static String DAILY_COUNT = "DAILY_COUNT";
    public static String FIRST_OPEN_TIME = "FIRST_OPEN_TIME";
    public static String HAS_RATED = "HAS_RATED";
    public static String IM_REFRESH_DATE = "IM_REFRESH_DATE";
    public static String IS_BLACK_USER = "IS_BLACK_USER";
    public static String IS_FIRST_LINK = "IS_FIRST_LINK";
    public static String KEY_AGENT_RENEWAL_GUIDE = "KEY_AGENT_RENEWAL_GUIDE";
    public static String KEY_CHAT_CENTER_GUIDE = "KEY_CHAT_CENTER_GUIDE";
    public static String KEY_CHAT_CENTER_RECORD = "KEY_CHAT_CENTER_RECORD";
    public static String KEY_CHAT_CENTER_TIP = "KEY_CHAT_CENTER_TIP";
    public static String KEY_CHAT_GUIDE_WORDS_DISABLED = "KEY_CHAT_GUIDE_WORDS_DISABLED";
    public static String KEY_CLICK_GUIDE_SHOWN = "KEY_CLICK_GUIDE_SHOWN";
    public static String KEY_GM_TEST_COUNT = "KEY_GM_TEST_COUNT";
    public static String KEY_GM_TEST_DONE = "KEY_GM_TEST_DONE";
    public static String KEY_GM_TEST_ENABLED = "KEY_GM_TEST_ENABLED";
    public static String KEY_GUIDE_ENABLED = "KEY_GUIDE_ENABLED";
    public static String KEY_HOME_CHAT_COUNT = "KEY_HOME_CHAT_COUNT";
    public static String KEY_HOME_CHAT_ENABLED = "KEY_HOME_CHAT_ENABLED";
    public static String KEY_HOME_CHAT_GUIDE = "KEY_HOME_CHAT_GUIDE";
    public static String KEY_HOME_TUTORIAL_SHOWN = "KEY_HOME_TUTORIAL_SHOWN";
    public static String KEY_LANGUAGE = "KEY_LANGUAGE";
    public static String KEY_LANGUAGE_SELECT_SHOWN = "KEY_LANGUAGE_SELECT_SHOWN";
    public static String KEY_LAST_DIALOG_DATE = "KEY_LAST_DIALOG_DATE";
    public static String KEY_MATCH_CARD_RECEIVED = "KEY_MATCH_CARD_RECEIVED";
    public static String KEY_MATCH_GUIDE_FIRST = "KEY_MATCH_GUIDE_FIRST";
    public static String KEY_NEW_USER_PUSH = "KEY_NEW_USER_PUSH";
    /**
     * The date and the count are kept under two separate keys, apart from
     * everyDayShowRandomPopularTime.
     */
    public static String KEY_RANDOM_POPULAR_LAST_DATE = "KEY_RANDOM_POPULAR_LAST_DATE";
    public static String KEY_RANDOM_POPULAR_SHOW_COUNT = "KEY_RANDOM_POPULAR_SHOW_COUNT";
    public static String KEY_RECORD_TIME = "KEY_RECORD_TIME";
    public static String KEY_ROBOT_CALL_SHOWN = "KEY_ROBOT_CALL_SHOWN";
    public static String KEY_ROBOT_CHAT_RECORD = "KEY_ROBOT_CHAT_RECORD";
    public static String KEY_ROBOT_CHAT_SHOWN = "KEY_ROBOT_CHAT_SHOWN";
    public static String KEY_SELECTED_LANG = "KEY_SELECTED_LANG";
    public static String KEY_SKIP_MATCH_GUIDE = "KEY_SKIP_MATCH_GUIDE";
    public static String KEY_SLIDE_GUIDE_SHOWN = "KEY_SLIDE_GUIDE_SHOWN";
    public static String KEY_WAFA_DATE = "KEY_WAFA_DATE";
    public static String KEY_WAFA_DOWNLOADED = "KEY_WAFA_DOWNLOADED";
    public static String LANGUAGE_SELECTED = "LANGUAGE_SELECTED";
    public static String LAST_RESET_DATE = "LAST_RESET_DATE";
    public static String LOGIN_INFO = "LOGIN_INFO";
    public static String MARKED_USER_IDS = "MARKED_USER_IDS";
    public static String RANDOM_COUNT = "RANDOM_COUNT";
    public static String RATE_DIALOG_DATE = "RATE_DIALOG_DATE";
    public static String SEND_SYSTEM_MESSAGE = "SEND_SYSTEM_MESSAGE";
    public static String SHOW_BACK_GUIDE = "SHOW_BACK_GUIDE";
    public static String SHOW_HOME_GUIDE = "SHOW_HOME_GUIDE";
    public static String SKU_DETAILS_INAPP = "SKU_DETAILS_INAPP";
    public static String SKU_DETAILS_SUBS = "SKU_DETAILS_SUBS";
    /**
     * Distinct from showSvipDialogEveryDay; each string names its own entry.
     */
    public static String SVIP_DIALOG_DATE = "SVIP_DIALOG_DATE";
    public static String SVIP_FIRST_DATE = "SVIP_FIRST_DATE";
    public static String TOKEN_KEY = "TOKEN_KEY";
    public static String VIP_DIALOG_DISMISSED = "VIP_DIALOG_DISMISSED";
    public static String VIP_OFFER_START_TIME = "VIP_OFFER_START_TIME";
    public static String WAFA_DOWNLOAD_CLICK_DATE = "WAFA_DOWNLOAD_CLICK_DATE";
    public static String WAFA_DOWNLOAD_REWARDED = "WAFA_DOWNLOAD_REWARDED";
    public static String WAFA_REWARD = "WAFA_REWARD";
    public static String guidePointShown = "guidePointShown";
    public static String imTokenKey = "imTokenKey";
}
