/*
 * Defines the message object passed over an event bus: KEY names the event and map carries an
 * optional string payload. The static strings are the known KEY values. A sender sets KEY to one
 * of them, and receivers compare it with equals. Every listed value is distinct, so one KEY
 * identifies one event.
 */
package com.soltenor.service.data;

import java.io.Serializable;
import java.util.HashMap;

public class EventBusBaseData implements Serializable {

    /**
     * These fields are static but not final. They are therefore not compile-time constants and
     * cannot be case labels in a switch, and assigning one changes it for every sender and
     * receiver.
     */
    public static String LINKEVENT2008 = "1";//邀请连麦
    public static String IMNUMCHANGE = "2";//IM数量变化及Tab
    public static String RobotLinkInsertMessage = "3";//虚拟人连麦时插入消息
    public static String RejectedForLianM2006 = "4";//虚拟人拒绝连麦
    public static String AccountBalanceInsufficient = "5";//账户余额不足
    public static String ExitChannelMessage2005 = "6";//对方取消连麦
    public static String AccountBalanceChanged = "7";//账户余额变化
    public static String StartLiveActivity = "8";//开始直播
    public static String SpecialEffectGift = "9";//礼物特效
    public static String closeVipActivity = "10";//关闭VIP页面
    public static String bindPhone ="11" ;//绑定手机号
    public static String anchorStatusUpdate ="12" ;//主播状态更新
    public static String roomListUpdate ="13" ;//推荐列表更新
    public static String RobotStateUpDate ="14" ;//机器人状态更新
    public static String CameraPermission ="15" ;//相机权限
    public static String signSuccess ="16" ;//签到成功
    public static String goRecommend ="17" ;//推荐
    /**
     * Differs from goRecommend only in its value, which repeats the field name, as most of the
     * later keys do.
     */
    public static String goRecommend2 ="goRecommend2" ;//推荐
    public static String getBeanChange ="18" ;//获得金豆
    public static String CloseAllUnHomeActivity ="24" ;//关闭其他的页面
    public static String videoPlayerSetCurrentItem ="35" ;//切换主播
    public static String clickVideo ="39" ;//点击视频
    public static String ViewPage0 ="ViewPage0" ;//切换Fragment
    public static String RongIMListRefresh ="41" ;//融云消息列表刷新
    public static String goPopularFragment ="42" ;//跳转到人气榜
    public static String clickBaoNum ="44" ;//底标位置四个元素的切换
    public static String goFriendList ="33" ;//跳转到好友列表
    public static String showAnchorPopularGuide ="showAnchorPopularGuide" ;//显示主播排行榜引导
    public static String goMineFragmentWithGuide ="goMineFragmentWithGuide" ;//跳转到资料页并且显示引导

    //引导样式
    public static String goMatchStab ="goMatchStab" ;//跳转到匹配Tab
    public static String getMatchCard ="getMatchCard" ;//获取匹配卡

    public static String showSVIPBanner ="showSVIPBanner" ;//显示SVIP横幅
    public static String getLoginSvipMSg ="getLoginSvipMSg" ;//登陆流程获取SVIP信息
    public static String iv_bottom_guide ="iv_bottom_guide" ;//底部的svip引导框位置
    public static String goIMList ="goIMList" ;//聊天列表
    public static String svipRecharge ="svipRecharge" ;//SVIP充值
    public static String jumpToMineFragmentWithGuide ="jumpToMineFragmentWithGuide" ;//跳转到我
    //首页点亮的引导图
    public static String guideviewback_show ="guideviewback_show" ;



    public static String paySwitch ="paySwitch" ;//账户状态的切换


    public static String message2019 =  "2019";
    public static String message2020 =  "2020";


    public static String requestLinkRefreshState =  "requestLinkRefreshState";
    public static String refreshFreeLinkState =  "refreshFreeLinkState";

    public static String ReprotEvent =  "ReprotEvent";
    public static String zegoTokenError =  "zegoTokenError";
    public static String zegoTokenRefresh =  "zegoTokenRefresh";

    /**
     * Only instance fields are serialized, so KEY and map travel with the object while the static
     * keys do not.
     */
    public String KEY;
    /**
     * No constructor fills this, so it stays null unless the sender assigns it, and receivers
     * should check it before reading.
     */
    public HashMap<String, String> map;
}
