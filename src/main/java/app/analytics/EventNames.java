/*
 * Defines the event-name strings for the analytics package as public static final String
 * constants, mostly grouped under headers by screen or feature: home, language, login, guide,
 * messages, personal page, payment, IM push, chat room, gifts, matching, live page, anchors,
 * robots and chatting. The class holds no state and no methods. Each field is a constant set from
 * a string literal, so the compiler copies its value into every class that reads it, and a changed
 * value reaches a caller only once that caller is recompiled. Values compare as exact,
 * case-sensitive strings, so several near-identical values below are distinct ids.
 */
package app.analytics;

/**
 * 统计的事件名称定义
 */
public class EventNames {

    /**
     * These two values use a lowercase zaya_ prefix, unlike the Zaya_ prefix of the home-page
     * block, so they never equal a Zaya_ value that shares the rest of the text.
     */
    public static final String LIKE_RANDOM = "zaya_like_random";
    public static final String SKIP_RANDOM = "zaya_skip_random";
    /**
     * Holds zaya_GoLiveActivity_From, while GO_LIVE_ACTIVITY_FROM further down holds
     * Zaya_GoLiveActivity_from; both the prefix and the last word differ in case, so String.equals
     * between the two returns false.
     */
    public static final String GO_LIVE_ACTIVITY_FROM_ALT = "zaya_GoLiveActivity_From";
    /**
     * Differs from HOME_RANDOM_CLICK only in the case of its first letter, zaya_ against Zaya_, so
     * the two constants name two separate ids.
     */
    public static final String HOME_RANDOM_CLICK_ALT = "zaya_home_random_click";
    public static final String CLICK_RANDOM_NEW = "zaya_click_random_new";
    public static final String CLICK_RANDOM_NEW_FAIL = "zaya_click_random_new_fail";
    public static final String DOMAIN_URL_CHANNEL = "zaya_domain_url_channel";

    /**
     * VIEW_HOME and HOME_VIEW hold different word orders, Zaya_view_home and Zaya_home_view, and
     * are therefore different ids.
     */
    public static final String VIEW_HOME = "Zaya_view_home";
    /**
     * Carries no Zaya_ prefix, so a filter on that prefix misses it, as it misses every other
     * unprefixed value in this class.
     */
    public static final String VIEW_PAGE_FRAGMENT_SELECT = "ViewPageFragmentSelect";
    public static final String HOME_PAGEVIEW = "Zaya_home_pageview";
    /**
     * Error counterpart of HOME_PAGEVIEW, formed by appending _error to the same value.
     */
    public static final String HOME_PAGEVIEW_ERROR = "Zaya_home_pageview_error";
    public static final String HOME_ANCHOR_CLICK = "Zaya_home_anchor_click";
    public static final String HOME_ANCHOR_VIEW = "Zaya_home_anchor_view";
    public static final String HOME_ANCHOR_SCREENVIEW = "Zaya_home_anchor_screenview";
    public static final String HOME_TIME_DELAY = "Zaya_home_time_delay";
    /**
     * The anchor-scoped like click; HOME_LIKE_CLICK holds a separate value without the anchor
     * segment.
     */
    public static final String HOME_ANCHOR_LIKE_CLICK = "Zaya_home_anchor_like_click";
    public static final String HOME_RANDOM_CLICK = "Zaya_home_random_click";
    public static final String HOME_VIEW = "Zaya_home_view";
    public static final String HOME_LIKE_CLICK = "Zaya_home_like_click";
    public static final String HOME_ANCHOR_ALBUM_PHOTO_CLICK = "Zaya_home_anchor_album_photo_click";
    public static final String HOME_STARTTALKING_CLICK = "Zaya_home_starttalking_click";
    public static final String HOME_ANCHOR_VIDEO_CLICK = "Zaya_home_anchor_video_click";
    public static final String HOME_ANCHOR_CHAT_CLICK = "Zaya_home_anchor_chat_click";
    public static final String HOME_WINDOW_VIEW = "Zaya_home_window_view";
    public static final String HOME_WINDOW_CLICK = "Zaya_home_window_click";
    /**
     * The secret photo and secret video values run in parallel: a plain click, an unlock click and
     * an unlock success for each media type, six values in all.
     */
    public static final String HOME_ANCHOR_SECRETS_PHOTO_CLICK = "Zaya_home_anchor_secrets_photo_click";
    public static final String HOME_ANCHOR_SECRETS_PHOTOUNLOCK_CLICK = "Zaya_home_anchor_secrets_photounlock_click";
    public static final String HOME_ANCHOR_SECRETS_PHOTOUNLOCK_SUCCESS = "Zaya_home_anchor_secrets_photounlock_success";
    public static final String HOME_ANCHOR_SECRETS_VIDEO_CLICK = "Zaya_home_anchor_secrets_video_click";
    public static final String HOME_ANCHOR_SECRETS_VIDEOUNLOCK_CLICK = "Zaya_home_anchor_secrets_videounlock_click";
    public static final String HOME_ANCHOR_SECRETS_VIDEOUNLOCK_SUCCESS = "Zaya_home_anchor_secrets_videounlock_success";

