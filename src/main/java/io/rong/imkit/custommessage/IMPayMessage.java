package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal: a paid order went through; the extra is the PayBean JSON. Not stored.
 */
@MessageTag(value = "app:IMPayMsg", flag = MessageTag.NONE)
public class IMPayMessage extends ExtraMessage {

    public IMPayMessage() {
    }

    public IMPayMessage(byte[] data) {
        super(data);
    }

    public static IMPayMessage obtain(String content, String extra) {
        IMPayMessage message = new IMPayMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMPayMessage> CREATOR = new Creator<IMPayMessage>() {
        @Override
        public IMPayMessage createFromParcel(Parcel source) {
            return new IMPayMessage(source.createByteArray());
        }

        @Override
        public IMPayMessage[] newArray(int size) {
            return new IMPayMessage[size];
        }
    };
}
