package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal 2008: the anchor accepted the call; the extra is the AcceptedForLianM JSON. Not stored.
 */
@MessageTag(value = "app:IMAcceptLinkMsg", flag = MessageTag.NONE)
public class IMAcceptLinkMessage extends ExtraMessage {

    public IMAcceptLinkMessage() {
    }

    public IMAcceptLinkMessage(byte[] data) {
        super(data);
    }

    public static IMAcceptLinkMessage obtain(String content, String extra) {
        IMAcceptLinkMessage message = new IMAcceptLinkMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMAcceptLinkMessage> CREATOR = new Creator<IMAcceptLinkMessage>() {
        @Override
        public IMAcceptLinkMessage createFromParcel(Parcel source) {
            return new IMAcceptLinkMessage(source.createByteArray());
        }

        @Override
        public IMAcceptLinkMessage[] newArray(int size) {
            return new IMAcceptLinkMessage[size];
        }
    };
}