    /**
     * One value per swipe direction; both share the Zaya_home_swipe_ stem and differ only in the
     * final word.
     */
    public static final String HOME_SWIPE_LEFT = "Zaya_home_swipe_left";
    public static final String HOME_SWIPE_RIGHT = "Zaya_home_swipe_right";

    /**
     * 语言选择页
     */
    public static final String LANGUAGE_SELECT_ACTIVITY_ERROR = "Zaya_languageSelectActivity_Error";

    /**
     * 登录页
     */
    public static final String WAFA_SHOWED = "Zaya_wafa_showed";
    /**
     * Shares the Zaya_wafa_ stem with WAFA_SHOWED and WAFA_DOWNLOAD_CLICK, giving a shown,
     * ad-click and download-click set.
     */
    public static final String WAFA_AD_CLICK = "Zaya_wafa_ad_click";
    public static final String WAFA_DOWNLOAD_CLICK = "Zaya_wafa_download_click";
    public static final String LANGUAGE_CLICK = "Zaya_language_click";
    //登录页展示
    public static final String LOGIN_PAGE_VISIT = "Zaya_loginpage_visit";
    /**
     * Holds a login_homemembers value under the login header; it differs from
     * MEMBERS_PAGE_OPEN_SUCCESS in the payment block, which has no login segment.
     */
    public static final String LOGIN_HOME_MEMBERS_OPEN_SUCCESS = "Zaya_login_homemembers_open_success";
    //快速登录点击
    public static final String LOGIN_QUICKLOGIN_CLICK = "Zaya_login_quicklogin_click";
    /**
     * LOGIN_SUCCESS and LOGIN_LOGIN_SUCCESS hold different strings, Zaya_login_success and
     * Zaya_login_login_success; the doubled login_login_ stem recurs in the failure value and in
     * the three provider click values below.
     */
    public static final String LOGIN_SUCCESS = "Zaya_login_success";
    public static final String LOGIN_LOGIN_SUCCESS = "Zaya_login_login_success";
    public static final String LOGIN_LOGIN_FAILURE = "Zaya_login_login_failure";
    public static final String LOGIN_INPUT_INFORMATION_SUCCESS = "Zaya_login_inputinformation_success";


    /**
     * Capitalises Login in its value, unlike the lowercase login_ of its neighbours.
     */
    public static final String LOGIN_HAD_THREE_APP = "Zaya_Login_HadThreeApp";
    /**
     * Provider click values share the Zaya_login_login_ stem and end in google, facebook or phone
     * followed by _click.
     */
    public static final String LOGIN_GOOGLE_CLICK = "Zaya_login_login_google_click";
    public static final String LOGIN_FACEBOOK_CLICK = "Zaya_login_login_facebook_click";
    public static final String LOGIN_PHONE_CLICK = "Zaya_login_login_phone_click";

    /**
     * 引导页
     */
    public static final String GUIDE_AGE_CONTINUE_CLICK = "Zaya_guide_age_continue_click";
    /**
     * Each guide step's continue button has its own value; the last step uses start_talking in
     * place of continue.
     */
    public static final String GUIDE_RELATIONSHIP_CONTINUE_CLICK = "Zaya_guide_relationship_continue_click";
    public static final String GUIDE_BODY_CONTINUE_CLICK = "Zaya_guide_body_continue_click";
    public static final String GUIDE_START_TALKING_CLICK = "Zaya_guide_start_talking_click";

