/*
 * Handles a robot-link IM message by starting a robot live session through IArgoraService, subject
 * to throttling and screen checks. The instance path drops messages that arrive within 6 s of the
 * IM connection time or of the last accepted message. It then hands the stored message to the
 * public static overload, which can also be called directly with any Message whose content is an
 * IMRobotLinkMessage.
 */
package io.rong.imkit.unuiprovider;

import android.app.Activity;
import android.text.TextUtils;

import com.soltenor.service.agora.IArgoraService;
import com.google.gson.Gson;

import app.socket.ServiceLocator;
import com.soltenor.service.rongim.RongImState;
import lib.app.core.common.ActivityStack;
import app.config.state.AppState;
import app.analytics.UserBehaviorTracker;
import com.dynamicload.framework.app.AppContextHolder;

import io.rong.imkit.api.IRongIMServiceImp;
import io.rong.imkit.custommessage.IMRobotLinkMessage;
import io.rong.imkit.custommessage.RobotBean;
import io.rong.imlib.model.Message;

import java.util.HashMap;

public class IMRobotLinkProvider extends UnUIProvider<IMRobotLinkMessage> {
    /**
     * Static, so the 6 s window is shared by all provider instances; it is set only when a message
     * passes both checks.
     */
    private static long lastTime;

    private void isRobotLinkMessage(IMRobotLinkMessage content) {
        //连接后6秒内数据不处理
        if (System.currentTimeMillis() - IRongIMServiceImp.mConnectTime < 6000L) {
            return;
        }
        //重复时间6秒内数据不处理
        if (System.currentTimeMillis() - lastTime < 6000L) {
            return;
        }
        lastTime = System.currentTimeMillis();
        // Passes the message field set by RongCustomMessageManager, not the content argument,
        // which selects the static overload.
        isRobotLinkMessage(message);
    }

    @Override
    public void getData(IMRobotLinkMessage messageContent) {
        isRobotLinkMessage(messageContent);
    }

    /**
     * Does nothing unless a live top activity exists, because its class name decides which screens
     * suppress the robot.
     */
    public static void isRobotLinkMessage(Message message) {
        Activity mActivity = ActivityStack.getInstance().getTopActivity();
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            String simpleName = mActivity.getClass().getSimpleName();//当前Activity类名
            IMRobotLinkMessage content = (IMRobotLinkMessage) message.getContent();
            String extra = content.getExtra();
            RobotBean bean = new Gson().fromJson(extra, RobotBean.class);
            if (bean == null) {
                HashMap<String, String> map = new HashMap<>();
                if (content.getExtra() == null) {
                    map.put("data", "data is null");
                } else {
                    map.put("data", content.getExtra());
                }
                UserBehaviorTracker.getInstance().trackAppEvent("IMRobotLinkMessageError", map);
                return;
            }
            // Suppressed while live, on VIP or purchase screens, and on CommonWebPage unless
            // isRobotZ is set.
            if (AppState.isLiving) {
                return;
            }
            if (simpleName.equals("VipActivity") || simpleName.equals("PurchaseActivity")) {//VIP页面 或者 钻石购买页面
                return;
            }
            if (simpleName.equals("CommonWebPage") && !bean.isRobotZ) {
                return;
            }

            // Robot and extend types overwrite the shared RongImState only when both are
            // non-empty.
            if (!TextUtils.isEmpty(bean.robotType) && !TextUtils.isEmpty(bean.extendType)) {
                RongImState.robotType = bean.robotType;
                RongImState.extendType = bean.extendType;
            }
            // isRobotZ forces robotStyleAbVersion to "2" before it is passed on.
            if (bean.isRobotZ) {
                bean.robotStyleAbVersion = "2";
            }
            ServiceLocator.getService(IArgoraService.class).startLiveFromRobot(AppContextHolder.getContext(), message.getSenderUserId(), bean.privateVideoUrl, bean.privatePhotoUrl, bean.rejectNotify, bean.msgId, bean.angleUserId, bean.robotStyleAbVersion);
        }
    }
}
