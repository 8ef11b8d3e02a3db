package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal: the anchor received the 2008 accept; the extra holds anchorId. Not stored.
 */
@MessageTag(value = "app:IMAnchorGet2008Msg", flag = MessageTag.NONE)
public class IMAnchorGet2008Message extends ExtraMessage {

    public IMAnchorGet2008Message() {
    }

    public IMAnchorGet2008Message(byte[] data) {
        super(data);
    }

    public static IMAnchorGet2008Message obtain(String content, String extra) {
        IMAnchorGet2008Message message = new IMAnchorGet2008Message();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMAnchorGet2008Message> CREATOR = new Creator<IMAnchorGet2008Message>() {
        @Override
        public IMAnchorGet2008Message createFromParcel(Parcel source) {
            return new IMAnchorGet2008Message(source.createByteArray());
        }

        @Override
        public IMAnchorGet2008Message[] newArray(int size) {
            return new IMAnchorGet2008Message[size];
        }
    };
}
