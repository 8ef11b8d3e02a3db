/*
 * Exposes build and environment settings through plain getters: the package name, separate QA and
 * Pro endpoints and keys, upload and messaging ids, policy URLs and app credentials. The getter
 * pairs return both variants; the interface itself never picks one.
 */
package com.soltenor.service.app;

import lib.base.service.annotation.ImplementedBy;

import java.io.Serializable;

@ImplementedBy("com.soltenor.zaya.api.IAppInfoServiceImpl")
public interface IAppInfoService extends Serializable {
    /**
     * 正式还是测试
     */
    boolean isQA();

    /**
     * Takes an int, while isQA returns a boolean, so the implementation decides how the int maps
     * to the flag.
     */
    void setQA(int qa);

    /**
     * 包名
     */
    String getPackAgeName();

    /**
     * 声网时使用
     */
    String getAgoraAppidQa();
    String getAgoraAppidPro();
    /**
     * socket域名
     */
    String getSocketIpQa();
    String getSocketIpPro();
    /**
     * http域名
     */
    String getHttpIpQa();
    String getHttpIpPro();
    /**
     * oss上传id
     */
    String getOssProductId();

    /**
     * 融云时使用
     */
    String getIMRongKey();
    String getUrlProtocol();
    String getUrlPrivacy();

    String getAppId();

    String getAppKey();

    String getAppSecret();

    String getGatewayAppSecret();

    String getNetAppKey();
}
