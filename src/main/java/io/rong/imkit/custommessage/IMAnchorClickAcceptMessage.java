package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal: the anchor tapped accept; the extra holds anchorId. Not stored.
 */
@MessageTag(value = "app:IMAnchorClickAcceptMsg", flag = MessageTag.NONE)
public class IMAnchorClickAcceptMessage extends ExtraMessage {

    public IMAnchorClickAcceptMessage() {
    }

    public IMAnchorClickAcceptMessage(byte[] data) {
        super(data);
    }

    public static IMAnchorClickAcceptMessage obtain(String content, String extra) {
        IMAnchorClickAcceptMessage message = new IMAnchorClickAcceptMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMAnchorClickAcceptMessage> CREATOR = new Creator<IMAnchorClickAcceptMessage>() {
        @Override
        public IMAnchorClickAcceptMessage createFromParcel(Parcel source) {
            return new IMAnchorClickAcceptMessage(source.createByteArray());
        }

        @Override
        public IMAnchorClickAcceptMessage[] newArray(int size) {
            return new IMAnchorClickAcceptMessage[size];
        }
    };
}
