// Stand-in for Play Core in-app review (needs the Play Store app, absent here, so requests fail; launching never shows a dialog).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.model.ReviewErrorCode;

class PlayStoreReviewManager implements ReviewManager {
    static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private final Context context;

    PlayStoreReviewManager(Context context) {
        this.context = context;
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            source.setResult(new ReviewInfo(context.getPackageName(), System.currentTimeMillis()));
        } catch (PackageManager.NameNotFoundException e) {
            source.setException(new ReviewException(ReviewErrorCode.PLAY_STORE_NOT_FOUND));
        }
        return source.getTask();
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (activity == null || reviewInfo == null) {
            source.setException(new ReviewException(ReviewErrorCode.INVALID_REQUEST));
        } else {
            // The flow completes the same way whether or not a dialog was shown.
            source.setResult(null);
        }
        return source.getTask();
    }
}
