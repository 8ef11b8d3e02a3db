/*
 * Serializable event holding one int type; instances come only from newUpdateInstance, since the
 * constructor is private.
 */
package com.melveria.liabrary.permission;

import java.io.Serializable;

/**
 * @Description: 权限改变事件
 */
public class PermissionChangeEvent implements Serializable {
    public int type;

    public static PermissionChangeEvent newUpdateInstance(int type) {
        return new PermissionChangeEvent(type);
    }

    private PermissionChangeEvent(int type) {
        this.type = type;
    }
}
