// Stand-in for Fresco (told when each pipeline request starts and ends).
package com.facebook.imagepipeline.listener;

import com.facebook.imagepipeline.request.ImageRequest;

public interface RequestListener {
    void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch);

    void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch);

    void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch);

    void onRequestCancellation(String requestId);
}
