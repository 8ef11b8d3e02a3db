/*
 * Runs one photo capture flow: launch checks storage permission, then either starts a cropped
 * capture at once or adds a proxy fragment that asks for the permission and starts the capture
 * when it is granted. The activity must forward onCreate, onSaveInstanceState, onActivityResult
 * and onRequestPermissionsResult here so the shared TakePhoto instance sees them. On success the
 * listener hands the compressed file path to the callback from the latest launch. All state lives
 * in one eagerly built singleton, so a new launch replaces the previous callback and activity.
 */
package com.melveria.liabrary.photo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.devio.takephoto.app.a_2;
import com.devio.takephoto.model.e;
import com.devio.takephoto.permission.PermissionManager;
import com.melveria.liabrary.permission.PermissionConstants;
import com.melveria.liabrary.permission.PermissionRequest;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;

import java.util.List;

/**
 * @Description:拍摄
 */
public class PhotoManager {
    /**
     * Same value, 123, as PermissionConstants.STORAGE_PERMISSION_CODE; used both in the annotation
     * on storagePermissionTask and in the request it builds.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 123;
    private static PhotoManager INSTANCE = new PhotoManager();

    public static PhotoManager getInstance() {
        return INSTANCE;
    }

    private PhotoManager() {
    }

    com.devio.takephoto.app.a_2 takePhoto;

    private AppCompatActivity activity;

    PhotoCallback callback;

    /**
     * 发起拍摄
     */
    public void launch(AppCompatActivity activity, PhotoCallback callback) {
        this.callback = callback;
        // Compared by reference: a different activity drops the cached instance so getTakePhoto
        // rebuilds it bound to the new one, while the same activity keeps it.
        if (this.activity != activity) {
            takePhoto = null;
        }
        this.activity = activity;

        // With permission already held the capture starts straight away; otherwise it starts only
        // from the granted callback of the proxy request.
        if (hasStoragePermissions()) {
            TakePhotoHelper.create().takePhotoWithCrop(getTakePhoto());
        } else {
            storagePermissionTask();
        }
    }

    /**
     * 动态申请存储权限
     */
    @pub.devrel.easypermissions.a_2(STORAGE_PERMISSION_REQUEST_CODE)
    private void storagePermissionTask() {
        // 全局权限获取封装
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(
                new PermissionRequest(PermissionConstants.STORAGE_PERMISSIONS,
                        STORAGE_PERMISSION_REQUEST_CODE,
                        "FillUserInfo",
                        PermissionConstants.REQUEST_CODE_1002),
                new XYPermissionProxyFragment.PermissionListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        // 开启拍摄
                        TakePhotoHelper.create().takePhotoWithCrop(getTakePhoto());
                    }

                    // On denial nothing happens: no capture starts and the callback is never
                    // called.
                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                    }
                });

        // The proxy fragment is added over android.R.id.content and committed synchronously with
        // state loss allowed, so the commit does not throw after the activity has saved its state.
        activity.getSupportFragmentManager().oQ()
                .a(android.R.id.content, fragment).commitNowAllowingStateLoss();
    }

    /**
     * 拍摄结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Uses the activity from the last launch; calling these forwarders before any launch
        // builds the instance with a null activity.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public a_2 getTakePhoto() {
        // Built once per activity and bound to it; a launch with another activity builds a new
        // instance.
        if (takePhoto == null) {
            takePhoto = (a_2) com.devio.takephoto.permission.b_2.a(permissionCallback)
                    .a(new com.devio.takephoto.app.b_2(activity, takePhotoListener));
        }
        return takePhoto;
    }

    /**
     * Set only when the permission check answers WAIT, and handed back in
     * onRequestPermissionsResult so the waiting request can go on; stays null if no check has
     * waited.
     */
    private com.devio.takephoto.model.a_2 pendingRequest;

    private com.devio.takephoto.permission.a_2 permissionCallback = new com.devio.takephoto.permission.a_2() {
        @Override
        public PermissionManager.TPermissionType invoke(com.devio.takephoto.model.a_2 request) {
            PermissionManager.TPermissionType type = PermissionManager.a(
                    com.devio.takephoto.model.c.L(activity), request.SL());
            if (PermissionManager.TPermissionType.WAIT.equals(type)) {
                pendingRequest = request;
            }
            return type;
        }
    };

    /**
     * 检查是否有存储权限
     */
    private boolean hasStoragePermissions() {
        return pub.devrel.easypermissions.c.b((Context) activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 处理权限申请结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The raw result arrays are turned into a permission type first. That type, the saved
        // pendingRequest and the listener then go to PermissionManager together with the activity.
        PermissionManager.TPermissionType type = PermissionManager.a(requestCode,
                permissions, grantResults);
        PermissionManager.a(
                activity, type, pendingRequest, takePhotoListener);
    }

    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
    }

    public void onCreate(@Nullable Bundle outState) {
        getTakePhoto().onCreate(outState);
    }

    a_2.a_3 takePhotoListener = new a_2.a_3() {
        @Override
        public void takeSuccess(e result) {
            // The callback is null before any launch or when null was passed; in that case a
            // successful result is dropped.
            if (callback != null) {
                callback.onPhotoTaken(result.SS().getCompressPath());
            }
        }

        // Failures and cancels are ignored, so the callback fires only on success.
        @Override
        public void takeFail(e result, String msg) {

        }

        @Override
        public void takeCancel() {

        }
    };

    public interface PhotoCallback {
        void onPhotoTaken(String path);
    }
}
