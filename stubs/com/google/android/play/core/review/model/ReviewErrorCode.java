// Stand-in for Play Core in-app review (error codes of a failed review request).
package com.google.android.play.core.review.model;

public final class ReviewErrorCode {
    public static final int NO_ERROR = 0;
    public static final int PLAY_STORE_NOT_FOUND = -1;
    public static final int INVALID_REQUEST = -2;
    public static final int INTERNAL_ERROR = -100;

    private ReviewErrorCode() {
    }
}
