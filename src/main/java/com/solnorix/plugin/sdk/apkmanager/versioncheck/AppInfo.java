package com.solnorix.plugin.sdk.apkmanager.versioncheck;

import java.io.Serializable;

/**
 * What a plugin update check tells the server about the host app and one plugin: host key and
 * versions, user and device, where the user is, how the plugin is used, and the plugin's package,
 * version and md5.
 */
public class AppInfo implements Serializable {

    public String parentAppKey;
    public long parentVersionCode;
    public String parentVersionName;
    public int buildVersionCode;
    public String buildVersionName;
    public long domainId;
    public long uid;
    public String model;
    public String channel;
    public String longitude;
    public String latitude;
    public long regionId;
    public long lastTimeUsed;
    public int launchCountInLastWeek;
    public int activeDayCountInLastWeek;

    public String packageName;
    public int versionCode;
    public String versionName;
    public String md5;
}
