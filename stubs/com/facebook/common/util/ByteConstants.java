// Stand-in for Fresco (byte size units).
package com.facebook.common.util;

public class ByteConstants {
    public static final int B = 1;
    public static final int KB = 1024 * B;
    public static final int MB = 1024 * KB;
}
