// Stand-in for the RongCloud IMKit (portrait image view; shows local uris and the default image, loads nothing from the network).
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {
    private Uri mUri;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        setAvatar(TextUtils.isEmpty(imageUri) ? null : Uri.parse(imageUri), defaultResId);
    }

    public void setAvatar(Uri imageUri, int defaultResId) {
        mUri = imageUri;
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        } else {
            setImageDrawable(null);
        }
        if (imageUri != null) {
            String scheme = imageUri.getScheme();
            if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
                setImageURI(imageUri);
            }
        }
    }

    public Uri getImageUri() {
        return mUri;
    }
}
