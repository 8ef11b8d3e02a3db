// Stand-in for Fresco (fetches, decodes, post-processes and caches images; network work runs on background threads).
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class ImagePipeline {
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FrescoNetwork");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    private final ImagePipelineConfig config;
    private final FileCache mainFileCache;
    private final LruCache<String, Bitmap> bitmapCache;

    ImagePipeline(ImagePipelineConfig config, FileCache mainFileCache) {
        this.config = config;
        this.mainFileCache = mainFileCache;
        this.bitmapCache = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount());
            }
        };
        config.getMemoryTrimmableRegistry().registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                int keep = (int) (bitmapCache.size() * (1 - trimType.getSuggestedTrimRatio()));
                bitmapCache.trimToSize(Math.max(0, keep));
            }
        });
    }

    /**
     * Local sources (file, res, asset, content, android.resource) are decoded before this returns;
     * http(s) sources are fetched on a background thread, going through the main disk cache.
     */
    public DataSource<Bitmap> fetchDecodedImage(final ImageRequest request, final Object callerContext) {
        final SimpleDataSource<Bitmap> dataSource = SimpleDataSource.create();
        final String requestId = String.valueOf(REQUEST_IDS.incrementAndGet());
        for (RequestListener listener : config.getRequestListeners()) {
            listener.onRequestStart(request, callerContext, requestId, false);
        }
        final String memoryKey = memoryKey(request);
        Bitmap cached = bitmapCache.get(memoryKey);
        if (cached != null) {
            succeed(dataSource, request, requestId, cached);
            return dataSource;
        }
        Runnable work = new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = decode(request);
                    bitmapCache.put(memoryKey, bitmap);
                    succeed(dataSource, request, requestId, bitmap);
                } catch (Exception | OutOfMemoryError e) {
                    for (RequestListener listener : config.getRequestListeners()) {
                        listener.onRequestFailure(request, requestId, e, false);
                    }
                    dataSource.setFailure(e);
                }
            }
        };
        if (isNetwork(request.getSourceUri())) {
            NETWORK.execute(work);
        } else {
            work.run();
        }
        return dataSource;
    }

    public void clearMemoryCaches() {
        bitmapCache.evictAll();
    }

    public void clearDiskCaches() {
        mainFileCache.clearAll();
    }

    private void succeed(SimpleDataSource<Bitmap> dataSource, ImageRequest request, String requestId, Bitmap bitmap) {
        for (RequestListener listener : config.getRequestListeners()) {
            listener.onRequestSuccess(request, requestId, false);
        }
        dataSource.setResult(bitmap);
    }

    private static String memoryKey(ImageRequest request) {
        Postprocessor postprocessor = request.getPostprocessor();
        return request.getSourceUri() + (postprocessor != null ? "#" + postprocessor.getName() : "");
    }

    private static boolean isNetwork(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private Bitmap decode(ImageRequest request) throws IOException {
        Uri uri = request.getSourceUri();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        Context context = config.getContext();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config.getBitmapsConfig();
        Bitmap bitmap;
        if ("res".equals(scheme)) {
            bitmap = decodeResource(context, uri, options);
        } else {
            byte[] bytes = encodedBytes(request, context, scheme);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        Postprocessor postprocessor = request.getPostprocessor();
        if (postprocessor instanceof BasePostprocessor) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            ((BasePostprocessor) postprocessor).process(copy);
            bitmap = copy;
        }
        return bitmap;
    }

    private byte[] encodedBytes(ImageRequest request, Context context, String scheme) throws IOException {
        Uri uri = request.getSourceUri();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
            BinaryResource resource = mainFileCache.getResource(key);
            if (resource != null) {
                return resource.read();
            }
            final byte[] bytes = download(uri.toString());
            mainFileCache.insert(key, new WriterCallback() {
                @Override
                public void write(OutputStream os) throws IOException {
                    os.write(bytes);
                }
            });
            return bytes;
        }
        if ("file".equals(scheme) || scheme.isEmpty()) {
            return readAll(new FileInputStream(new File(uri.getPath())));
        }
        if ("asset".equals(scheme)) {
            String path = uri.getPath();
            return readAll(context.getAssets().open(path.startsWith("/") ? path.substring(1) : path));
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return readAll(in);
        }
        throw new IOException("Unsupported image uri: " + uri);
    }

    /** res://package/123 : bitmaps decode directly, other drawables (vectors, shapes) are drawn. */
    private static Bitmap decodeResource(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        String path = uri.getPath();
        int resourceId;
        try {
            resourceId = Integer.parseInt(path.startsWith("/") ? path.substring(1) : path);
        } catch (NumberFormatException e) {
            throw new IOException("Bad resource uri: " + uri);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getDrawable(resourceId);
        if (drawable == null) {
            throw new IOException("No drawable for " + uri);
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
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
}
