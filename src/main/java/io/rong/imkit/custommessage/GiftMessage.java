package io.rong.imkit.custommessage;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;

/**
 * Gift card in a chat: the gift's name, how many were sent and its picture.
 */
@MessageTag(value = "app:GiftMsg", flag = MessageTag.ISCOUNTED)
public class GiftMessage extends ExtraMessage {
    private String giftName;
    private String giftNum;
    private String giftPic;

    public GiftMessage() {
    }

    public GiftMessage(byte[] data) {
        super(data);
        JSONObject json = parseJson(data);
        giftName = json.optString("giftName", null);
        giftNum = json.optString("giftNum", null);
        giftPic = json.optString("giftPic", null);
    }

    public static GiftMessage obtain(String giftName, String giftNum, String giftPic) {
        GiftMessage message = new GiftMessage();
        message.giftName = giftName;
        message.giftNum = giftNum;
        message.giftPic = giftPic;
        return message;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    @Override
    public byte[] encode() {
        JSONObject json = parseJson(super.encode());
        try {
            if (giftName != null) {
                json.put("giftName", giftName);
            }
            if (giftNum != null) {
                json.put("giftNum", giftNum);
            }
            if (giftPic != null) {
                json.put("giftPic", giftPic);
            }
        } catch (JSONException e) {
            return new byte[0];
        }
        return toBytes(json);
    }

    public static final Creator<GiftMessage> CREATOR = new Creator<GiftMessage>() {
        @Override
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source.createByteArray());
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };
}
