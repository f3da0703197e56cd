/*
 * Holds the details of an offered version. It is either copied field by field from an
 * AppUpgradable by from or, for a plain link download, built from just a name and a URL.
 */
package com.lorvonix.lib.update.impl.core;

import com.lorvonix.lib.update.impl.model.AppUpgradable;

/** A newer version as the server describes it. */
public class VersionBean {
    private int latestVersion;
    private String versionName;
    private String downloadUrl;
    private String description;
    private String updateReason;
    private boolean forceUpgrade;
    private boolean remind;

    public VersionBean() {
    }

    /** A package to fetch from downloadUrl, named versionName (a download a link asks for). */
    public VersionBean(String versionName, String downloadUrl) {
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }

    /**
     * u must not be null; nothing is checked or defaulted, so null strings in u stay null here.
     */
    public static VersionBean from(AppUpgradable u) {
        VersionBean b = new VersionBean();
        b.latestVersion = u.getLatestVersionCode();
        b.versionName = u.getLatestVersionName();
        b.downloadUrl = u.getDownLoadURL();
        b.description = u.getLatestVersionDesc();
        b.updateReason = u.getUpdateReason();
        b.forceUpgrade = u.shouldUpgradeByForce();
        b.remind = u.shouldShowReminding();
        return b;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public boolean isRemind() {
        return remind;
    }
}
