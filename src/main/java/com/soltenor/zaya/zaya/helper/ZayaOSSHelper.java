/*
 * Uploads a user's head image or head video to object storage. Each upload builds a unique file
 * name, requests temporary storage credentials from the server with a timestamped signature, and
 * then passes those credentials to Uploader. The success, failure or credential error is reported
 * through the caller's ActionCallback. Upload progress is only logged.
 */
package com.soltenor.zaya.zaya.helper;

import com.soltenor.zaya.zaya.mine.data.ZayaDateUOssTokenAo;
import com.soltenor.zaya.zaya.mine.data.ZayaOssToken;
import com.quvideo.xiaoying.jni.XYSignJni;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.helpers.ActionCallback;
import app.network.account.AccountApi;
import app.ui.media.Logger;
import app.upload.UploadConfig;
import app.upload.Uploader;
import app.upload.callback.UploadCallback;

public class ZayaOSSHelper {
    private static XYSignJni signJni;

    public static ZayaOSSHelper instance = null;
    public static String TAG = "ZayaOSSHelper";

    /**
     * Lazily creates one shared instance. The class lock guards creation, but the public instance
     * field can still be reassigned directly.
     */
    public static ZayaOSSHelper getInstance() {
        synchronized (ZayaOSSHelper.class) {
            if (instance == null) {
                instance = new ZayaOSSHelper();
            }
        }
        return instance;
    }

    private void requestUploadToken(String platformType, final String filename, final String filePath, final ActionCallback ossListener) {
        ZayaDateUOssTokenAo ao = new ZayaDateUOssTokenAo();

        // The same timestamp string goes into both the signature and the request, so the two
        // values match.
        String time = String.valueOf(System.currentTimeMillis());
        String sign = createSign("YOUR_APP_KEY", "api/rest/oss/base/upload", time);

        ao.timestamp = time;
        ao.productId = platformType;
        ao.sign = sign;
        ao.fileName = filename;
        // The flag is sent as the string "false", not as a boolean.
        ao.privatelyStore = String.valueOf(false);
        ao.appKey = "YOUR_APP_KEY";

        AccountApi.getOssToken(ao, new RetrofitCallback<ZayaOssToken>(){
            @Override
            public void onSuccess(ZayaOssToken model) {
                // A null model ends the flow by reporting an error to ossListener.
                if(model!=null){
                    UploadConfig.OssToken token = new UploadConfig.OssToken(model.ossType,model.expirySeconds,model.accessKey,model.accessSecret,model.securityToken,model.uploadHost,model.filePath,model.region,model.bucket, model.accessUrl);
                    startUpload(token, filename, filePath, ossListener);
                } else if(ossListener != null){
                    // A null token body is reported with an empty id and error code -1, so the
                    // callback sees it as a failure.
                    ossListener.onError("",-1,"empty oss token");
                }
            }

            @Override
            public void onError(int errorcode, String message) {
                super.onError(errorcode, message);
                if(ossListener != null){
                    ossListener.onError("",errorcode,message);
                }
            }
        });
    }

    /**
     * Ensures the path starts with a slash, turning "api/rest/oss/base/upload" into
     * "/api/rest/oss/base/upload", and then signs a POST with no body. The signer is created on
     * first use and reused across calls.
     */
    private static String createSign(String appKey, String apiPath, String timeStamp) {
        if (!apiPath.startsWith("/")) {
            apiPath = "/" + apiPath;
        }
        if (signJni == null) {
            signJni = new XYSignJni();
        }
        String xySign = signJni.getReqSign(appKey, "POST", null, apiPath, timeStamp);
        return xySign;
    }

    private void startUpload(UploadConfig.OssToken ossUploadToken, String filename, String filePath, final ActionCallback callback) {
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(String s, final String url) {
                // The callback receives the uploader's id string and the resulting URL. Failures
                // pass their id, code and message through unchanged.
                if(callback != null)callback.onResult(s,url);
                Logger.logWarning(TAG,"success   " + url);
            }

            @Override
            public void onFailed(String uid, int i, String string) {
                if(callback != null)callback.onError(uid,i,string);
                Logger.logWarning(TAG,"onUploadFailed   " + string);
            }

            @Override
            public void onProgress(String s, int i) {
                Logger.logWarning(TAG,"onUploadProgress   " + i);
            }
        };

        UploadConfig.Builder builder = new UploadConfig.Builder();
        builder.setFilePath(filePath)
                .setFileName(filename)
                .setToken(ossUploadToken)
                .setCallback(uploadCallback);
        UploadConfig config = builder.build();
        // The upload is keyed by the generated file name, which is unique per user and
        // millisecond.
        Uploader.upload(filename, config);
    }

    public void uploadHeadImage(String imgFilePath, final ActionCallback ossListener){
        // Assumes a stored user with userInfo. The name has no separator between the id and the
        // time, so userId 42 at millis 1000 gives "headimg_421000.jpg".
        String userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
        String fileName = "headimg_"+userId+System.currentTimeMillis()+".jpg";
        requestUploadToken(AppConfig.getPlatformType(), fileName, imgFilePath, ossListener);
    }

    public void uploadHeadVideo(String videoFilePath, final ActionCallback ossListener){
        String userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
        String fileName = "headvideo_"+userId+System.currentTimeMillis()+".mp4";
        // The video upload sends AppConfig.getSourceType() as productId, while the image upload
        // uses getPlatformType().
        requestUploadToken(AppConfig.getSourceType(), fileName, videoFilePath, ossListener);
    }
}