    /**
     * 消息页
     */
    public static final String MESSAGEPAGE_VIEW = "Zaya_messagepage_view";
    /**
     * These values write IM in capitals, while IM_CHATPAGE_GIFT_CLICK at the end of this block and
     * the im values in the next block use lowercase, so the two spellings never match.
     */
    public static final String IM_CLICK = "Zaya_IM_click";
    public static final String IM_AVATAR_CLICK = "Zaya_IM_avatar_click";
    public static final String IM_CHATPAGE_VIEW = "Zaya_IM_chatpage_view";
    public static final String IM_CHATPAGE_VOICE_CLICK = "Zaya_IM_chatpage_voice_click";
    public static final String IM_CHATPAGE_PHOTO_CLICK = "Zaya_IM_chatpage_photo_click";
    public static final String IM_VIDEOCALL_CLICK = "Zaya_IM_videocall_click";
    public static final String IM_VIPWINDOW_VIEW = "Zaya_IM_vipwindow_view";
    public static final String IM_VIPWINDOW_SUBSCRIBE_CLICK = "Zaya_IM_vipwindow_subscribe_click";
    public static final String IM_VIPWINDOW_CANCEL_CLICK = "Zaya_IM_vipwindow_cancel_click";
    public static final String IM_CHATPAGE_GIFT_CLICK = "Zaya_im_chatpage_gift_click";


    /**
     * 个人页
     */
    public static final String MINEPAGE_VIEW = "Zaya_minepage_view";
    /**
     * Grouped under the personal-page header, yet these values carry the im_ stem.
     */
    public static final String IM_MESSAGE_VIEW = "Zaya_im_message_view";
    public static final String IM_MESSAGE_CLICK = "Zaya_im_message_click";
    public static final String IM_VIDEOCALL_ACCEPT_CLICK = "Zaya_im_videocall_accept_click";
    /**
     * Zaya_im_videocall_click differs from IM_VIDEOCALL_CLICK's Zaya_IM_videocall_click only by
     * the case of im, so they are separate ids.
     */
    public static final String IM_VIDEOCALL_CLICK_ALT = "Zaya_im_videocall_click";
    public static final String IM_REPLY_CLICK = "Zaya_im_reply_click";
    public static final String IM_MESSAGE_RECEIVE = "Zaya_im_message_receive";
    /**
     * The GetClickAccept and Get2008 values come in pairs, one with a NotLiveActivity suffix and
     * one without, and keep CamelCase after the Zaya_ prefix.
     */
    public static final String GET_CLICK_ACCEPT_IM_FROM_ANCHOR_APK_NOT_LIVE_ACTIVITY = "Zaya_GetClickAcceptIMFromAnchorApkNotLiveActivity";
    public static final String HAD_JOIN_CHANNEL = "Zaya_HadJoinChannel";
    /**
     * Has no Zaya_ prefix, unlike the values around it.
     */
    public static final String CLICK_GO_LIVE_LOCAL_ONLINE_STATE = "ClickGoLiveLocalOnlineState";
    public static final String GET_CLICK_ACCEPT_IM_FROM_ANCHOR_APK = "Zaya_GetClickAcceptIMFromAnchorApk";
    public static final String GET_2008_IM_FROM_ANCHOR_APK_NOT_LIVE_ACTIVITY = "Zaya_Get2008IMFromAnchorApkNotLiveActivity";
    public static final String GET_2008_IM_FROM_ANCHOR_APK = "Zaya_Get2008IMFromAnchorApk";

    /**
     * 支付成功埋点
     */
    public static final String MEMBERS_PAGE_OPEN_SUCCESS = "Zaya_memberspage_open_success";
    /**
     * Members values pair open and out events with the steps between them: continue click, pay
     * click, payment-method cancel, then pay success or failure.
     */
    public static final String MEMBERS_PAGE_OUT_SUCCESS = "Zaya_memberspage_out_success";
    public static final String MEMBERS_PAYMENT_METHOD_CANCEL = "Zaya_members_payment_method_cancel";
    /**
     * Holds exactly the same string as MEMBERS_PAYMENT_METHOD_CANCEL, so an event sent under
     * either constant has the same id, and using both as case labels in one switch over a String
     * would not compile because the labels repeat.
     */
    public static final String MEMBERS_PAYMENT_METHOD_CANCEL_2 = "Zaya_members_payment_method_cancel";
    public static final String MEMBERS_PAY_CLICK = "Zaya_members_pay_click";
    public static final String MEMBERS_CONTINUE_CLICK = "Zaya_members_continue_click";
    public static final String MEMBERS_PAY_SUCCESS = "Zaya_members_pay_success";
    public static final String MEMBERS_PAY_FAILED = "Zaya_members_pay_failed";

