/*
 * Holds analytics event names as public static final String constants and nothing else: there are
 * no methods and no state beyond these literals. The earlier constants each carry a note giving
 * the screen, the action and the literal. The later ones mostly carry none, and their values mix
 * the Zaya_ prefix, a lowercase zaya_ prefix and no prefix, along with varied casing, so callers
 * get the literal and not the Java name. MembersPaymentMethodCancelRepeat holds the same literal
 * as MembersPaymentMethodCancel, so those two names give one event. HomeRandomClick and
 * HomeRandomClickRepeat differ only in the case of one letter, so they are distinct strings.
 */
package com.soltenor.zaya.common.analytics;

/**
 * Instances carry nothing, since every member is static. Each field is a constant variable, so its
 * value is copied into every class that reads it when that class is built. After changing a
 * literal here, rebuild the callers too, or they keep using the old string.
 */
public class AnalyticsEvents {

    // 退出频道消息 变量名：ExitChannelMessage2005
    public static final String ExitChannelMessage2005 = "ExitChannelMessage2005";

    // 会员页：曝光成功 变量名：Zaya_memberspage_open_success
    public static final String MembersPageOpenSuccess = "Zaya_memberspage_open_success";
    // 会员页：支付成功 变量名：Zaya_members_pay_success
    public static final String MembersPaySuccess = "Zaya_members_pay_success";
    // 会员页：支付失败 变量名：Zaya_members_pay_failed
    public static final String MembersPayFailed = "Zaya_members_pay_failed";
    // 会员页：退出成功 变量名：Zaya_memberspage_out_success
    public static final String MembersPageOutSuccess = "Zaya_memberspage_out_success";
    // 会员页：支付方法取消 变量名：Zaya_members_payment_method_cancel
    public static final String MembersPaymentMethodCancel = "Zaya_members_payment_method_cancel";
    // 会员页：继续点击 变量名：Zaya_members_continue_click
    public static final String MembersContinueClick = "Zaya_members_continue_click";
    // 会员页：支付点击 变量名：Zaya_members_pay_click
    public static final String MembersPayClick = "Zaya_members_pay_click";

    // 钻石页：继续点击 变量名：Zaya_Diamonds_continue_click
    public static final String DiamondsContinueClick = "Zaya_Diamonds_continue_click";
    // 钻石页：支付点击 变量名：Zaya_Diamonds_pay_click
    public static final String DiamondsPayClick = "Zaya_Diamonds_pay_click";
    // 钻石页：支付方法取消 变量名：Zaya_Diamonds_payment_method_cancel
    public static final String DiamondsPaymentMethodCancel = "Zaya_Diamonds_payment_method_cancel";
    // 钻石页：曝光成功 变量名：Zaya_Diamonds_open_success
    public static final String DiamondsOpenSuccess = "Zaya_Diamonds_open_success";
    // 钻石页：支付成功 变量名：Zaya_Diamonds_pay_success
    public static final String DiamondsPaySuccess = "Zaya_Diamonds_pay_success";
    // 钻石页：支付失败 变量名：Zaya_Diamonds_pay_failed
    public static final String DiamondsPayFailed = "Zaya_Diamonds_pay_failed";
    // 钻石页：退出成功 变量名：Zaya_Diamonds_out_success
    public static final String DiamondsOutSuccess = "Zaya_Diamonds_out_success";
    // 支付结束 变量名：Zaya_pay_dockyFinish
    public static final String PayDockyFinish = "Zaya_pay_dockyFinish";

    // IM首页：消息曝光 变量名：Zaya_im_message_view
    public static final String ImMessageView = "Zaya_im_message_view";
    // 机器人：IM消息点击 变量名：Zaya_robot_im_message_click
    public static final String RobotImMessageClick = "Zaya_robot_im_message_click";
    // 机器人：IM回复点击 变量名：Zaya_robot_im_reply_click
    public static final String RobotImReplyClick = "Zaya_robot_im_reply_click";
    // 机器人：视频通话曝光 变量名：Zaya_robot_videocall_view
    public static final String RobotVideocallView = "Zaya_robot_videocall_view";
    // 机器人：视频通话接受点击 变量名：Zaya_robot_videocall_accept_click
    public static final String RobotVideocallAcceptClick = "Zaya_robot_videocall_accept_click";
    // 机器人：视频通话拒绝点击 变量名：Zaya_robot_videocall_decline_click
    public static final String RobotVideocallDeclineClick = "Zaya_robot_videocall_decline_click";
    // Z机器人：曝光 变量名：Zaya_Zrobot_view
    public static final String ZRobotView = "Zaya_Zrobot_view";
    // Z机器人：旋转点击 变量名：Zaya_Zrobot_spin_click
    public static final String ZRobotSpinClick = "Zaya_Zrobot_spin_click";
    // Z机器人：拨打点击 变量名：Zaya_Zrobot_call_click
    public static final String ZRobotCallClick = "Zaya_Zrobot_call_click";
    // Z机器人：拨打成功 变量名：Zaya_Zrobot_call_success
    public static final String ZRobotCallSuccess = "Zaya_Zrobot_call_success";

