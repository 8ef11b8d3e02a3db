// Stand-in for Play Core in-app review (the token a review flow is launched with).
package com.google.android.play.core.review;

public class ReviewInfo {
    private final String packageName;
    private final long requestTimeMillis;

    ReviewInfo(String packageName, long requestTimeMillis) {
        this.packageName = packageName;
        this.requestTimeMillis = requestTimeMillis;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getRequestTimeMillis() {
        return requestTimeMillis;
    }
}