    /**
     * The Diamonds values mirror the members set with a capital D, covering open, continue, pay
     * click, method cancel, success, failure and out.
     */
    public static final String DIAMONDS_OPEN_SUCCESS = "Zaya_Diamonds_open_success";
    public static final String DIAMONDS_CONTINUE_CLICK = "Zaya_Diamonds_continue_click";
    public static final String DIAMONDS_PAY_CLICK = "Zaya_Diamonds_pay_click";
    public static final String DIAMONDS_PAYMENT_METHOD_CANCEL = "Zaya_Diamonds_payment_method_cancel";
    public static final String DIAMONDS_PAY_SUCCESS = "Zaya_Diamonds_pay_success";
    public static final String DIAMONDS_PAY_FAILED = "Zaya_Diamonds_pay_failed";
    public static final String DIAMONDS_OUT_SUCCESS = "Zaya_Diamonds_out_success";


    public static final String PAY_DOCKY_FINISH = "Zaya_pay_dockyFinish";
    /**
     * PAY_VIP_SUCCESS and this value share a stem, this one adding a hadUserInfo suffix, so each
     * is its own id.
     */
    public static final String PAY_VIP_SUCCESS_HAD_USER_INFO = "Zaya_pay_vip_success_hadUserInfo";
    public static final String PAY_VIP_SUCCESS = "Zaya_pay_vip_success";
    public static final String PAY_DIAMOND_SUCCESS = "Zaya_pay_diamond_success";
    public static final String RECHARGE_ERROR = "Zaya_recharge_Error";
    /**
     * The GP_PaySuccess values end in a trailing 0 or 1 for the vip and bean kinds, four values in
     * all.
     */
    public static final String GP_PAY_SUCCESS_VIP1 = "Zaya_GP_PaySuccess_vip1";
    public static final String GP_PAY_SUCCESS_VIP0 = "Zaya_GP_PaySuccess_vip0";
    public static final String GP_PAY_SUCCESS_BEAN0 = "Zaya_GP_PaySuccess_bean0";
    public static final String GP_PAY_SUCCESS_BEAN1 = "Zaya_GP_PaySuccess_bean1";
    /**
     * GP_Sign values come as a success and a failure for each of vip and bean, each ending in
     * _Our.
     */
    public static final String GP_SIGN_SUCCESS_VIP_OUR = "Zaya_GP_SignSuccess_vip_Our";
    public static final String GP_SIGN_FAIL_VIP_OUR = "Zaya_GP_SignFali_vip_Our";
    public static final String GP_SIGN_SUCCESS_BEAN_OUR = "Zaya_GP_SignSuccess_bean_Our";
    public static final String GP_SIGN_FAIL_BEAN_OUR = "Zaya_GP_SignFali_bean_Our";

    /**
     * These three values use their own prefixes, MetU_ and UPi_, in place of Zaya_.
     */
    public static final String METU_ALL_PAY = "MetU_all_pay";
    public static final String UPI_PAY_APP_NUM = "UPi_Pay_AppNum";
    public static final String UPI_PAY_APP_NUM_IN_PHONE = "UPi_Pay_AppNum_InPhone";

    /**
     * Differs from NETWORK_ERROR_BY_SELF in the chat-room block, which has a lowercase zaya_
     * prefix and a _byself suffix.
     */
    public static final String NETWORK_ERROR = "Zaya_network_error";

    /**
     * 请求连麦 被拒绝
     */
    public static final String REQUEST_FOR_LIAN_M_ERROR = "RequestForLianMError";
    /**
     * Only the rejection value carries the Zaya_ prefix; REQUEST_FOR_LIAN_M_ERROR above is
     * unprefixed.
     */
    public static final String REJECTED_FOR_LIAN_M = "Zaya_RejectedForLianM";

