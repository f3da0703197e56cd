package com.lorvonix.lib.update.impl.core;

/** Hears the newer version found by a check. */
public interface IManualUpgradeInfoCallback {
    void onManualUpgradeInfo(VersionBean dataBean);
}
