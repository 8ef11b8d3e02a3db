/*
 * Mutable int box; the static of is shorthand for the constructor.
 */
package com.soltenor.zaya.zaya.model;

public class IntWrapper {
    public int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public static IntWrapper of(int value) {
        return new IntWrapper(value);
    }
}