    // 登录：Google登录点击 变量名：Zaya_login_login_google_click
    public static final String LoginGoogleClick = "Zaya_login_login_google_click";
    // 登录：Facebook登录点击 变量名：Zaya_login_login_facebook_click
    public static final String LoginFacebookClick = "Zaya_login_login_facebook_click";
    // 登录：手机登录点击 变量名：Zaya_login_login_phone_click
    public static final String LoginPhoneClick = "Zaya_login_login_phone_click";
    // 登录：登录成功 变量名：Zaya_login_login_success
    public static final String LoginLoginSuccess = "Zaya_login_login_success";
    // 登录：登录失败 变量名：Zaya_login_login_failure
    public static final String LoginLoginFailure = "Zaya_login_login_failure";
    // 登录：填写资料成功 变量名：Zaya_login_inputinformation_success
    public static final String LoginInputInformationSuccess = "Zaya_login_inputinformation_success";

    // 会员页：支付方法取消 变量名：Zaya_members_payment_method_cancel
    public static final String MembersPaymentMethodCancelRepeat = "Zaya_members_payment_method_cancel";
    // 首页：打开登录页 变量名：Zaya_loginpage_visit
    public static final String LoginPageVisit = "Zaya_loginpage_visit";
    // 登录：快速登录点击 变量名：Zaya_login_quicklogin_click
    public static final String LoginQuickLoginClick = "Zaya_login_quicklogin_click";
    // 登录：登录成功 变量名：Zaya_login_success
    public static final String LoginSuccessPlain = "Zaya_login_success";


    // 首页：页面请求错误 变量名：Zaya_home_pageview_error
    public static final String HomePageviewError = "Zaya_home_pageview_error";
    // 首页：页面浏览 变量名：Zaya_home_pageview
    public static final String HomePageview = "Zaya_home_pageview";
    // 首页：主播入场 变量名：Zaya_home_anchor_click
    public static final String HomeAnchorClick = "Zaya_home_anchor_click";
    // 首页：主播点聊点击 变量名：Zaya_home_anchor_chat_click
    public static final String HomeAnchorChatClick = "Zaya_home_anchor_chat_click";
    // 首页：主播视频点击 变量名：Zaya_home_anchor_video_click
    public static final String HomeAnchorVideoClick = "Zaya_home_anchor_video_click";

    // 首页：弹窗展示 变量名：Zaya_home_window_view
    public static final String HomeWindowView = "Zaya_home_window_view";
    // 首页：弹窗点击 变量名：Zaya_home_window_click
    public static final String HomeWindowClick = "Zaya_home_window_click";
    // 首页：查看主播相册图片 变量名：Zaya_home_anchor_album_photo_click
    public static final String HomeAnchorAlbumPhotoClick = "Zaya_home_anchor_album_photo_click";
    // 首页：查看主播Pro图片 变量名：Zaya_home_anchor_secrets_photo_click
    public static final String HomeAnchorSecretsPhotoClick = "Zaya_home_anchor_secrets_photo_click";
    // 首页：查看主播Pro视频 变量名：Zaya_home_anchor_secrets_video_click
    public static final String HomeAnchorSecretsVideoClick = "Zaya_home_anchor_secrets_video_click";
    // 首页：Pro模块：照片点击解锁 变量名：Zaya_home_anchor_secrets_photounlock_click
    public static final String HomeAnchorSecretsPhotoUnlockClick = "Zaya_home_anchor_secrets_photounlock_click";
    // 首页：Pro模块：照片解锁成功 变量名：Zaya_home_anchor_secrets_photounlock_success
    public static final String HomeAnchorSecretsPhotoUnlockSuccess = "Zaya_home_anchor_secrets_photounlock_success";
    // 首页：Pro模块：视频点击解锁 变量名：Zaya_home_anchor_secrets_videounlock_click
    public static final String HomeAnchorSecretsVideoUnlockClick = "Zaya_home_anchor_secrets_videounlock_click";
    // 首页：Pro模块：视频解锁成功 变量名：Zaya_home_anchor_secrets_videounlock_success
    public static final String HomeAnchorSecretsVideoUnlockSuccess = "Zaya_home_anchor_secrets_videounlock_success";

