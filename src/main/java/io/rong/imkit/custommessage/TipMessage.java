package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Centered grey tip in a chat; the content is the shown text.
 */
@MessageTag(value = "app:TipMsg", flag = MessageTag.ISPERSISTED)
public class TipMessage extends ExtraMessage {

    public TipMessage() {
    }

    public TipMessage(byte[] data) {
        super(data);
    }

    public static TipMessage obtain(String content, String extra) {
        TipMessage message = new TipMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<TipMessage> CREATOR = new Creator<TipMessage>() {
        @Override
        public TipMessage createFromParcel(Parcel source) {
            return new TipMessage(source.createByteArray());
        }

        @Override
        public TipMessage[] newArray(int size) {
            return new TipMessage[size];
        }
    };
}
