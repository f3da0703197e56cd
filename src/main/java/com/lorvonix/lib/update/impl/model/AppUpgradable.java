/*
 * Read-only view of an upgrade check result: whether a newer version exists, whether upgrading is
 * forced or reminded, and the new version's code, name, description, reason and download URL.
 */
package com.lorvonix.lib.update.impl.model;

public interface AppUpgradable {

    /**
     * 是否有新的版本
     */
    boolean hasNewerVersion();

    /**
     * 是否需要强制升级
     */
    boolean shouldUpgradeByForce();

    /**
     * 是否展示升级提醒
     */
    boolean shouldShowReminding();

    /**
     * 升级原因
     */
    String getUpdateReason();

    /**
     * 新版本号code
     */
    int getLatestVersionCode();

    /**
     * 新版本号name
     */
    String getLatestVersionName();

    /**
     * 新版本描述
     */
    String getLatestVersionDesc();

    /**
     * apk下载地址
     */
    String getDownLoadURL();
}
