package app.upload.callback;

/**
 * Progress and result of one Uploader.upload call; uid is the id the upload was started with. The
 * calls come from the upload thread.
 */
public interface UploadCallback {
    void onSuccess(String uid, String url);

    void onFailed(String uid, int code, String msg);

    void onProgress(String uid, int percent);
}
