package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Card in the customer-service chat that opens the feedback screen when tapped.
 */
@MessageTag(value = "app:FeedBackMsg", flag = MessageTag.ISCOUNTED)
public class FeedBackMessage extends ExtraMessage {

    public FeedBackMessage() {
    }

    public FeedBackMessage(byte[] data) {
        super(data);
    }

    public static FeedBackMessage obtain(String content, String extra) {
        FeedBackMessage message = new FeedBackMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<FeedBackMessage> CREATOR = new Creator<FeedBackMessage>() {
        @Override
        public FeedBackMessage createFromParcel(Parcel source) {
            return new FeedBackMessage(source.createByteArray());
        }

        @Override
        public FeedBackMessage[] newArray(int size) {
            return new FeedBackMessage[size];
        }
    };
}
