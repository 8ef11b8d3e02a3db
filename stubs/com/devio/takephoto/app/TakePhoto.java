// Stand-in for takephoto (picks or captures a photo, optionally crops and compresses it).
package com.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.devio.takephoto.compress.CompressConfig;
import com.devio.takephoto.model.CropOptions;
import com.devio.takephoto.model.TResult;
import com.devio.takephoto.model.TakePhotoOptions;
import com.devio.takephoto.permission.PermissionManager;

public interface TakePhoto {
    void onPickFromGallery();

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onCrop(Uri imageUri, Uri outPutUri, CropOptions options);

    void permissionNotify(PermissionManager.TPermissionType type);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
