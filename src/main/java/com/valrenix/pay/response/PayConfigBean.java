package com.valrenix.pay.response;

import java.io.Serializable;

/**
 * Serializable holder of three strings, pageName, appName and url. Each is private with a plain
 * getter and setter that do no checks, so any field left unset reads as null.
 */
public class PayConfigBean implements Serializable {
    private String pageName;
    private String appName;
    private String url;

    public String getPageName() {
        return pageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUrl() {
        return url;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
