// Stand-in for the RongCloud IM SDK (customer-service leave-message prompt; the app only tests for it).
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsPLM", flag = MessageTag.ISPERSISTED)
public class CSPullLeaveMessage extends MessageContent {

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBaseJson(json);
        } catch (JSONException e) {
            return new byte[0];
        }
        return toBytes(json);
    }
}
