// Stand-in for the RongCloud IM SDK (notice that real-time location sharing started; the app only tests for it).
package io.rong.imlib.location.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RLStart", flag = MessageTag.ISCOUNTED)
public class RealTimeLocationStartMessage extends MessageContent {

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
