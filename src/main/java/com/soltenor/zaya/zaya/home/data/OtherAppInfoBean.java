/*
 * Serializable description of another app: package name, display name, and version name and code,
 * both kept as strings.
 */
package com.soltenor.zaya.zaya.home.data;

import java.io.Serializable;

public class OtherAppInfoBean implements Serializable {
    public String packageName;
    public String name;
    public String versionName;
    public String versionCode;
}
