/*
 * Body for the personal-centre unread-count request, which HomepageManager.getMineUnReadNum posts
 * as JSON; Gson writes each field under its SerializedName key. Callers fill it through the
 * setters before building the Call. Fields left unset go out with their Java defaults: 0 for
 * numbers, and null for Strings, which Gson omits by default.
 */
package com.lorvonix.app_crm.modules.main.homepage.network.request;

import com.google.gson.annotations.SerializedName;

public class MineUnReadNumRequest {

    @SerializedName("userType")
    public int userType;

    @SerializedName("deviceCode")
    public String deviceCode;

    @SerializedName("channel")
    public String channel;

    @SerializedName("deviceModel")
    public String deviceModel;

    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("deviceVersion")
    public String deviceVersion;

    @SerializedName("osSdkCode")
    public int osSdkCode;

    @SerializedName("appCode")
    public String appCode;

    @SerializedName("appVersion")
    public int appVersion;

    @SerializedName("appType")
    public String appType;

    /**
     * Stays 0 unless setHotFixVersion is called.
     */
    @SerializedName("hotFixVersion")
    public int hotFixVersion = 0;

    /**
     * Defaults to Long.MAX_VALUE rather than 0, so a request that never calls
     * setPolicyLastUpdateTime sends the largest long.
     */
    @SerializedName("policyLastUpdateTime")
    public long policyLastUpdateTime = Long.MAX_VALUE;

    /**
     * Plain accessors; Gson reads the fields directly and does not need these getters.
     */
    public String getAppCode() { return appCode;}

    public String getAppType() { return appType; }

    public int getAppVersion() { return appVersion; }

    public String getChannel() { return channel; }

    public String getDeviceCode() { return deviceCode; }

    public String getDeviceModel() { return deviceModel; }

    public String getDeviceType() { return deviceType; }

    public String getDeviceVersion() { return deviceVersion; }

    public int getHotFixVersion() { return hotFixVersion; }

    public int getOsSdkCode() { return osSdkCode;}

    public long getPolicyLastUpdateTime() { return policyLastUpdateTime;}

    public int getUserType() { return userType;}

    /**
     * Setters only assign; none checks for null or range.
     */
    public void setAppCode(String appCode) { this.appCode = appCode; }

    public void setAppType(String appType) { this.appType = appType; }

    public void setAppVersion(int appVersion) { this.appVersion = appVersion; }

    public void setChannel(String channel) { this.channel = channel;}

    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }

    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }

    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    public void setDeviceVersion(String deviceVersion) { this.deviceVersion = deviceVersion; }

    public void setHotFixVersion(int hotFixVersion) { this.hotFixVersion = hotFixVersion; }

    public void setOsSdkCode(int osSdkCode) { this.osSdkCode = osSdkCode; }

    public void setPolicyLastUpdateTime(long policyLastUpdateTime) {
        this.policyLastUpdateTime = policyLastUpdateTime;
    }

    public void setUserType(int userType) { this.userType = userType; }
}
