package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal 2007: an anchor asks for a call; the extra is the RequestForLianM JSON. Not stored.
 */
@MessageTag(value = "app:IMRequestLinkMsg", flag = MessageTag.NONE)
public class IMRequestLinkMessage extends ExtraMessage {

    public IMRequestLinkMessage() {
    }

    public IMRequestLinkMessage(byte[] data) {
        super(data);
    }

    public static IMRequestLinkMessage obtain(String content, String extra) {
        IMRequestLinkMessage message = new IMRequestLinkMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMRequestLinkMessage> CREATOR = new Creator<IMRequestLinkMessage>() {
        @Override
        public IMRequestLinkMessage createFromParcel(Parcel source) {
            return new IMRequestLinkMessage(source.createByteArray());
        }

        @Override
        public IMRequestLinkMessage[] newArray(int size) {
            return new IMRequestLinkMessage[size];
        }
    };
}
