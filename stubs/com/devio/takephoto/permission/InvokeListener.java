// Stand-in for takephoto (asked before a TakePhoto call that needs permissions runs).
package com.devio.takephoto.permission;

import com.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
