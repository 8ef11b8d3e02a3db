// Stand-in for Play Core in-app review (creates the review manager).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        Context app = context.getApplicationContext();
        return new PlayStoreReviewManager(app != null ? app : context);
    }
}
