package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal sent at login: the user's SVIP info is ready to be fetched. Not stored.
 */
@MessageTag(value = "app:LoginSVIPMsg", flag = MessageTag.NONE)
public class LoginSVIPMessage extends ExtraMessage {

    public LoginSVIPMessage() {
    }

    public LoginSVIPMessage(byte[] data) {
        super(data);
    }

    public static LoginSVIPMessage obtain(String content, String extra) {
        LoginSVIPMessage message = new LoginSVIPMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<LoginSVIPMessage> CREATOR = new Creator<LoginSVIPMessage>() {
        @Override
        public LoginSVIPMessage createFromParcel(Parcel source) {
            return new LoginSVIPMessage(source.createByteArray());
        }

        @Override
        public LoginSVIPMessage[] newArray(int size) {
            return new LoginSVIPMessage[size];
        }
    };
}
