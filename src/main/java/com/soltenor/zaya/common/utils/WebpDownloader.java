package com.soltenor.zaya.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Downloads an image (webp) into the app cache on a background thread. Listener calls arrive on
 * the main thread; onSuccess gets the url once its file is complete on disk.
 */
public class WebpDownloader {

    private static final WebpDownloader INSTANCE = new WebpDownloader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WebpDownloader getInstance() {
        return INSTANCE;
    }

    public void download(Context context, final String url, final DownloadListener listener) {
        final File dir = new File(context.getCacheDir(), "webp");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File target = new File(dir, fileName(url));
                    if (!target.exists()) {
                        fetch(url, dir, target, listener);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url);
                        }
                    });
                } catch (Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(url);
                        }
                    });
                }
            }
        }).start();
    }

    private void fetch(String url, File dir, File target, final DownloadListener listener) throws Exception {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        File part = File.createTempFile(target.getName(), ".part", dir);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            part.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IllegalStateException("cannot move " + part);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest)) + ".webp";
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode()) + ".webp";
        }
    }

    public interface DownloadListener {
        void onSuccess(String downloadUrl);

        void onFailure(String url);

        void onProgress(int percentage);
    }
}
