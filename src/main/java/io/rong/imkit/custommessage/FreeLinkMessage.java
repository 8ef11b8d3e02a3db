package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal: the user has been given one free call. Not stored.
 */
@MessageTag(value = "app:FreeLinkMsg", flag = MessageTag.NONE)
public class FreeLinkMessage extends ExtraMessage {

    public FreeLinkMessage() {
    }

    public FreeLinkMessage(byte[] data) {
        super(data);
    }

    public static FreeLinkMessage obtain(String content, String extra) {
        FreeLinkMessage message = new FreeLinkMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<FreeLinkMessage> CREATOR = new Creator<FreeLinkMessage>() {
        @Override
        public FreeLinkMessage createFromParcel(Parcel source) {
            return new FreeLinkMessage(source.createByteArray());
        }

        @Override
        public FreeLinkMessage[] newArray(int size) {
            return new FreeLinkMessage[size];
        }
    };
}
