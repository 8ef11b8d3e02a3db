package io.rong.imkit.custommessage;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Signal: a robot call invitation; the extra is the RobotBean JSON. Not stored.
 */
@MessageTag(value = "app:IMRobotLinkMsg", flag = MessageTag.NONE)
public class IMRobotLinkMessage extends ExtraMessage {

    public IMRobotLinkMessage() {
    }

    public IMRobotLinkMessage(byte[] data) {
        super(data);
    }

    public static IMRobotLinkMessage obtain(String content, String extra) {
        IMRobotLinkMessage message = new IMRobotLinkMessage();
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    public static final Creator<IMRobotLinkMessage> CREATOR = new Creator<IMRobotLinkMessage>() {
        @Override
        public IMRobotLinkMessage createFromParcel(Parcel source) {
            return new IMRobotLinkMessage(source.createByteArray());
        }

        @Override
        public IMRobotLinkMessage[] newArray(int size) {
            return new IMRobotLinkMessage[size];
        }
    };
}
