// Stand-in for the RongCloud IM SDK (notice that real-time location sharing started).
package io.rong.imlib.location.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RLStart", flag = MessageTag.ISCOUNTED)
public class RealTimeLocationStartMessage extends MessageContent {
    private String content;
    private String extra;

    protected RealTimeLocationStartMessage() {
    }

    public RealTimeLocationStartMessage(byte[] data) {
        JSONObject json = parseJson(data);
        content = json.optString("content", null);
        extra = json.optString("extra", null);
        readBaseJson(json);
    }

    public static RealTimeLocationStartMessage obtain(String content) {
        RealTimeLocationStartMessage message = new RealTimeLocationStartMessage();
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

    public static final Creator<RealTimeLocationStartMessage> CREATOR = new Creator<RealTimeLocationStartMessage>() {
        @Override
        public RealTimeLocationStartMessage createFromParcel(Parcel source) {
            return new RealTimeLocationStartMessage(source.createByteArray());
        }

        @Override
        public RealTimeLocationStartMessage[] newArray(int size) {
            return new RealTimeLocationStartMessage[size];
        }
    };
}
