package com.melveria.liabrary.permission;

import java.io.Serializable;

/**
 * What XYPermissionProxyFragment asks for: the permissions, the request code the result comes back
 * with, the name of the page that asks, and the caller's own code for the request.
 */
public class PermissionRequest implements Serializable {
    private final String[] permissions;
    private final int requestCode;
    private final String tag;
    private final int code;

    public PermissionRequest(String[] permissions, int requestCode, String tag, int code) {
        this.permissions = permissions == null ? new String[0] : permissions.clone();
        this.requestCode = requestCode;
        this.tag = tag;
        this.code = code;
    }

    public String[] getPermissions() {
        return permissions.clone();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }
}