    // 视频通话：结束 变量名：Zaya_videocall_end
    public static final String VideocallEnd = "Zaya_videocall_end";
    // 视频通话：挂断点击 变量名：Zaya_video_hangup_click
    public static final String VideoHangupClick = "Zaya_video_hangup_click";
    // 主播个人页：立即开聊 变量名：Zaya_home_starttalking_click
    public static final String HomeStartTalkingClick = "Zaya_home_starttalking_click";
    // 主播个人页：曝光成功 变量名：Zaya_home_anchor_view
    public static final String HomeAnchorView = "Zaya_home_anchor_view";
    // 主播个人页：购买主播 变量名：MetU_all_pay
    public static final String MetUAllPay = "MetU_all_pay";


    // 礼物页：送礼点击 变量名：Zaya_giftpage_send_click
    public static final String GiftPageSendClick = "Zaya_giftpage_send_click";
    // IM聊天页：礼物点击 变量名：Zaya_im_chatpage_gift_click
    public static final String ImChatpageGiftClick = "Zaya_im_chatpage_gift_click";
    // 礼物页：充值点击 变量名：Zaya_giftpage_recharge_click
    public static final String GiftPageRechargeClick = "Zaya_giftpage_recharge_click";
    // 视频通话页：进入送礼页 变量名：Zaya_videocall_gift_click
    public static final String VideocallGiftClick = "Zaya_videocall_gift_click";

    // 成功购买vip 变量名：Zaya_pay_vip_success
    public static final String PayVipSuccess = "Zaya_pay_vip_success";
    // 成功购买vip 变量名：Zaya_pay_vip_success_hadUserInfo
    public static final String PayVipSuccessHadUserInfo = "Zaya_pay_vip_success_hadUserInfo";

    // 成功购买钻石 变量名：Zaya_pay_diamond_success
    public static final String PayDiamondSuccess = "Zaya_pay_diamond_success";


    // 网络请求错误 变量名： Zaya_network_error
    public static final String NetworkError = "Zaya_network_error";

    // 购买vip成功 变量名：Zaya_GP_PaySuccess_vip0
    public static final String GpPaySuccessVip0 = "Zaya_GP_PaySuccess_vip0";
    // 购买vip成功 变量名：Zaya_GP_PaySuccess_vip1
    public static final String GpPaySuccessVip1 = "Zaya_GP_PaySuccess_vip1";
    // 签名授权成功vip 变量名：Zaya_GP_SignSuccess_vip_Our
    public static final String GpSignSuccessVipOur = "Zaya_GP_SignSuccess_vip_Our";
    // 签名授权失败vip  变量名：Zaya_GP_SignFali_vip_Our
    public static final String GpSignFailVipOur = "Zaya_GP_SignFali_vip_Our";

    // 购买钻石成功 变量名：Zaya_GP_PaySuccess_bean0
    public static final String GpPaySuccessBean0 = "Zaya_GP_PaySuccess_bean0";
    // 购买钻石成功 变量名：Zaya_GP_PaySuccess_bean1
    public static final String GpPaySuccessBean1 = "Zaya_GP_PaySuccess_bean1";
    // 签名授权成功钻石 变量名：Zaya_GP_SignSuccess_bean_Our
    public static final String GpSignSuccessBeanOur = "Zaya_GP_SignSuccess_bean_Our";
    // 签名授权失败钻石  变量名：Zaya_GP_SignFali_bean_Our
    public static final String GpSignFailBeanOur = "Zaya_GP_SignFali_bean_Our";

    // 首页刷出 变量名：Zaya_home_view
    public static final String HomeView = "Zaya_home_view";
    // 首页：点赞点击 变量名：Zaya_home_like_click
    public static final String HomeLikeClick = "Zaya_home_like_click";
    // 首页：左滑 变量名：Zaya_home_swipe_left
    public static final String HomeSwipeLeft = "Zaya_home_swipe_left";
    // 首页：右滑 变量名：Zaya_home_swipe_right
    public static final String HomeSwipeRight = "Zaya_home_swipe_right";

