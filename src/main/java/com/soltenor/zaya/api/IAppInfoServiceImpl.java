/*
 * Implements the IAppInfoService contract by forwarding each getter to a static method on
 * AppConfig. The one exception is getPackAgeName, which returns a literal. The interface method
 * names and the AppConfig methods they call do not line up by name. The pairing is exactly as
 * written here, so check both sides before changing either. The class holds no state of its own,
 * so serialising it carries nothing.
 */
package com.soltenor.zaya.api;

import app.config.state.AppConfig;

import com.soltenor.service.app.IAppInfoService;

import java.io.Serializable;

public class IAppInfoServiceImpl implements IAppInfoService, Serializable {

    @Override
    public String getIMRongKey() {
        return AppConfig.getStorageKey();
    }

    @Override
    public String getAppId() {
        return AppConfig.getEnvKeyB();
    }

    @Override
    public String getAppSecret() {
        return AppConfig.getSignKey();
    }

    @Override
    public String getNetAppKey() {
        return AppConfig.getAppName();
    }

    @Override
    public String getAppKey() {
        return AppConfig.buildClientId();
    }

    @Override
    public String getHttpIpQa() {
        return AppConfig.getQaApiUrl();
    }

    @Override
    public String getHttpIpPro() {
        return AppConfig.getProdApiUrl();
    }

    /**
     * This is the same literal that ZayaApplication compares process names against. Nothing in
     * code links the two values.
     */
    @Override
    public String getPackAgeName() {
        return "com.ludo.gameplay";
    }

    @Override
    public String getUrlPrivacy() {
        return AppConfig.getPrivacyUrl();
    }

    @Override
    public String getUrlProtocol() {
        return AppConfig.getAgreementUrl();
    }

    @Override
    public String getOssProductId() {
        return AppConfig.getPlatformType();
    }

    @Override
    public String getAgoraAppidPro() {
        return AppConfig.getProdSecret();
    }

    @Override
    public String getAgoraAppidQa() {
        return AppConfig.getProdKey();
    }

    @Override
    public String getSocketIpQa() {
        return AppConfig.getQaStatsHost();
    }

    @Override
    public String getSocketIpPro() {
        return AppConfig.getProdStatsHost();
    }

    @Override
    public String getGatewayAppSecret() {
        return AppConfig.getProjectName();
    }

    /**
     * isQA reports AppConfig.isTestEnv and does not echo the raw value passed in here.
     */
    @Override
    public void setQA(int qa) {
        AppConfig.saveEnvConfig(qa);
    }

    @Override
    public boolean isQA() {
        return AppConfig.isTestEnv();
    }
}