    /**
     * im 服务器push Message
     */
    public static final String GET_ROBOT_Z = "Zaya_GetRobotZ";
    /**
     * In this IM push group the Get and ClickAccept values carry Zaya_, while openLiveActivity and
     * the IM...MessageError values do not.
     */
    public static final String CLICK_ACCEPT_ROBOT_Z = "Zaya_ClickAcceptRobotZ";
    public static final String OPEN_LIVE_ACTIVITY = "openLiveActivity";
    public static final String IM_ACCEPT_LINK_MESSAGE_ERROR = "IMAcceptLinkMessageError";
    public static final String GET_PUSH_LINK_MESSAGE = "Zaya_GetPushLinkMessage";
    public static final String IM_REJECTED_LINK_MESSAGE_ERROR = "IMRejectedLinkMessageError";
    public static final String IM_PAY_MESSAGE_ERROR = "IMPayMessageError";
    public static final String IM_EXIT_ROOM_MESSAGE_ERROR = "IMExitRoomMessageError";
    public static final String IM_ROBOT_LINK_MESSAGE_ERROR = "IMRobotLinkMessageError";
    public static final String GET_ENTER_LINK_MESSAGE_PARAMS_IS_ERROR = "Zaya_GetEnterLinkMessageParamsIsError";

    /**
     * 聊天室
     */
    public static final String ON_USER_OFFLINE = "onUserOffline";
    /**
     * This and ON_USER_OFFLINE hold bare lowerCamel values with no prefix.
     */
    public static final String ON_FIRST_REMOTE_VIDEO_DECODED = "onFirstRemoteVideoDecoded";
    public static final String ANCHOR_PROFILE_OPEN_SUCCESS = "Zaya_anchor_profile_open_success";
    public static final String PLAYER_ERROR = "Zaya_Player_Error";
    public static final String NETWORK_ERROR_BY_SELF = "zaya_network_error_byself";
    /**
     * Keeps Zaya_ with CamelCase, unlike the two unprefixed values above.
     */
    public static final String AGORA_EVENT_HANDLER_ERROR = "Zaya_AgoraEventHandlerError";

    /**
     * 打招呼、点赞、点青睐、点礼物界面
     */
    public static final String GIFT_PAGE_RECHARGE_CLICK = "Zaya_giftpage_recharge_click";
    /**
     * Gift page values cover the recharge and send buttons; VIDEOCALL_GIFT_CLICK uses a videocall
     * stem instead of giftpage.
     */
    public static final String GIFT_PAGE_SEND_CLICK = "Zaya_giftpage_send_click";
    public static final String VIDEOCALL_GIFT_CLICK = "Zaya_videocall_gift_click";

    /**
     * 匹配页面
     */
    public static final String REQUEST_NETWORK_TIME = "requestNetWorkTime";
    /**
     * The match block mixes unprefixed values such as requestNetWorkTime with Zaya_ ones such as
     * Zaya_RequestAcceptLink.
     */
    public static final String REQUEST_LINK_CNAME_AND_2008_NOT_SAME = "requestLinkCnameAnd2008NotSame";
    public static final String REQUEST_ACCEPT_LINK = "Zaya_RequestAcceptLink";
    public static final String ANCHOR_REQUEST_ACCEPT_LINK_SUCCESS = "AnchorRequestAcceptLinkSuccess";
    public static final String ANCHOR_REQUEST_ACCEPT_LINK_ERROR = "AnchorRequestAcceptLinkError";
    /**
     * GO_LIVE_ACTIVITY is the bare stem; the FromRobot and _FromLianMain values append a source,
     * and each resulting string is a separate id.
     */
    public static final String GO_LIVE_ACTIVITY = "Zaya_GoLiveActivity";
    public static final String GO_LIVE_ACTIVITY_FROM_ROBOT = "Zaya_GoLiveActivityFromRobot";
    public static final String GO_LIVE_ACTIVITY_FROM_LIAN_MAIN = "Zaya_GoLiveActivity_FromLianMain";
    /**
     * LiveActivityRequestLinkSuccess differs from LIVE_ACTIVITY_REQUEST_LINK_SUCCESS's
     * Zaya_LiveActivityRequestLinkSuccess only by the prefix; the constants ending in _EVENT hold
     * the unprefixed values, and the fail pair follows the same pattern.
     */
    public static final String LIVE_ACTIVITY_REQUEST_LINK_SUCCESS_EVENT = "LiveActivityRequestLinkSuccess";
    public static final String OPEN_LIVE_ACTIVITY_FROM_LIAN_MAI = "Zaya_OpenLiveActivityFromLianMai";
    public static final String LIVE_ACTIVITY_REQUEST_LINK_FAIL_EVENT = "LiveActivityRequestLinkFail";
    /**
     * Starts with lowercase get after the prefix, unlike GET_2007_IS_LIVE_ACTIVITY, and
     * GET_2008_IS_NOT_AT_LIVE_ACTIVITY has no prefix at all.
     */
    public static final String GET_2008_LIVE_ACTIVITY_ON_DESTROY = "Zaya_get2008LiveActivityOnDestroy";
    public static final String GET_2007_IS_LIVE_ACTIVITY = "Zaya_Get2007IsLiveActivity";
    public static final String GET_2008_IS_NOT_AT_LIVE_ACTIVITY = "get2008IsNotAtLiveActivity";