    // 首页：出现延迟 变量名：Zaya_home_time_delay
    public static final String HomeTimeDelay = "Zaya_home_time_delay";
    // IM首页：点击 变量名：Zaya_IM_click
    public static final String ImClick = "Zaya_IM_click";
    // IM首页：头像点击 变量名：Zaya_IM_avatar_click
    public static final String ImAvatarClick = "Zaya_IM_avatar_click";
    // 引导页：年龄选择下一步 变量名：Zaya_guide_age_continue_click
    public static final String GuideAgeContinueClick = "Zaya_guide_age_continue_click";
    // 引导页：交友状态下一步 变量名：Zaya_guide_relationship_continue_click
    public static final String GuideRelationshipContinueClick = "Zaya_guide_relationship_continue_click";
    // 引导页: 体型选择下一步 变量名：Zaya_guide_body_continue_click
    public static final String GuideBodyContinueClick = "Zaya_guide_body_continue_click";
    // 引导页: 立即开聊 变量名：Zaya_guide_start_talking_click
    public static final String GuideStartTalkingClick = "Zaya_guide_start_talking_click";

    // 模特基本信息页：打开 变量名：Zaya_anchor_profile_open_success
    public static final String AnchorProfileOpenSuccess = "Zaya_anchor_profile_open_success";


    // 聊天页 变量名：Zaya_IM_chatpage_view
    public static final String ImChatpageView = "Zaya_IM_chatpage_view";
    //模特个人页 变量名：Zaya_home_anchor_screenview
    public static final String HomeAnchorScreenView = "Zaya_home_anchor_screenview";
    //机器人IM消息发送成功 变量名 ：Zaya_robot_im_send_success
    public static final String RobotImSendSuccess = "Zaya_robot_im_send_success";


    // 登录：首页会员页打开成功 变量名：Zaya_login_homemembers_open_success
    public static final String LoginHomeMembersOpenSuccess = "Zaya_login_homemembers_open_success";
    // 聊天页：拍照/发视频点击 变量名：Zaya_IM_chatpage_photo_click
    public static final String ImChatpagePhotoClick = "Zaya_IM_chatpage_photo_click";
    // 聊天页：录音点击 变量名：Zaya_IM_chatpage_voice_click
    public static final String ImChatpageVoiceClick = "Zaya_IM_chatpage_voice_click";
    // 聊天页：视频通话点击次数 变量名：Zaya_IM_videocall_click
    public static final String ImVideocallClick = "Zaya_IM_videocall_click";
    // 首页：主播点赞点击 变量名：Zaya_home_anchor_like_click
    public static final String HomeAnchorLikeClick = "Zaya_home_anchor_like_click";
    // 聊天页：会员弹窗曝光 变量名：Zaya_IM_vipwindow_view
    public static final String ImVipWindowView = "Zaya_IM_vipwindow_view";
    // 弹窗中取消 变量名：Zaya_IM_vipwindow_cancel_click
    public static final String ImVipWindowCancelClick = "Zaya_IM_vipwindow_cancel_click";
    // 弹窗中点击开通会员 变量名：Zaya_IM_vipwindow_subscribe_click
    public static final String ImVipWindowSubscribeClick = "Zaya_IM_vipwindow_subscribe_click";


    // 权限页：曝光 变量名：Zaya_permission_view
    public static final String PermissionView = "Zaya_permission_view";
    // IM首页：消息点击 变量名：Zaya_im_message_click
    public static final String ImMessageClick = "Zaya_im_message_click";
    // IM首页：回复点击 变量名：Zaya_im_reply_click
    public static final String ImReplyClick = "Zaya_im_reply_click";
    // IM首页：视频邀请接受点击 变量名：Zaya_im_videocall_accept_click
    public static final String ImVideocallAcceptClick = "Zaya_im_videocall_accept_click";

    // IM首页：视频拨打点击 变量名：Zaya_im_videocall_click
    public static final String ImVideocallDialClick = "Zaya_im_videocall_click";
    // IM消息接收 变量名：Zaya_im_message_receive
    public static final String ImMessageReceive = "Zaya_im_message_receive";
    // 视频通话：连接成功 变量名：Zaya_videocall_success
    public static final String VideocallSuccess = "Zaya_videocall_success";
    // 视频通话：连接成功到通话界面打开时间差 变量名：Zaya_videocall_delay
    public static final String VideocallDelay = "Zaya_videocall_delay";


