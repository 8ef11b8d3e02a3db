package app.upload;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.upload.callback.UploadCallback;

/**
 * Sends a local file to the upload host named by the token (HTTP POST of the raw bytes, on a
 * background thread) and reports progress and the public url of the stored file. POST, since for
 * a streamed POST the JDK drops a kept-alive connection that the host has closed in the meantime.
 */
public class Uploader {
    public static final int ERROR_BAD_CONFIG = -1;
    public static final int ERROR_IO = -2;

    public static void upload(final String uid, final UploadConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doUpload(uid, config);
            }
        }, "Uploader-" + uid).start();
    }

    private static void doUpload(String uid, UploadConfig config) {
        UploadCallback callback = config.callback;
        UploadConfig.OssToken token = config.token;
        File file = TextUtils.isEmpty(config.filePath) ? null : new File(config.filePath);
        if (token == null || TextUtils.isEmpty(token.uploadHost) || file == null || !file.isFile()) {
            if (callback != null) callback.onFailed(uid, ERROR_BAD_CONFIG, "nothing to upload or no upload host");
            return;
        }
        String key = (token.filePath == null ? "" : token.filePath) + config.fileName;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(join(token.uploadHost, key)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (!TextUtils.isEmpty(token.securityToken)) {
                connection.setRequestProperty("x-oss-security-token", token.securityToken);
            }
            long total = file.length();
            long sent = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = connection.getOutputStream();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    int percent = total == 0 ? 100 : (int) (sent * 100 / total);
                    if (percent != lastPercent && callback != null) {
                        lastPercent = percent;
                        callback.onProgress(uid, percent);
                    }
                }
                out.close();
            } finally {
                in.close();
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                if (callback != null) callback.onFailed(uid, code, connection.getResponseMessage());
                return;
            }
            String base = TextUtils.isEmpty(token.accessUrl) ? token.uploadHost : token.accessUrl;
            if (callback != null) callback.onSuccess(uid, join(base, key));
        } catch (Exception e) {
            if (callback != null) callback.onFailed(uid, ERROR_IO, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String join(String base, String key) {
        if (base.endsWith("/") && key.startsWith("/")) return base + key.substring(1);
        if (base.endsWith("/") || key.startsWith("/")) return base + key;
        return base + "/" + key;
    }
}
