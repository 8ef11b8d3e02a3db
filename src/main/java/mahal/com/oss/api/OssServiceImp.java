package mahal.com.oss.api;

import com.dynamicload.framework.app.AppContextHolder;
import com.quvideo.xiaoying.jni.XYSignJni;
import com.soltenor.service.oss.IOssService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.helper.UploadCallback;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppConfig;
import app.oss.OssTokenUploader;
import app.upload.UploadConfig;
import app.upload.Uploader;
import mahal.com.oss.DateUOssTokenAo;
import mahal.com.oss.MahalOssToken;

/**
 * Uploads a local file in two steps: asks the server for an upload token for it, then sends the
 * file with app.upload.Uploader to the host the token names, and reports the file's public url.
 */
public class OssServiceImp implements IOssService {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String UPLOAD_PATH = "/api/rest/oss/base/upload";

    @Override
    public void upLoadImage(String uri, UploadCallback callback) {
        upload(uri, "image_" + userId() + System.currentTimeMillis() + extension(uri, ".jpg"),
                AppConfig.getPlatformType(), callback);
    }

    @Override
    public void upLoadVideo(String uri, UploadCallback callback) {
        upload(uri, "video_" + userId() + System.currentTimeMillis() + extension(uri, ".mp4"),
                AppConfig.getSourceType(), callback);
    }

    private void upload(final String localPath, final String fileName, String productId, final UploadCallback callback) {
        DateUOssTokenAo ao = new DateUOssTokenAo();
        String time = String.valueOf(System.currentTimeMillis());
        ao.timestamp = time;
        ao.productId = productId;
        ao.sign = new XYSignJni().getReqSign(APP_KEY, "POST", null, UPLOAD_PATH, time);
        ao.fileName = fileName;
        ao.privatelyStore = String.valueOf(false);
        ao.appKey = APP_KEY;
        OssTokenUploader.upload(ao, new RetrofitCallback<MahalOssToken>() {
            @Override
            public void onSuccess(MahalOssToken token) {
                if (token == null) {
                    if (callback != null) callback.onUploadError(localPath, Uploader.ERROR_BAD_CONFIG, "no upload token");
                    return;
                }
                sendFile(localPath, fileName, token, callback);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (callback != null) callback.onUploadError(localPath, code, message);
            }
        });
    }

    private void sendFile(final String localPath, String fileName, MahalOssToken token, final UploadCallback callback) {
        UploadConfig.OssToken ossToken = new UploadConfig.OssToken(token.ossType, token.expirySeconds, token.accessKey,
                token.accessSecret, token.securityToken, token.uploadHost, token.filePath, token.region, token.bucket,
                token.accessUrl);
        UploadConfig config = new UploadConfig.Builder()
                .setFilePath(localPath)
                .setFileName(fileName)
                .setToken(ossToken)
                .setCallback(new app.upload.callback.UploadCallback() {
                    @Override
                    public void onSuccess(String uid, String url) {
                        if (callback != null) callback.onUploadSuccess(localPath, url);
                    }

                    @Override
                    public void onFailed(String uid, int code, String msg) {
                        if (callback != null) callback.onUploadError(localPath, code, msg);
                    }

                    @Override
                    public void onProgress(String uid, int percent) {
                    }
                })
                .build();
        Uploader.upload(fileName, config);
    }

    private static String userId() {
        RegisterBean bean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        return bean == null || bean.userInfo == null || bean.userInfo.userId == null ? "" : bean.userInfo.userId;
    }

    private static String extension(String path, String fallback) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        int slash = path == null ? -1 : path.lastIndexOf('/');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot) : fallback;
    }
}
