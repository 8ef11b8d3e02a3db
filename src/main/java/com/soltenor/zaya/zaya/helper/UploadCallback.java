package com.soltenor.zaya.zaya.helper;

/**
 * Result of an ImageUploader upload. localPath is the file that was given to upload; the calls may
 * arrive off the main thread.
 */
public interface UploadCallback {
    void onUploadSuccess(String localPath, String url);

    void onUploadError(String localPath, int errorCode, String msg);
}
