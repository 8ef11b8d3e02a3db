package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal 2005: the other side left the call; the extra is the ExitChannelMessage JSON. Not stored.
 */
@MessageTag(value = "app:IMExitRoomMsg", flag = MessageTag.NONE)
public class IMExitRoomMessage extends ExtraMessage {

    public IMExitRoomMessage() {
    }

    public IMExitRoomMessage(byte[] data) {
        super(data);
    }

    public static IMExitRoomMessage obtain(String content, String extra) {
        IMExitRoomMessage message = new IMExitRoomMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMExitRoomMessage> CREATOR = new Creator<IMExitRoomMessage>() {
        @Override
        public IMExitRoomMessage createFromParcel(Parcel source) {
            return new IMExitRoomMessage(source.createByteArray());
        }

        @Override
        public IMExitRoomMessage[] newArray(int size) {
            return new IMExitRoomMessage[size];
        }
    };
}
