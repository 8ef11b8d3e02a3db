/*
 * Declares image and video upload from a uri string, with results reported through UploadCallback
 * rather than returned.
 */
package com.soltenor.service.oss;

import lib.base.service.annotation.ImplementedBy;
import com.soltenor.zaya.zaya.helper.UploadCallback;

import java.io.Serializable;

@ImplementedBy("mahal.com.oss.api.OssServiceImp")
public interface IOssService extends Serializable {
    void upLoadImage(final String uri, final UploadCallback callback);
    void upLoadVideo(final String uri, final UploadCallback callback);
}
