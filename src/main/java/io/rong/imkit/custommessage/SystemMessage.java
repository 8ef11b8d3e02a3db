package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Welcome card of the official conversation, with its list of quick questions.
 */
@MessageTag(value = "app:SystemMsg", flag = MessageTag.ISCOUNTED)
public class SystemMessage extends ExtraMessage {

    public SystemMessage() {
    }

    public SystemMessage(byte[] data) {
        super(data);
    }

    public static SystemMessage obtain(String content, String extra) {
        SystemMessage message = new SystemMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<SystemMessage> CREATOR = new Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source.createByteArray());
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };
}