    public static final String GO_LIVE_ACTIVITY_FROM = "Zaya_GoLiveActivity_from";

    /**
     * 匹配页面
     */
    public static final String VIDEOCALL_SUCCESS = "Zaya_videocall_success";
    /**
     * Videocall values report a success, a delay and an end, each a separate id on the
     * Zaya_videocall_ stem.
     */
    public static final String VIDEOCALL_DELAY = "Zaya_videocall_delay";
    public static final String VIDEOCALL_END = "Zaya_videocall_end";

    /**
     * Live 页面
     */
    public static final String LIVE_ACTIVITY_TOKEN_DOUBLE = "Zaya_LiveActivityToken_Double";
    /**
     * Counterpart of MY_SELF_ENTER_AGORA_SUCCESS further down; JOIN_CHANNEL is unprefixed and
     * differs from HAD_JOIN_CHANNEL's Zaya_HadJoinChannel.
     */
    public static final String OTHER_ENTER_AGORA_SUCCESS = "Zaya_OtherEnterAgoraSuccess";
    public static final String JOIN_CHANNEL = "JoinChannel";
    /**
     * The accept-click values name their source, LianMai, Match or Robot, plus a separate View
     * value, all under the Zaya_LiveActivity_ stem.
     */
    public static final String LIVE_ACTIVITY_ACCEPT_CLICK_FROM_LIAN_MAI = "Zaya_LiveActivity_AcceptClickFromLianMai";
    public static final String LIVE_ACTIVITY_ACCEPT_CLICK_FROM_MATCH = "Zaya_LiveActivity_AcceptClickFromMatch";
    public static final String LIVE_ACTIVITY_ACCEPT_CLICK_FROM_ROBOT = "Zaya_LiveActivity_AcceptClickFromRobot";
    public static final String LIVE_ACTIVITY_ACCEPT_CLICK_VIEW = "Zaya_LiveActivity_AcceptClickView";
    /**
     * Unprefixed, and a different string from MESSAGE_2005_FROM_IM and MESSAGE_2005_FROM_SOCKET
     * below.
     */
    public static final String EXIT_CHANNEL_MESSAGE_2005 = "ExitChannelMessage2005";
    public static final String MY_SELF_ENTER_AGORA_SUCCESS = "Zaya_MySelfEnterAgoraSuccess";
    public static final String LIVE_ACTIVITY_ON_CREATE = "Zaya_LiveActivityOnCreate";
    public static final String LIVE_ACTIVITY_REQUEST_LINK = "Zaya_LiveActivityRequestLink";
    public static final String LIVE_ACTIVITY_REQUEST_LINK_SUCCESS = "Zaya_LiveActivityRequestLinkSuccess";
    public static final String LIVE_ACTIVITY_REQUEST_LINK_FAIL = "Zaya_LiveActivityRequestLinkFail";
    /**
     * Request, success and fail form a set twice here, once for requesting a link and once for
     * accepting a link request; the accept set is lowercase after the underscore.
     */
    public static final String LIVE_ACTIVITY_ACCEPT_LINK_REQUEST = "Zaya_LiveActivity_acceptLinkrequest";
    public static final String LIVE_ACTIVITY_ACCEPT_LINK_REQUEST_SUCCESS = "Zaya_LiveActivity_acceptLinkrequestsuccess";
    public static final String LIVE_ACTIVITY_ACCEPT_LINK_REQUEST_FAIL = "Zaya_LiveActivity_acceptLinkrequestfail";
    public static final String LIVE_ACTIVITY_GET_IM_REJECTED_LINK = "Zaya_LiveActivityGetIMRejectedLink";
    public static final String LIVE_ACTIVITY_RESUME = "Zaya_LiveActivityResume";
    /**
     * The refuse and cancel families are unprefixed; refuse has success, error and exception
     * outcomes while cancel has only success and error.
     */
    public static final String REFUSE_LINK_REQUEST = "refuseLinkRequest";
    public static final String REFUSE_LINK_REQUEST_SUCCESS = "refuseLinkRequestSuccess";
    public static final String REFUSE_LINK_REQUEST_ERROR = "refuseLinkRequestError";
    public static final String REFUSE_LINK_REQUEST_EXCEPTION = "refuseLinkRequestException";
    public static final String CANCEL_LINK_REQUEST = "cancelLinkRequest";
    public static final String CANCEL_LINK_REQUEST_SUCCESS = "cancelLinkRequestSuccess";
    public static final String CANCEL_LINK_REQUEST_ERROR = "cancelLinkRequestError";
    public static final String LIVE_ACTIVITY_CLICK_CUT_CENTER = "LiveActivity_clickCutCenter";
    /**
     * Appends BecauseNoData to LIVE_ACTIVITY_CLICK_CUT_CENTER's value, so the two are separate ids
     * sharing a stem.
     */
    public static final String LIVE_ACTIVITY_CLICK_CUT_CENTER_NO_DATA = "LiveActivity_clickCutCenterBecauseNoData";
    public static final String LIVE_ACTIVITY_GET_USER_FREE_VIDEO_STATUS = "LiveActivity_getUserFreeVideoStatus";
    /**
     * The 20s and 2s limits live only in the value text; no timing is checked here.
     */
    public static final String MESSAGE_2007_TIME_MORE_THAN_20S = "message2007TimeMoreThan20s";
    public static final String MESSAGE_2007_TIME_LESS_THAN_2S = "message2007TimeLessThan2s";
    /**
     * Eight values cross four message numbers with two sources, IM and Socket; for example
     * message2007FromSocket pairs number 2007 with source Socket.
     */
    public static final String MESSAGE_2005_FROM_IM = "message2005FromIM";
    public static final String MESSAGE_2006_FROM_IM = "message2006FromIM";
    public static final String MESSAGE_2007_FROM_IM = "message2007FromIM";
    public static final String MESSAGE_2008_FROM_IM = "message2008FromIM";
    public static final String MESSAGE_2005_FROM_SOCKET = "message2005FromSocket";
    public static final String MESSAGE_2006_FROM_SOCKET = "message2006FromSocket";
    public static final String MESSAGE_2007_FROM_SOCKET = "message2007FromSocket";
    public static final String MESSAGE_2008_FROM_SOCKET = "message2008FromSocket";
    /**
     * These live-page values pair a call, getUserInfoByVsId or getLinkPrice, with a Success value;
     * the call values put an underscore after LiveActivity and the Success values do not.
     */
    public static final String LIVE_ACTIVITY_GET_USER_INFO_BY_VS_ID = "LiveActivity_getUserInfoByVsId";
    public static final String LIVE_ACTIVITY_GET_LINK_PRICE = "LiveActivity_getLinkPrice";
    public static final String LIVE_ACTIVITY_SHOW_REAL_UI = "LiveActivityshowRealUI";
    public static final String LIVE_ACTIVITY_GET_LINK_PRICE_SUCCESS = "LiveActivityGetLinkPriceSuccess";
    public static final String LIVE_ACTIVITY_GET_USER_INFO_BY_VS_ID_SUCCESS = "LiveActivityGetUserInfoByVsIdSuccess";
    public static final String GET_USER_FREE_VIDEO_STATUS_SUCCESS = "getUserFreeVideoStatusSuccess";
    /**
     * Unprefixed; the match request and success values follow as a pair.
     */
    public static final String APP_CALLBACK_ONE_TO_ONE = "appCallBackOneToOne";
    public static final String MATCH_ANCHOR_SUCCESS = "matchAnchorSuccess";
    public static final String MATCH_ANCHOR_REQUEST = "matchAnchorRequest";

