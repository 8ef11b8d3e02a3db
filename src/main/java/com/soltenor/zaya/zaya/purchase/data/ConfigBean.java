package com.soltenor.zaya.zaya.purchase.data;

import java.io.Serializable;

/**
 * One key/value entry of the server's app config.
 */
public class ConfigBean<T> implements Serializable {
    public String key;
    public T value;

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
