/*
 * Mutable box for one int, with a public value set at construction.
 */
package com.soltenor.zaya.zaya.model;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
