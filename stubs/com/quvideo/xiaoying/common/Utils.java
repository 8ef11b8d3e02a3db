// Stand-in for the QuVideo common utilities (null-or-empty text check).
package com.quvideo.xiaoying.common;

public class Utils {
    private Utils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