    /**
     * 主播相关
     */
    public static final String ANCHOR_APP_LIST = "AnchorAppList";
    /**
     * Anchor values are all unprefixed CamelCase, three of them ending in FragmentShow.
     */
    public static final String ANCHOR_POPULAR_LIST_FRAGMENT_SHOW = "AnchorPopularListFragmentShow";
    public static final String CP_LIST_FRAGMENT_SHOW = "CpListFragmentShow";
    public static final String ANCHOR_STAR_FRAGMENT_SHOW = "AnchorStarFragmentShow";

    /**
     * 埋点
     */
    public static final String IS_BLACK_USER = "Zaya_IsBlackUser";
    /**
     * Complements IS_BLACK_USER above; the two are separate ids.
     */
    public static final String NOT_IS_BLACK_USER = "Zaya_NotIsBlackUser";

    /**
     * 机器人图标埋点
     */
    public static final String ZROBOT_VIEW = "Zaya_Zrobot_view";
    /**
     * Robot icon values share the Zaya_Zrobot_ stem: view, call success, spin click and call
     * click.
     */
    public static final String ZROBOT_CALL_SUCCESS = "Zaya_Zrobot_call_success";
    public static final String ZROBOT_SPIN_CLICK = "Zaya_Zrobot_spin_click";
    public static final String ZROBOT_CALL_CLICK = "Zaya_Zrobot_call_click";

