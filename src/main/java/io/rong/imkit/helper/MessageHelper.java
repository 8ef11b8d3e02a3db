/*
 * Extracts robot metadata from a chat message. The content is serialized with Gson, the JSON
 * string held in its extra field is read out, and that string is parsed into a RobotMessageBean.
 * getLastRobotMessageBean picks the field name by content type and getRobotMessageBean does the
 * parsing. Null comes back whenever the type, the field or the required keys are missing.
 */
package io.rong.imkit.helper;

import com.google.gson.Gson;

import app.ui.media.Logger;

import io.rong.imkit.bean.RobotMessageBean;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {

    //获取最后一条消息中的robot信息
    public static RobotMessageBean getLastRobotMessageBean(Message lastMessage) {

        RobotMessageBean robotMessageBean = null;
        // lastMessage must not be null, because its content is read directly. Content types other
        // than text, voice and image skip both branches and return null.
        if (lastMessage.getContent() instanceof TextMessage || lastMessage.getContent() instanceof VoiceMessage) {
            String extra = null;
            MessageContent msgContent = lastMessage.getContent();
            try {
                // Gson leaves null fields out by default, so a message without extra has no such
                // key; getString then throws, and the catch logs the error and returns null.
                extra = new JSONObject(new Gson().toJson(msgContent)).getString("extra");
                robotMessageBean = getRobotMessageBean(robotMessageBean, extra);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logWarning("RobotMsg" , "JSONException  " +e.getMessage());
            }
        } else if (lastMessage.getContent() instanceof ImageMessage) {
            //图片extra字段为mExtra
            String mExtra = null;
            MessageContent msgContent = lastMessage.getContent();
            try {
                mExtra = new JSONObject(new Gson().toJson(msgContent)).getString("mExtra");
                robotMessageBean = getRobotMessageBean(robotMessageBean, mExtra);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logWarning("RobotMsg" , "JSONException  " + e.getMessage());
            }
        }
        return robotMessageBean;
    }

    /**
     * 解析RobotMessageBean
     */
    private static RobotMessageBean getRobotMessageBean(RobotMessageBean robotMessageBean, String extra) throws JSONException {
        // A bean is built only when both msgId and angleUserId are present, and the other three
        // keys may be absent and stay null. For example, {"msgId":"a","angleUserId":"b"} gives a
        // bean with a null robotType, while {"msgId":"a"} returns the passed-in value unchanged.
        if (extra != null) {
            JSONObject jsonObject = new JSONObject(extra);
            String msgId = jsonObject.has("msgId") ? jsonObject.getString("msgId") : null;
            String angleUserId = jsonObject.has("angleUserId") ? jsonObject.getString("angleUserId") : null;
            String angleAppId = jsonObject.has("angleAppId") ? jsonObject.getString("angleAppId") : null;
            String robotType = jsonObject.has("robotType") ? jsonObject.getString("robotType") : null;
            String extendType = jsonObject.has("extendType") ? jsonObject.getString("extendType") : null;
            if ((msgId != null && angleUserId != null)) {
                robotMessageBean = new RobotMessageBean();
                robotMessageBean.msgId = msgId;
                robotMessageBean.angleUserId = angleUserId;
                robotMessageBean.robotType = robotType;
                robotMessageBean.extendType = extendType;
                robotMessageBean.angleAppId = angleAppId;
            }
        }
        return robotMessageBean;
    }
}
