// Stand-in for Glide (fetches, decodes, transforms and sets one image on its view).
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class LoadJob implements Runnable {
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "glide-source");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Object model;
    private final BaseRequestOptions<?> options;
    private final ImageView view;
    private int outWidth;
    private int outHeight;
    private volatile boolean cancelled;

    LoadJob(Context context, Object model, BaseRequestOptions<?> options, ImageView view) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = model;
        this.options = options;
        this.view = view;
    }

    void cancel() {
        cancelled = true;
    }

    void start() {
        if (model == null) {
            Drawable fallback = drawable(options.getFallbackId(), options.getFallbackDrawable());
            if (fallback == null) {
                fallback = drawable(options.getErrorId(), options.getErrorPlaceholder());
            }
            if (fallback == null) {
                fallback = drawable(options.getPlaceholderId(), options.getPlaceholderDrawable());
            }
            finish(fallback);
            return;
        }
        outWidth = view.getWidth();
        outHeight = view.getHeight();
        Bitmap cached = options.isMemoryCacheable() ? Glide.MEMORY_CACHE.get(cacheKey()) : null;
        if (cached != null) {
            finish(new BitmapDrawable(context.getResources(), cached));
            return;
        }
        view.setImageDrawable(drawable(options.getPlaceholderId(), options.getPlaceholderDrawable()));
        if (isRemote()) {
            NETWORK.execute(this);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        Drawable result;
        try {
            result = load();
        } catch (Exception | OutOfMemoryError e) {
            result = drawable(options.getErrorId(), options.getErrorPlaceholder());
        }
        final Drawable drawable = result;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish(drawable);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    finish(drawable);
                }
            });
        }
    }

    private void finish(Drawable drawable) {
        if (cancelled || Glide.ACTIVE.get(view) != this) {
            return;
        }
        Glide.ACTIVE.remove(view);
        view.setImageDrawable(drawable);
    }

    private boolean isRemote() {
        String text = model instanceof Uri || model instanceof String ? model.toString() : "";
        return text.startsWith("http://") || text.startsWith("https://");
    }

    private String cacheKey() {
        return model + "|" + options.getTransformations().values() + "|" + outWidth + "x" + outHeight;
    }

    @SuppressWarnings("unchecked")
    private Drawable load() throws IOException {
        Bitmap bitmap;
        boolean webp = false;
        if (model instanceof Integer) {
            int resourceId = (Integer) model;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            if (bitmap == null) {
                Drawable plain = context.getDrawable(resourceId);
                if (plain == null) {
                    throw new IOException("No drawable " + resourceId);
                }
                if (options.getTransformations().get(Bitmap.class) == null) {
                    return plain;
                }
                bitmap = render(plain);
            }
        } else {
            byte[] bytes = fetch();
            webp = isWebp(bytes);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + model);
            }
        }
        int width = outWidth > 0 ? outWidth : bitmap.getWidth();
        int height = outHeight > 0 ? outHeight : bitmap.getHeight();
        if (webp) {
            WebpDrawable drawable = new WebpDrawable(context.getResources(), bitmap);
            Transformation<WebpDrawable> transformation =
                    (Transformation<WebpDrawable>) options.getTransformations().get(WebpDrawable.class);
            if (transformation != null) {
                drawable = transformation.transform(context, drawable, width, height);
            }
            return drawable;
        }
        Transformation<Bitmap> transformation = (Transformation<Bitmap>) options.getTransformations().get(Bitmap.class);
        if (transformation != null) {
            bitmap = transformation.transform(context, bitmap, width, height);
        }
        if (options.isMemoryCacheable()) {
            Glide.MEMORY_CACHE.put(cacheKey(), bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private byte[] fetch() throws IOException {
        if (model instanceof File) {
            return readFile((File) model);
        }
        String text = model.toString();
        if (isRemote()) {
            return download(text);
        }
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(text);
        if (uri.getScheme() == null || text.startsWith("/")) {
            return readFile(new File(text));
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return readFile(new File(uri.getPath()));
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return readAll(in);
    }

    /** Fetched bytes go to cacheDir/image_manager_disk_cache unless the strategy says otherwise. */
    private byte[] download(String url) throws IOException {
        boolean useDisk = options.getDiskCacheStrategy().decodeCachedData();
        File cacheFile = new File(new File(context.getCacheDir(), "image_manager_disk_cache"), md5(url));
        if (useDisk && cacheFile.isFile() && cacheFile.length() > 0) {
            return readFile(cacheFile);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            byte[] bytes = readAll(connection.getInputStream());
            if (useDisk) {
                File dir = cacheFile.getParentFile();
                if (dir.isDirectory() || dir.mkdirs()) {
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                }
            }
            return bytes;
        } finally {
            connection.disconnect();
        }
    }

    private Drawable drawable(int resourceId, Drawable drawable) {
        if (drawable != null) {
            return drawable;
        }
        return resourceId != 0 ? context.getDrawable(resourceId) : null;
    }

    private static Bitmap render(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean isWebp(byte[] bytes) {
        return bytes.length >= 12 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F'
                && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P';
    }

    private static byte[] readFile(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
