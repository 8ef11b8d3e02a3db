/*
 * Mutable box for one int, with a public num set at construction.
 */
package com.soltenor.zaya.zaya.model;

public class NumberHolder {
    public int num;

    public NumberHolder(int num) {
        this.num = num;
    }
}
