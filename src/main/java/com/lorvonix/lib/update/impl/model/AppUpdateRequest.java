package com.lorvonix.lib.update.impl.model;

import com.google.gson.annotations.SerializedName;

/** Asks the version server about this app: its code and the installed version. */
public class AppUpdateRequest {
    @SerializedName("appCode")
    public String appCode;
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("platform")
    public String platform = "android";

    public AppUpdateRequest(String appCode, int versionCode, String versionName) {
        this.appCode = appCode;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
