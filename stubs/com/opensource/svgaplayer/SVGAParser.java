// Stand-in for the SVGA player (reads animation bytes from assets, streams or URLs into an SVGAVideoEntity).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Fetches a URL on a background thread and hands the response stream to complete (on that thread). */
    public static class FileDownloader {
        public Function0<Unit> resume(final URL url, final Function1<? super InputStream, Unit> complete,
                                      final Function1<? super Exception, Unit> failure) {
            final AtomicBoolean cancelled = new AtomicBoolean(false);
            final URLConnection[] connection = new URLConnection[1];
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    try {
                        URLConnection conn = url.openConnection();
                        connection[0] = conn;
                        conn.setConnectTimeout(20000);
                        conn.setReadTimeout(20000);
                        if (conn instanceof HttpURLConnection) {
                            int code = ((HttpURLConnection) conn).getResponseCode();
                            if (code < 200 || code > 299) {
                                throw new IOException("HTTP " + code + " for " + url);
                            }
                        }
                        in = conn.getInputStream();
                        if (!cancelled.get()) {
                            complete.invoke(in);
                        }
                    } catch (Exception e) {
                        if (!cancelled.get()) {
                            failure.invoke(e);
                        }
                    } finally {
                        closeQuietly(in);
                        if (connection[0] instanceof HttpURLConnection) {
                            ((HttpURLConnection) connection[0]).disconnect();
                        }
                    }
                }
            });
            return new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    cancelled.set(true);
                    return Unit.INSTANCE;
                }
            };
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SVGAParser");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public FileDownloader getFileDownloader() {
        return fileDownloader;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (context == null) {
            deliverError(callback);
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            deliver(readAll(in), name, callback);
        } catch (IOException e) {
            deliverError(callback);
        } finally {
            closeQuietly(in);
        }
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        try {
            deliver(readAll(inputStream), cacheKey, callback);
        } catch (IOException e) {
            deliverError(callback);
        } finally {
            if (closeInputStream) {
                closeQuietly(inputStream);
            }
        }
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        fileDownloader.resume(url, new Function1<InputStream, Unit>() {
            @Override
            public Unit invoke(InputStream inputStream) {
                try {
                    deliver(readAll(inputStream), url.toString(), callback);
                } catch (IOException e) {
                    deliverError(callback);
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
                deliverError(callback);
                return Unit.INSTANCE;
            }
        });
    }

    /** Callbacks always run on the main thread: at once when already there, otherwise posted. */
    private void deliver(byte[] bytes, String cacheKey, final ParseCompletion callback) {
        if (bytes.length == 0) {
            deliverError(callback);
            return;
        }
        if (callback == null) {
            return;
        }
        final SVGAVideoEntity entity = new SVGAVideoEntity(bytes, cacheKey);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(entity);
            }
        });
    }

    private void deliverError(final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
