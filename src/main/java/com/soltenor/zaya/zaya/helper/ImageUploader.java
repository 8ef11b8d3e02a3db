package com.soltenor.zaya.zaya.helper;

import app.helpers.ActionCallback;

/**
 * Uploads a local image through ZayaOSSHelper (OSS token, then the file) and reports the
 * resulting network url for that local path.
 */
public class ImageUploader {
    private static ImageUploader instance;

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public void upload(final String localPath, final UploadCallback callback) {
        ZayaOSSHelper.getInstance().uploadHeadImage(localPath, new ActionCallback() {
            @Override
            public void onResult(String uid, String url) {
                if (callback != null) callback.onUploadSuccess(localPath, url);
            }

            @Override
            public void onError(String uid, int errorCode, String msg) {
                if (callback != null) callback.onUploadError(localPath, errorCode, msg);
            }
        });
    }
}
