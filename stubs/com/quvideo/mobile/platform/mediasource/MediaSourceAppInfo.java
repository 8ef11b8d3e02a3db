// Stand-in for the QuVideo media-source component (this install: package, version, installer and first install time).
package com.quvideo.mobile.platform.mediasource;

public class MediaSourceAppInfo {
    private final String packageName;
    private final String versionName;
    private final String installerPackageName;
    private final long firstInstallTime;

    public MediaSourceAppInfo(String packageName, String versionName, String installerPackageName, long firstInstallTime) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.installerPackageName = installerPackageName;
        this.firstInstallTime = firstInstallTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getInstallerPackageName() {
        return installerPackageName;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }
}
