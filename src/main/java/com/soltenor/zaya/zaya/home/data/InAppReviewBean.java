package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

/**
 * Reply of inAppReview. No caller reads a field of it.
 */
public class InAppReviewBean implements Serializable {
}
