package com.solnorix.plugin.sdk.apkmanager.versioncheck;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A plugin version the update service offers: the full package (url, md5, size) or a patch from
 * the installed one, and where the package was found or saved locally.
 */
public class UpdateInfo implements Serializable {

    public String packageName;
    public int versionCode;
    public String versionName;
    public String url;
    public String md5;
    public long size;
    public boolean required;

    public String patchUrl;
    public String patchMd5;
    public long patchSize;
    public String patchAlgorithm;
    public boolean fullUpdate;
    public String reasonOfUnSupportPatch;

    /** The package in the app's assets, when it ships one. */
    public String assetPath;
    /** Where the downloaded package is. */
    public String path;
    public String localPath;
    public String localMd5;
    public String localVersionName;

    public String getMd5() {
        return md5;
    }

    /** The md5 the installed package must have. */
    public String getFileDigest() {
        return md5;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    /** Whether there is a package to fetch. */
    public boolean hasUpdate() {
        return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(patchUrl);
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
        return versionCode == other.versionCode && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(md5, other.md5);
    }

    @Override
    public int hashCode() {
        int h = versionCode;
        h = 31 * h + (packageName == null ? 0 : packageName.hashCode());
        h = 31 * h + (md5 == null ? 0 : md5.hashCode());
        return h;
    }
}
