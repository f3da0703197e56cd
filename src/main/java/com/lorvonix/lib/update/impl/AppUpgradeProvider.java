package com.lorvonix.lib.update.impl;

/** Asks somewhere (the version server) whether there is a newer version. */
public interface AppUpgradeProvider {
    void getUpgradeInfo(AppUpgradeCallback callback);
}
