package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal 2006: the call was rejected; the extra is the RejectedForLianM JSON. Not stored.
 */
@MessageTag(value = "app:IMRejectedLinkMsg", flag = MessageTag.NONE)
public class IMRejectedLinkMessage extends ExtraMessage {

    public IMRejectedLinkMessage() {
    }

    public IMRejectedLinkMessage(byte[] data) {
        super(data);
    }

    public static IMRejectedLinkMessage obtain(String content, String extra) {
        IMRejectedLinkMessage message = new IMRejectedLinkMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMRejectedLinkMessage> CREATOR = new Creator<IMRejectedLinkMessage>() {
        @Override
        public IMRejectedLinkMessage createFromParcel(Parcel source) {
            return new IMRejectedLinkMessage(source.createByteArray());
        }

        @Override
        public IMRejectedLinkMessage[] newArray(int size) {
            return new IMRejectedLinkMessage[size];
        }
    };
}
