package com.solnorix.clientupdate.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A new app version as the update service offers it (read with Gson), plus what the app records
 * about it locally: when it was received, where the package was saved, whether it is being
 * installed. Two infos are the same update when version code, url and md5 agree.
 */
public class UpdateInfo implements Serializable {

    public String appId;
    public int versionCode;
    public String versionName;
    /** Full package. */
    public String url;
    public String md5;
    public long packageSize;
    /** Release notes. */
    public String log;
    /** A forced update. */
    public boolean required;
    /** Downloaded without asking, no notification. */
    public boolean silent;
    /** Downloaded on Wi-Fi by itself. */
    public boolean autoDownload;
    /** Publish time, in milliseconds. */
    public long enabledTime;
    /** Server time of the offer, in milliseconds. */
    public long updateTime;

    /** Patch from the installed version (baseMd5) to this one. */
    public String patchUrl;
    public String patchMd5;
    public long patchSize;
    public String patchAlgorithm;
    public String baseMd5;
    /** The full package is to be used. */
    public boolean fullUpdate;
    /** Why the patch was not used. */
    public String reasonOfUnSupportPatch;

    public boolean isPushUpdate;
    public long receiveTime;
    public int receiveCount;
    public String localPath;
    public String localMd5;
    public int localVersionCode;
    public String localVersionName;
    public String apkFilePath;
    public transient boolean isUpgrading;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public String getLog() {
        return log;
    }

    public boolean getRequired() {
        return required;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public long getUpdateTimeInMillis() {
        return updateTime;
    }

    public String getApkFilePath() {
        return apkFilePath;
    }

    public void setApkFilePath(String apkFilePath) {
        this.apkFilePath = apkFilePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo other = (UpdateInfo) o;
        return versionCode == other.versionCode && TextUtils.equals(url, other.url) && TextUtils.equals(md5, other.md5);
    }

    @Override
    public int hashCode() {
        int h = versionCode;
        h = 31 * h + (url == null ? 0 : url.hashCode());
        h = 31 * h + (md5 == null ? 0 : md5.hashCode());
        return h;
    }
}
