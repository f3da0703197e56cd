package com.lorvonix.lib.update.impl;

import com.lorvonix.lib.update.YmmCheckUpgradeApi;

/** Reads the upgrade mode: checked at start (auto) or asked by the user, downloaded quietly or not. */
public final class UpgradeModeUtil {
    private UpgradeModeUtil() {
    }

    public static boolean isAutoDetect(int mode) {
        return mode == YmmCheckUpgradeApi.UPGRADE_MODE_AUTO_DETECT || mode == YmmCheckUpgradeApi.UPGRADE_MODE_AUTO_DOWNLOAD;
    }

    public static boolean isAutoDownload(int mode) {
        return mode == YmmCheckUpgradeApi.UPGRADE_MODE_AUTO_DOWNLOAD;
    }
}
