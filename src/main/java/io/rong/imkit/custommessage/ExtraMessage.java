package io.rong.imkit.custommessage;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * Base of the app's own message kinds: a text content and a JSON extra, sent as
 * {"content":..,"extra":..} plus the sender info the SDK adds. Each kind has its own @MessageTag.
 */
public abstract class ExtraMessage extends MessageContent {
    private String content;
    private String extra;

    protected ExtraMessage() {
    }

    protected ExtraMessage(byte[] data) {
        JSONObject json = parseJson(data);
        content = json.optString("content", null);
        extra = json.optString("extra", null);
        readBaseJson(json);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (content != null) {
                json.put("content", content);
            }
            if (extra != null) {
                json.put("extra", extra);
            }
            putBaseJson(json);
        } catch (JSONException e) {
            return new byte[0];
        }
        return toBytes(json);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{content=" + content + ", extra=" + extra + "}";
    }

    /** Parcels of every kind carry the encoded bytes, read back by the kind's (byte[]) constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
