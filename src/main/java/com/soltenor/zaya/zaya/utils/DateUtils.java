package com.soltenor.zaya.zaya.utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic.
 */
public class DateUtils {

    /**
     * Whole days from date until now (0 on the same day it was taken, negative for a future date).
     */
    public static long toDays(Date date) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }
}
