/*
 * Holds a public, reassignable SparseIntArray reference, which maps int keys to ints; it may be
 * null.
 */
package com.soltenor.zaya.zaya.model;

import android.util.SparseIntArray;

public class SparseArrayHolder {
    public SparseIntArray sparseArray;

    public SparseArrayHolder(SparseIntArray sparseArray) {
        this.sparseArray = sparseArray;
    }
}
