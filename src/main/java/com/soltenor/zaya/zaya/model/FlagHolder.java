/*
 * Mutable box for one boolean, with a public flag set at construction.
 */
package com.soltenor.zaya.zaya.model;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