    /**
     * From here on the constants have no notes. This value writes "acceptLinkrequestfail" with a
     * lowercase "request". It pairs with LiveActivityAcceptLinkRequest and
     * LiveActivityAcceptLinkRequestSuccess further down, which use the same spelling.
     */
    public static final String LiveActivityAcceptLinkRequestFail = "Zaya_LiveActivity_acceptLinkrequestfail";
    /**
     * The value is the Java name with the Zaya_ prefix in front, the pattern most constants in
     * this block follow.
     */
    public static final String GetPushLinkMessage = "Zaya_GetPushLinkMessage";
    /**
     * The literal reads ParamsIsError while the Java name says ParamsError, so searches for this
     * event by string must use the literal.
     */
    public static final String GetEnterLinkMessageParamsError = "Zaya_GetEnterLinkMessageParamsIsError";
    /**
     * This and the next constant form a pair that differs only in MySelf versus Other, and both
     * keep the Zaya_ prefix.
     */
    public static final String MySelfEnterAgoraSuccess = "Zaya_MySelfEnterAgoraSuccess";
    public static final String OtherEnterAgoraSuccess = "Zaya_OtherEnterAgoraSuccess";
    /**
     * Unlike its neighbours, this value has no Zaya_ prefix and starts lowercase; otherwise it
     * matches the Java name.
     */
    public static final String OnFirstRemoteVideoDecoded = "onFirstRemoteVideoDecoded";
    /**
     * Start of a request, success and fail trio. The Java names say Succeeded and Failed, but the
     * values end in Success and Fail.
     */
    public static final String LiveActivityRequestLink = "Zaya_LiveActivityRequestLink";
    /**
     * This literal matches LiveActivityRequestLinkSuccess further down except for the Zaya_
     * prefix, so the two are separate strings.
     */
    public static final String LiveActivityRequestLinkSucceeded = "Zaya_LiveActivityRequestLinkSuccess";
    public static final String LiveActivityRequestLinkFailed = "Zaya_LiveActivityRequestLinkFail";
    /**
     * The value mixes case, with a lowercase "recharge" and a capitalised "Error", so it does not
     * equal a plain spelling of the Java name.
     */
    public static final String RechargeError = "Zaya_recharge_Error";
    public static final String LoginHadThreeApp = "Zaya_Login_HadThreeApp";
    /**
     * Base of a family: this value and the FromRobot and FromLianMain variants below share the
     * Zaya_GoLiveActivity stem. GoLiveActivityFrom later uses a lowercase zaya_ prefix, and
     * OpenLiveActivity uses no prefix at all.
     */
    public static final String GoLiveActivity = "Zaya_GoLiveActivity";
    public static final String GoLiveActivityFromRobot = "Zaya_GoLiveActivityFromRobot";
    // 从联麦message跳入
    public static final String GoLiveActivityFromLianMain = "Zaya_GoLiveActivity_FromLianMain";
    /**
     * This and the next constant use the Zaya_LiveActivity stem with no separator. The five after
     * them instead use "LiveActivity_" with an underscore and no Zaya_ prefix.
     */
    public static final String LiveActivityOnCreate = "Zaya_LiveActivityOnCreate";
    public static final String LiveActivityResume = "Zaya_LiveActivityResume";
    /**
     * The value lowercases "click" after the underscore, and the NoData variant below extends it
     * with "BecauseNoData".
     */
    public static final String LiveActivityClickCutCenter = "LiveActivity_clickCutCenter";
    public static final String LiveActivityClickCutCenterNoData = "LiveActivity_clickCutCenterBecauseNoData";
    /**
     * This and the next two request names have success counterparts later that drop the underscore
     * used here.
     */
    public static final String LiveActivityGetUserFreeVideoStatus = "LiveActivity_getUserFreeVideoStatus";
    public static final String LiveActivityGetUserInfoByVsId = "LiveActivity_getUserInfoByVsId";
    public static final String LiveActivityGetLinkPrice = "LiveActivity_getLinkPrice";
    //判断主播是不是黑名单
    public static final String IsBlackUser = "Zaya_IsBlackUser";
    /**
     * Complement of IsBlackUser: the two values differ only by the "Not" after the prefix.
     */
    public static final String NotIsBlackUser = "Zaya_NotIsBlackUser";
    /**
     * This and the next value write an uppercase IM inside Reply_IM, whereas the Java names use
     * Im.
     */
    public static final String ReplyImSuccess = "Zaya_Reply_IM_Success";
    public static final String ReplyImSendRobotSuccess = "Zaya_Reply_IM_SendRobot_Success";
    /**
     * This value capitalises each word between underscores, unlike the lowercase snake_case of the
     * matched and chatting values below.
     */
    public static final String PlayerError = "Zaya_Player_Error";
    /**
     * These four follow the lowercase snake_case style of the noted events at the top of the
     * class.
     */
    public static final String MatchedView = "Zaya_matched_view";
    public static final String MatchedAcceptClick = "Zaya_matched_accept_click";
    public static final String MatchedSkipClick = "Zaya_matched_skip_click";
    public static final String ChattingView = "Zaya_chatting_view";
    /**
     * Eight values: each number appears twice, and the FromIM or FromSocket suffix is the only
     * difference within each pair. All eight start lowercase and have no Zaya_ prefix.
     */
    public static final String Message2005FromIm = "message2005FromIM";
    public static final String Message2006FromIm = "message2006FromIM";
    public static final String Message2007FromIm = "message2007FromIM";
    public static final String Message2008FromIm = "message2008FromIM";
    public static final String Message2005FromSocket = "message2005FromSocket";
    public static final String Message2006FromSocket = "message2006FromSocket";
    public static final String Message2007FromSocket = "message2007FromSocket";
    public static final String Message2008FromSocket = "message2008FromSocket";
    /**
     * This and the next value use lowercase snake_case with the Zaya_ prefix, like MatchedView
     * above.
     */
    public static final String MinePageView = "Zaya_minepage_view";
    public static final String MessagePageView = "Zaya_messagepage_view";
    /**
     * Distinct from both GoLiveActivity and OpenLiveActivityFromLianMai: this value has no prefix
     * and a lowercase first letter.
     */
    public static final String OpenLiveActivity = "openLiveActivity";
    /**
     * Success counterpart of LiveActivityGetUserInfoByVsId, but written without the underscore
     * after LiveActivity.
     */
    public static final String LiveActivityGetUserInfoByVsIdSucceeded = "LiveActivityGetUserInfoByVsIdSuccess";
    /**
     * Success counterpart of LiveActivityGetLinkPrice, again with no underscore after
     * LiveActivity.
     */
    public static final String LiveActivityGetLinkPriceSucceeded = "LiveActivityGetLinkPriceSuccess";
    /**
     * This value starts with a lowercase "get" and has no LiveActivity part, unlike the request
     * value it follows up.
     */
    public static final String GetUserFreeVideoStatusSucceeded = "getUserFreeVideoStatusSuccess";
    /**
     * The literal writes "showRealUI" with a lowercase s and an uppercase UI.
     */
    public static final String LiveActivityShowRealUi = "LiveActivityshowRealUI";
    /**
     * This value ends in LianMai, while GoLiveActivityFromLianMain above ends in LianMain; the two
     * are separate strings.
     */
    public static final String OpenLiveActivityFromLianMai = "Zaya_OpenLiveActivityFromLianMai";
    /**
     * Start of an accept-click family: a plain View value, then FromRobot, FromLianMai and
     * FromMatch variants, all under Zaya_LiveActivity_.
     */
    public static final String LiveActivityAcceptClickView = "Zaya_LiveActivity_AcceptClickView";
    public static final String LiveActivityAcceptClickFromRobot = "Zaya_LiveActivity_AcceptClickFromRobot";
    public static final String LiveActivityAcceptClickFromLianMai = "Zaya_LiveActivity_AcceptClickFromLianMai";
    public static final String LiveActivityAcceptClickFromMatch = "Zaya_LiveActivity_AcceptClickFromMatch";
    /**
     * Request and success values of the accept-link flow. The fail value is the first constant of
     * this block, and all three write "Linkrequest" in lowercase.
     */
    public static final String LiveActivityAcceptLinkRequest = "Zaya_LiveActivity_acceptLinkrequest";
    public static final String LiveActivityAcceptLinkRequestSuccess = "Zaya_LiveActivity_acceptLinkrequestsuccess";

