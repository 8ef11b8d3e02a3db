// Stand-in for the QuVideo common utilities (the UTF-8 charset constant).
package com.quvideo.xiaoying.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    private FileUtils() {
    }
}