    public static final String REPLY_IM_SUCCESS = "Zaya_Reply_IM_Success";
    /**
     * Inserts SendRobot into REPLY_IM_SUCCESS's stem.
     */
    public static final String REPLY_IM_SEND_ROBOT_SUCCESS = "Zaya_Reply_IM_SendRobot_Success";

    /**
     * 主播机器人发送消息 robot_im_message
     */
    public static final String ROBOT_IM_MESSAGE_CLICK = "Zaya_robot_im_message_click";
    /**
     * Robot message values run click, reply click, then send success.
     */
    public static final String ROBOT_IM_REPLY_CLICK = "Zaya_robot_im_reply_click";
    public static final String ROBOT_IM_SEND_SUCCESS = "Zaya_robot_im_send_success";

    /**
     * 用户机器人发送消息 robot_videocall_id
     */
    public static final String ROBOT_VIDEOCALL_VIEW = "Zaya_robot_videocall_view";
    /**
     * The robot videocall view is followed by an accept and a decline click.
     */
    public static final String ROBOT_VIDEOCALL_ACCEPT_CLICK = "Zaya_robot_videocall_accept_click";
    public static final String ROBOT_VIDEOCALL_DECLINE_CLICK = "Zaya_robot_videocall_decline_click";

    public static final String MATCHED_VIEW = "Zaya_matched_view";
    public static final String MATCHED_ACCEPT_CLICK = "Zaya_matched_accept_click";
    public static final String MATCHED_SKIP_CLICK = "Zaya_matched_skip_click";
    /**
     * MATCH_FAILED and MATCH_LIKE_FAILED use a match_ stem, while the three values above use
     * matched_.
     */
    public static final String MATCH_FAILED = "Zaya_match_failed";
    public static final String MATCH_LIKE_FAILED = "Zaya_match_like_failed";
    public static final String MATCH_PLAYVIDEO_SUCCESS = "Zaya_match_playvideo_success";
    /**
     * All lowercase and unprefixed.
     */
    public static final String CLICK_IV_ZAYA_CLUB = "clickiv_zayaclub";
    /**
     * 聊接页面
     */
    public static final String CHATTING_VIEW = "Zaya_chatting_view";
    public static final String VIDEO_HANGUP_CLICK = "Zaya_video_hangup_click";
    public static final String STATUS_PLAY_SUCCESS = "Zaya_status_play_success";
    /**
     * Capitalises Finish, unlike STATUS_PLAY_SUCCESS.
     */
    public static final String STATUS_PLAY_FINISH = "Zaya_status_play_Finish";

    /**
     * Stands after the chatting block with no header of its own.
     */
    public static final String PERMISSION_VIEW = "Zaya_permission_view";
}
