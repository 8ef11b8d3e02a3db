/*
 * Declares the instant messaging layer: init with a Context, connecting with a token, caching user
 * info, unread-count observers, the conversation list Fragment, and sending or inserting text,
 * tip, gift, link, VIP, system and feedback messages.
 */
package com.soltenor.service.rongim;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import lib.base.service.annotation.ImplementedBy;

import java.io.Serializable;

@ImplementedBy("io.rong.imkit.api.IRongIMServiceImp")
public interface IRongIMService extends Serializable {
    void init(Context app);

    //融云进入聊天页
    void startConversation(Activity activity, String targetId, String title);


    /**
     * Takes the same three values as setUserInfoProvider; the two differ only in what the
     * implementation does with them.
     */
    void refreshUserInfo(final String targetId, final String name, final String userPortrait);

    //链接IM
    void connection(String token);

    //自定义消息获取用户信息(cache)
    void setUserInfoProvider(final String targetId, final String name, final String userPortrait);


    //融云系统消息红点监听
    void addUnReadMessageCountChangedObserver();

    //融云系统移除红点监听
    void removeUnReadMessageCountChangedObserver();

    //退出融云
    void clear();

    String getSysPic();

    String getSysName();

    void setSystemUserInfo();

    //会话列表Fragment
    Fragment getConversationListFragment();

    //融云收到连麦或对方主动报备
    void insertLinkMessage(boolean isLinkMessage, String url, String content);


    void sendRobotZText(String targetId,String tip);

    void sendTipContent(String targetId,String tip);

    void sendGiftMessage(String targetId,String textId,String gifBegin,String gifTail);

    void sendLinkMessage(String targetId,String id,String url);

    void inserVipMessage(String messageId);


    void insertTextMessage(boolean isSelf,String from,String content);//插入文本消息

    void insertSystemMessage(String id);//插入系统消息

    void insertFeedBackMessage(String id);//插入反馈消息

    void sendSystemMessage();//发送系统消息

    void userReadAngleMessage(String userId, String roomId, String messageId);//Angle已读上报

    void notifyAnchor(String userId, String roomId, String avatar, String icon, int goodsId);//通知Angle连麦邀请



    void showIMPop();


}
