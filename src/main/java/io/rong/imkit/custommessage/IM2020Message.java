package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal 2020 (link-card use of a call); the extra is the Message2020 JSON. Not stored.
 */
@MessageTag(value = "app:IM2020Msg", flag = MessageTag.NONE)
public class IM2020Message extends ExtraMessage {

    public IM2020Message() {
    }

    public IM2020Message(byte[] data) {
        super(data);
    }

    public static IM2020Message obtain(String content, String extra) {
        IM2020Message message = new IM2020Message();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IM2020Message> CREATOR = new Creator<IM2020Message>() {
        @Override
        public IM2020Message createFromParcel(Parcel source) {
            return new IM2020Message(source.createByteArray());
        }

        @Override
        public IM2020Message[] newArray(int size) {
            return new IM2020Message[size];
        }
    };
}
