package com.lorvonix.lib.update.impl;

import com.lorvonix.lib.update.impl.model.AppUpgradable;

/** The answer of a version check. */
public interface AppUpgradeCallback {
    void onUpgradeInfo(AppUpgradable upgradable);

    void onFailed(String message);
}
