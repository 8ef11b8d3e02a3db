/*
 * Mutable int mode; MODE_OFF and MODE_ON name values the constructor doesn't enforce.
 */
package com.soltenor.zaya.zaya.model;

public class ModeHolder {

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    public int mode;

    public ModeHolder(int mode) {
        this.mode = mode;
    }
}
