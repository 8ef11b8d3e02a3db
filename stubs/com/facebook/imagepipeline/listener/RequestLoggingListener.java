// Stand-in for Fresco (logs each pipeline request and how long it took, at verbose level).
package com.facebook.imagepipeline.listener;

import android.os.SystemClock;
import android.util.Log;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestLoggingListener implements RequestListener {
    private static final String TAG = "RequestLoggingListener";
    private final Map<String, Long> startTimes = new HashMap<>();

    @Override
    public synchronized void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        startTimes.put(requestId, SystemClock.uptimeMillis());
        Log.v(TAG, "request " + requestId + " start: " + request + (isPrefetch ? " (prefetch)" : ""));
    }

    @Override
    public synchronized void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        Log.v(TAG, "request " + requestId + " success after " + elapsed(requestId) + " ms");
    }

    @Override
    public synchronized void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        Log.v(TAG, "request " + requestId + " failed after " + elapsed(requestId) + " ms: " + throwable);
    }

    @Override
    public synchronized void onRequestCancellation(String requestId) {
        Log.v(TAG, "request " + requestId + " cancelled after " + elapsed(requestId) + " ms");
    }

    private long elapsed(String requestId) {
        Long start = startTimes.remove(requestId);
        return start == null ? -1 : SystemClock.uptimeMillis() - start;
    }
}
