/*
 * Prepares a capture target file under external storage, applies compression and option settings
 * to a given TakePhoto instance, then starts capture with or without cropping. Each create call
 * returns a fresh helper that holds no fields.
 */
package com.melveria.liabrary.photo;

import android.net.Uri;
import android.os.Environment;

import com.devio.takephoto.app.TakePhoto;
import com.devio.takephoto.compress.CompressConfig;
import com.devio.takephoto.model.CropOptions;
import com.devio.takephoto.model.LubanOptions;
import com.devio.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * @Description: 拍摄照片帮助类
 */
public class TakePhotoHelper {

    public static TakePhotoHelper create() {
        return new TakePhotoHelper();
    }

    private TakePhotoHelper() {
        init();
    }

    /**
     * 拍摄，具备裁边功能
     */
    public void takePhotoWithCrop(TakePhoto takePhoto) {
        // The file name is the current time in milliseconds, so captures started in different
        // milliseconds get different files.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder when it is missing so the capture has somewhere to write.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are set on the instance before the capture call starts.
        configureCompression(takePhoto);
        configureTakePhotoOption(takePhoto);
        takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
    }

    public void takePhotoWithoutCrop(TakePhoto takePhoto) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        configureCompression(takePhoto);
        configureTakePhotoOption(takePhoto);
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 设置拍照选项
     */
    private void configureTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder takePhotoBuilder = new TakePhotoOptions.Builder();
        takePhotoBuilder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(takePhotoBuilder.create());
    }

    /**
     * 设置压缩属性
     */
    private void configureCompression(TakePhoto takePhoto) {
        int maxSize = 1024;
        int width = 1348;
        //设置压缩规则
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder().setMaxWidth(maxSize).setMaxHeight(width).setMaxSize(100 * 1024).create());
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * 构建裁剪参数
     */
    private CropOptions buildCropOptions() {
        int maxSize = 1024;
        int width = 1348;
        CropOptions.Builder builder = new CropOptions.Builder();
        // Aspect 1024:1348, about 0.76, with output 1024 by 1348, the same bounds the compression
        // uses.
        builder.setAspectX(maxSize).setAspectY(width);
        builder.setOutputX(maxSize).setOutputY(width);
        builder.setWithOwnCrop(true);
        return builder.create();
    }


    private void init() {
    }
}
