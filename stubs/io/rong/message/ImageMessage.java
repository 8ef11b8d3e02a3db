// Stand-in for the RongCloud IM SDK (image message body: thumbnail, local and remote uris).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private transient Uri mThumUri;
    private transient Uri mLocalUri;
    private transient Uri mRemoteUri;
    private String mBase64;
    private boolean mIsFull;
    private String mExtra;

    protected ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = parseJson(data);
        mRemoteUri = toUri(json.optString("imageUri", null));
        mLocalUri = toUri(json.optString("localPath", null));
        mThumUri = toUri(json.optString("thumbUri", null));
        mBase64 = json.optString("content", null);
        mIsFull = json.optBoolean("full", false);
        mExtra = json.optString("extra", null);
        readBaseJson(json);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.mThumUri = thumUri;
        message.mLocalUri = localUri;
        message.mIsFull = isFull;
        return message;
    }

    private static Uri toUri(String value) {
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    public Uri getThumUri() {
        return mThumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.mThumUri = thumUri;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    public void setLocalUri(Uri localUri) {
        this.mLocalUri = localUri;
    }

    public Uri getRemoteUri() {
        return mRemoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.mRemoteUri = remoteUri;
    }

    public Uri getMediaUrl() {
        return mRemoteUri;
    }

    public String getBase64() {
        return mBase64;
    }

    public void setBase64(String base64) {
        this.mBase64 = base64;
    }

    public boolean isFull() {
        return mIsFull;
    }

    public void setIsFull(boolean isFull) {
        this.mIsFull = isFull;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (mRemoteUri != null) {
                json.put("imageUri", mRemoteUri.toString());
            }
            if (mLocalUri != null) {
                json.put("localPath", mLocalUri.toString());
            }
            if (mThumUri != null) {
                json.put("thumbUri", mThumUri.toString());
            }
            if (mBase64 != null) {
                json.put("content", mBase64);
            }
            json.put("full", mIsFull);
            if (mExtra != null) {
                json.put("extra", mExtra);
            }
            putBaseJson(json);
        } catch (JSONException e) {
            return new byte[0];
        }
        return toBytes(json);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
