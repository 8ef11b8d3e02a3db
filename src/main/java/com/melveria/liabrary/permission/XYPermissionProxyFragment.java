package com.melveria.liabrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less fragment that callers add to android.R.id.content: it asks for the permissions of its
 * PermissionRequest, reports the granted and the denied ones to its listener, then removes itself.
 */
public class XYPermissionProxyFragment extends Fragment {

    /** Told which permissions of the request were granted and which were denied. */
    public interface PermissionListener {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /** Same as PermissionListener (name used by most callers). */
    public interface PermissionResultListener extends PermissionListener {
    }

    /** Same as PermissionListener (name used by some callers). */
    public interface PermissionCallback extends PermissionListener {
    }

    private PermissionRequest request;
    private PermissionListener listener;
    private boolean requested;

    public static XYPermissionProxyFragment newInstance(PermissionRequest request, PermissionListener listener) {
        XYPermissionProxyFragment fragment = new XYPermissionProxyFragment();
        fragment.request = request;
        fragment.listener = listener;
        return fragment;
    }

    public PermissionRequest getRequest() {
        return request;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null || requested) {
            // Re-created by the system without its request: nothing to ask.
            removeSelf();
            return;
        }
        requested = true;
        List<String> missing = new ArrayList<>();
        for (String permission : request.getPermissions()) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            deliver(request.getPermissions(), new String[0], new int[0]);
            removeSelf();
        } else {
            requestPermissions(missing.toArray(new String[0]), request.getRequestCode());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (request == null || requestCode != request.getRequestCode()) {
            return;
        }
        // Permissions held before the request count as granted, so the listener hears of the whole request.
        deliver(request.getPermissions(), permissions, grantResults);
        removeSelf();
    }

    private void deliver(String[] asked, String[] answered, int[] answers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (isGranted(permission, answered, answers)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (listener == null) {
            return;
        }
        int requestCode = request.getRequestCode();
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, denied);
        }
    }

    private boolean isGranted(String permission, String[] answered, int[] answers) {
        for (int i = 0; i < answered.length && i < answers.length; i++) {
            if (permission.equals(answered[i])) {
                return answers[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return isGranted(permission);
    }

    private boolean isGranted(String permission) {
        Context context = getContext();
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void removeSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && !manager.isDestroyed()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
