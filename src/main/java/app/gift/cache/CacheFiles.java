package app.gift.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Where gift files are cached: one folder per kind under the app's cache dir, file names derived
 * from the download URL.
 */
public class CacheFiles {

    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), "gift_" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * MD5 of the URL in hex, keeping the URL's file extension.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "empty";
        }
        String extension = "";
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot < path.length() - 1) {
            extension = path.substring(dot);
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest)) + extension;
        } catch (Exception e) {
            return String.valueOf(url.hashCode()) + extension;
        }
    }
}
