// Stand-in for Fresco (something that can give memory back when asked).
package com.facebook.common.memory;

public interface MemoryTrimmable {
    void trim(MemoryTrimType trimType);
}