    /**
     * Error values with no prefix and an uppercase IM. ImAcceptLinkMessageError and
     * ImExitRoomMessageError further down follow the same pattern.
     */
    public static final String ImPayMessageError = "IMPayMessageError";
    public static final String ImRejectedLinkMessageError = "IMRejectedLinkMessageError";
    public static final String RequestForLianMError = "RequestForLianMError";
    public static final String ImRobotLinkMessageError = "IMRobotLinkMessageError";
    //	onUserOffline
    public static final String OnUserOffline = "onUserOffline";
    /**
     * Both values match their Java names, apart from the lowercase first letter of
     * appCallBackOneToOne.
     */
    public static final String AppCallBackOneToOne = "appCallBackOneToOne";
    public static final String JoinChannel = "JoinChannel";
    /**
     * A pair that differs only by LessThan2s versus MoreThan20s; both start lowercase and have no
     * prefix.
     */
    public static final String Message2007TimeLessThan2s = "message2007TimeLessThan2s";
    public static final String Message2007TimeMoreThan20s = "message2007TimeMoreThan20s";
    /**
     * Only the first of these three values has the Zaya_ prefix; the Anchor success and error
     * values have none.
     */
    public static final String RequestAcceptLink = "Zaya_RequestAcceptLink";
    public static final String AnchorRequestAcceptLinkSuccess = "AnchorRequestAcceptLinkSuccess";
    public static final String AnchorRequestAcceptLinkError = "AnchorRequestAcceptLinkError";
    /**
     * These equal LiveActivityRequestLinkSucceeded and LiveActivityRequestLinkFailed above minus
     * the Zaya_ prefix, so each is a separate string.
     */
    public static final String LiveActivityRequestLinkSuccess = "LiveActivityRequestLinkSuccess";
    public static final String LiveActivityRequestLinkFail = "LiveActivityRequestLinkFail";
    /**
     * Four outcomes of refusing: start, success, error and exception. The cancel family below has
     * only start, success and error.
     */
    public static final String RefuseLinkRequest = "refuseLinkRequest";
    public static final String RefuseLinkRequestSuccess = "refuseLinkRequestSuccess";
    public static final String RefuseLinkRequestError = "refuseLinkRequestError";
    public static final String RefuseLinkRequestException = "refuseLinkRequestException";
    public static final String CancelLinkRequest = "cancelLinkRequest";
    public static final String CancelLinkRequestSuccess = "cancelLinkRequestSuccess";
    public static final String CancelLinkRequestError = "cancelLinkRequestError";
    /**
     * Both values start lowercase and have no prefix.
     */
    public static final String MatchAnchorSuccess = "matchAnchorSuccess";
    public static final String MatchAnchorRequest = "matchAnchorRequest";
    /**
     * The literal keeps the Java name's spelling apart from its lowercase first letter.
     */
    public static final String RequestLinkCnameAnd2008NotSame = "requestLinkCnameAnd2008NotSame";
    /**
     * The literal spells NetWork with a capital W, unlike the Java name.
     */
    public static final String RequestNetworkTime = "requestNetWorkTime";
    /**
     * The value equals the Java name exactly.
     */
    public static final String AnchorAppList = "AnchorAppList";
    //Zaya_GetRobotZ
    public static final String GetRobotZ = "Zaya_GetRobotZ";
    /**
     * Paired with GetRobotZ above; both keep the Zaya_ prefix and the capital Z.
     */
    public static final String ClickAcceptRobotZ = "Zaya_ClickAcceptRobotZ";
    //AgoraEventHandler 错误的时候
    public static final String AgoraEventHandlerError = "Zaya_AgoraEventHandlerError";
    //拒绝连麦
    public static final String RejectedForLianM = "Zaya_RejectedForLianM";
    /**
     * Only the first of these two values lacks the Zaya_ prefix, though both Java names begin with
     * Get2008.
     */
    public static final String Get2008IsNotAtLiveActivity = "get2008IsNotAtLiveActivity";
    public static final String Get2008LiveActivityOnDestroy = "Zaya_get2008LiveActivityOnDestroy";
    public static final String LiveActivityGetImRejectedLink = "Zaya_LiveActivityGetIMRejectedLink";
    /**
     * The value ends in "_Double", with an underscore that the Java name does not have.
     */
    public static final String LiveActivityTokenDouble = "Zaya_LiveActivityToken_Double";
    public static final String Get2007IsLiveActivity = "Zaya_Get2007IsLiveActivity";
    /**
     * A snake_case click value followed by a camelCase error value, both under Zaya_.
     */
    public static final String LanguageClick = "Zaya_language_click";
    public static final String LanguageSelectActivityError = "Zaya_languageSelectActivity_Error";
    /**
     * Four values in which each Get name has a NotLiveActivity variant. The literals write IM
     * where the Java names write Im.
     */
    public static final String GetClickAcceptImFromAnchorApk = "Zaya_GetClickAcceptIMFromAnchorApk";
    public static final String GetClickAcceptImFromAnchorApkNotLiveActivity = "Zaya_GetClickAcceptIMFromAnchorApkNotLiveActivity";
    public static final String Get2008ImFromAnchorApk = "Zaya_Get2008IMFromAnchorApk";
    public static final String Get2008ImFromAnchorApkNotLiveActivity = "Zaya_Get2008IMFromAnchorApkNotLiveActivity";
    /**
     * Same letters as HomeRandomClickRepeat below but with an uppercase Z. String comparison is
     * case-sensitive, so these are different strings.
     */
    public static final String HomeRandomClick = "Zaya_home_random_click";
    /**
     * The value is the Java name with the Zaya_ prefix.
     */
    public static final String HadJoinChannel = "Zaya_HadJoinChannel";
    //用户刷出主播卡片曝光埋点 变量名:Zaya_view_home
    public static final String ViewHome = "Zaya_view_home";
    //HOME页面上的爱心点击 变量名:zaya_like_random
    public static final String LikeRandom = "zaya_like_random";
    //HOME页面上的叉号点击 变量名:zaya_skip_random
    public static final String SkipRandom = "zaya_skip_random";
    //随机匹配页面点击事件 变量名:zaya_click_random_new
    public static final String ClickRandomNew = "zaya_click_random_new";
    //随机匹配点击失败事件 变量名:zaya_click_random_new_fail
    public static final String ClickRandomNewFail = "zaya_click_random_new_fail";
    //首页 随机匹配点击事件 变量名:zaya_home_random_click
    public static final String HomeRandomClickRepeat = "zaya_home_random_click";

