// Stand-in for the QuVideo native request signer (MD5 over the request's own parts instead of the native secret).
package com.quvideo.xiaoying.jni;

import com.quvideo.xiaoying.common.MD5;

public class XYSignJni {

    public String getReqSign(String appKey, String method, String body, String apiPath, String timeStamp) {
        StringBuilder origin = new StringBuilder();
        origin.append(appKey == null ? "" : appKey).append('\n')
                .append(method == null ? "" : method.toUpperCase()).append('\n')
                .append(body == null ? "" : body).append('\n')
                .append(apiPath == null ? "" : apiPath).append('\n')
                .append(timeStamp == null ? "" : timeStamp);
        return MD5.md5(origin.toString());
    }
}
