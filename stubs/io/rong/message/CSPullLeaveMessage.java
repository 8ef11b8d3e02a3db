// Stand-in for the RongCloud IM SDK (customer-service leave-message prompt).
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsPLM", flag = MessageTag.ISPERSISTED)
public class CSPullLeaveMessage extends MessageContent {
    private String content;
    private String extra;

    protected CSPullLeaveMessage() {
    }

    public CSPullLeaveMessage(byte[] data) {
        JSONObject json = parseJson(data);
        content = json.optString("content", null);
        extra = json.optString("extra", null);
        readBaseJson(json);
    }

    public static CSPullLeaveMessage obtain(String content) {
        CSPullLeaveMessage message = new CSPullLeaveMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            if (extra != null) {
                json.put("extra", extra);
            }
            putBaseJson(json);
        } catch (JSONException e) {
            return new byte[0];
        }
        return toBytes(json);
    }

    public static final Creator<CSPullLeaveMessage> CREATOR = new Creator<CSPullLeaveMessage>() {
        @Override
        public CSPullLeaveMessage createFromParcel(Parcel source) {
            return new CSPullLeaveMessage(source.createByteArray());
        }

        @Override
        public CSPullLeaveMessage[] newArray(int size) {
            return new CSPullLeaveMessage[size];
        }
    };
}
