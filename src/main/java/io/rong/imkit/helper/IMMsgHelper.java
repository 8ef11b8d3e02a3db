/*
 * Handles each incoming chat message. It first caches the sender's profile in the local database,
 * then shows an in-app push window with a preview of the message unless one of several checks
 * stops it. onReceived drives the flow, calling insertRongUserInfo first and
 * showRobotMessagePushDialog last. The connect time passed in decides whether a message arrived
 * too soon after connecting to be shown.
 */
package io.rong.imkit.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.soltenor.service.db.DBService;

import app.socket.ServiceLocator;
import lib.app.core.common.ActivityStack;
import app.config.state.AppState;

import io.rong.imkit.rongim.ConversationActivity;
import io.rong.imkit.unuiprovider.RongCustomMessageManager;
import io.rong.imkit.widget.RobotMessagePushWindow;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class IMMsgHelper {

    public static long mlastTime;

    /**
     * A profile is stored only when the message carries user info with a non-empty portrait URI
     * and no row exists yet for that user id; an existing row is never updated here.
     */
    private static void insertRongUserInfo(Message message) {

        if (null != message && null != message.getContent() &&
                null != message.getContent().getUserInfo()) {
            io.rong.imlib.model.UserInfo rUserInfo = message.getContent().getUserInfo();

            String imageUri = rUserInfo.getPortraitUri() == null ? null : rUserInfo.getPortraitUri().toString();
            if (!TextUtils.isEmpty(imageUri)) {

                if (ServiceLocator.getService(DBService.class).queryUserInfo(rUserInfo.getUserId()) == null) {
                    ServiceLocator.getService(DBService.class)
                            .insertRongUserInfo(rUserInfo.getUserId(), rUserInfo.getName(), imageUri);
                }
            }
        }
    }

    public static void onReceived(Message message, long mConnectTime) {

        RongCustomMessageManager.getDate(message);
        // Profile caching comes before all the early returns, so it runs for every message even
        // when no window is shown.
        insertRongUserInfo(message);

        Activity currentActivity = ActivityStack.getInstance().getTopActivity();

        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            return;
        } else {

            // For example, a connection at 10 000 ms and a message at 15 000 ms give 5 000 < 6
            // 000, so the message is dropped; a message at 17 000 ms passes this check.
            if ((System.currentTimeMillis() - mConnectTime) < 6 * 1000L) {
                // 短时间内透过去的消息要干掉
                return;
            }

            // 已在会话页面时不弹推送窗口
            if (currentActivity instanceof ConversationActivity) {
                return;
            }

            if (AppState.pushWindowBlocked) {
                return;
            }

            showRobotMessagePushDialog(message);
            return;
        }
    }

    // 文本、语音、图片消息弹出推送窗口
    private static void showRobotMessagePushDialog(Message message) {

        MessageContent lastMsgContent = message.getContent();
        // A text message shows its body, while voice and image show fixed labels; any other
        // content type, or a message without user info, shows nothing.
        if (lastMsgContent instanceof TextMessage || lastMsgContent instanceof ImageMessage || lastMsgContent instanceof VoiceMessage) {

            UserInfo userInfo = lastMsgContent.getUserInfo();
            if (userInfo != null) {
                if (lastMsgContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) lastMsgContent;
                    RobotMessagePushWindow.getInstance().showPushWindow(userInfo, textMessage.getContent());
                } else if (lastMsgContent instanceof VoiceMessage) {
                    RobotMessagePushWindow.getInstance().showPushWindow(userInfo, "[Voice]");
                } else if (lastMsgContent instanceof ImageMessage) {
                    RobotMessagePushWindow.getInstance().showPushWindow(userInfo, "[Photo]");

                }
            }
        }
    }

    private static void sendBehavior(Message message) {
    }

}
