// Stand-in for takephoto (checks and requests the camera/storage permissions a TakePhoto call needs).
package com.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.devio.takephoto.app.TakePhoto;
import com.devio.takephoto.model.InvokeParam;
import com.devio.takephoto.model.TContextWrap;
import com.devio.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /**
     * NOT_NEED for calls that need no permission, GRANTED when all are held, otherwise asks the
     * user (answer arrives in the activity's onRequestPermissionsResult) and returns WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed = requiredPermissions(method);
        if (needed.length == 0) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap == null ? null : contextWrap.getActivity();
        if (activity == null) {
            return TPermissionType.DENIED;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_TAKE_PHOTO);
        return TPermissionType.WAIT;
    }

    /** Reads the user's answer; answers to other request codes give WAIT. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_TAKE_PHOTO) {
            return TPermissionType.WAIT;
        }
        if (permissions == null || grantResults == null || permissions.length == 0) {
            return TPermissionType.DENIED;
        }
        boolean cameraDenied = false;
        boolean storageDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                continue;
            }
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                cameraDenied = true;
            } else {
                storageDenied = true;
            }
        }
        if (cameraDenied && storageDenied) {
            return TPermissionType.DENIED;
        }
        if (cameraDenied) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        if (storageDenied) {
            return TPermissionType.ONLY_STORAGE_DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** GRANTED runs the held-back call; a denial reports takeFail; anything else does nothing. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                if (listener != null) {
                    listener.takeFail(TResult.of(null), String.valueOf(cause));
                }
            }
        } else if (isDenied(type) && listener != null) {
            listener.takeFail(TResult.of(null), deniedMessage(type));
        }
    }

    static boolean isDenied(TPermissionType type) {
        return type == TPermissionType.DENIED || type == TPermissionType.ONLY_CAMERA_DENIED
                || type == TPermissionType.ONLY_STORAGE_DENIED;
    }

    public static String deniedMessage(TPermissionType type) {
        if (type == TPermissionType.ONLY_CAMERA_DENIED) {
            return "Camera permission denied";
        }
        if (type == TPermissionType.ONLY_STORAGE_DENIED) {
            return "Storage permission denied";
        }
        return "Camera and storage permissions denied";
    }

    /**
     * Pick and capture calls need storage below Android 13 (files are shared there); capture also
     * needs the camera. Every other TakePhoto call needs nothing.
     */
    static String[] requiredPermissions(Method method) {
        String name = method.getName();
        if (!name.startsWith("onPick")) {
            return new String[0];
        }
        List<String> permissions = new ArrayList<>();
        if (name.startsWith("onPickFromCapture")) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new String[0]);
    }
}
