package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Call record in a chat (a call was made, cancelled or rejected); the content is the shown text.
 */
@MessageTag(value = "app:LiveMsg", flag = MessageTag.ISCOUNTED)
public class LiveMessage extends ExtraMessage {

    public LiveMessage() {
    }

    public LiveMessage(byte[] data) {
        super(data);
    }

    public static LiveMessage obtain(String content, String extra) {
        LiveMessage message = new LiveMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<LiveMessage> CREATOR = new Creator<LiveMessage>() {
        @Override
        public LiveMessage createFromParcel(Parcel source) {
            return new LiveMessage(source.createByteArray());
        }

        @Override
        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };
}