    /**
     * Uses the lowercase zaya_ prefix, unlike Zaya_GoLiveActivity and its From variants above.
     */
    public static final String GoLiveActivityFrom = "zaya_GoLiveActivity_From";
    /**
     * These two join the uppercase-IM error values that start at ImPayMessageError, again with no
     * prefix.
     */
    public static final String ImAcceptLinkMessageError = "IMAcceptLinkMessageError";
    public static final String ImExitRoomMessageError = "IMExitRoomMessageError";
    //点击 iv_zayaclub 变量名：clickiv_zayaclub
    public static final String ClickZayaClubIcon = "clickiv_zayaclub";
    //网络错误
    public static final String NetworkErrorBySelf = "zaya_network_error_byself";

    //match匹配失败 变量名：Zaya_match_failed
    public static final String MatchFailed = "Zaya_match_failed";
    //match点赞匹配失败 变量名：Zaya_match_like_failed
    public static final String MatchLikeFailed = "Zaya_match_like_failed";

    //status播放成功
    public static final String StatusPlaySuccess = "Zaya_status_play_success";
    //status播放结束
    public static final String StatusPlayFinish = "Zaya_status_play_Finish";

    //wafa广告：点击
    public static final String WafaAdClick = "Zaya_wafa_ad_click";
    //wafa广告：展示
    public static final String WafaShowed = "Zaya_wafa_showed";
    //wafa广告：点击下载
    public static final String WafaDownloadClick = "Zaya_wafa_download_click";

    //match视频播放成功
    public static final String MatchPlayVideoSuccess = "Zaya_match_playvideo_success";

    // ViewPageFragment
    public static final String ViewPageFragmentSelect = "ViewPageFragmentSelect";
    // AnchorStarFragment
    public static final String AnchorStarFragmentShow = "AnchorStarFragmentShow";
    // AnchorPopularListFragment
    public static final String AnchorPopularListFragmentShow = "AnchorPopularListFragmentShow";
    // CpListFragment
    public static final String CpListFragmentShow = "CpListFragmentShow";
    //UPI支付App数量
    public static final String UpiPayAppNum ="UPi_Pay_AppNum";
    //展示手机内安装几个支付软件
    public static final String UpiPayAppNumInPhone ="UPi_Pay_AppNum_InPhone";


    /**
     * The value equals the Java name, with no prefix.
     */
    public static final String ClickGoLiveLocalOnlineState = "ClickGoLiveLocalOnlineState";


    /**
     * Snake_case with the lowercase zaya_ prefix.
     */
    public static final String DomainUrlChannel ="zaya_domain_url_channel";
}
