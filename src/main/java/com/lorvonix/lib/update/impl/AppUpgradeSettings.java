/*
 * Immutable options for one check, made through a Builder. AppUpgradeApi.dispatch reads its
 * package-private fields directly: the displayer, dialog flag, download listener, install flag and
 * manual-info callback. Code in other packages sees only the two getters. Builder values are
 * copied when build is called, so changing the builder afterwards does not affect settings already
 * built.
 */
package com.lorvonix.lib.update.impl;

import com.lorvonix.lib.update.impl.core.DefaultDownloadListener;
import com.lorvonix.lib.update.impl.core.DefaultUpdateInfoDisplayer;
import com.lorvonix.lib.update.impl.core.IManualUpgradeInfoCallback;

/** Settings of one check: how the result is shown and what happens next. */
public class AppUpgradeSettings {
    final DefaultUpdateInfoDisplayer displayer;
    /**
     * When false, dispatch skips the displayer and starts the download listener at once.
     */
    final boolean showApkUpgradeDialog;
    final boolean showLatestVersionToast;
    final DefaultDownloadListener downloadListener;
    final Runnable appSelfKiller;
    /**
     * Stored as given, with no range check; defaults to 0.
     */
    final int upgradeMode;
    final boolean installApkAfterDownload;
    final IManualUpgradeInfoCallback manualUpgradeInfoCallback;

    private AppUpgradeSettings(Builder b) {
        displayer = b.displayer;
        showApkUpgradeDialog = b.showApkUpgradeDialog;
        showLatestVersionToast = b.showLatestVersionToast;
        downloadListener = b.downloadListener;
        appSelfKiller = b.appSelfKiller;
        upgradeMode = b.upgradeMode;
        installApkAfterDownload = b.installApkAfterDownload;
        manualUpgradeInfoCallback = b.manualUpgradeInfoCallback;
    }

    public boolean isShowLatestVersionToast() {
        return showLatestVersionToast;
    }

    public int getUpgradeMode() {
        return upgradeMode;
    }

    public static class Builder {
        private DefaultUpdateInfoDisplayer displayer;
        /**
         * The dialog is on by default, so a check goes through the displayer unless
         * setShowApkUpgradeDialog(false) was called.
         */
        private boolean showApkUpgradeDialog = true;
        private boolean showLatestVersionToast;
        private DefaultDownloadListener downloadListener;
        private Runnable appSelfKiller;
        private int upgradeMode;
        /**
         * Installing after download is also on by default.
         */
        private boolean installApkAfterDownload = true;
        private IManualUpgradeInfoCallback manualUpgradeInfoCallback;

        /**
         * Without a displayer, dispatch shows no UI either for an up-to-date result or for a new
         * version in dialog mode.
         */
        public Builder setApkUpdateInfoDisplayer(DefaultUpdateInfoDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder setShowApkUpgradeDialog(boolean show) {
            this.showApkUpgradeDialog = show;
            return this;
        }

        public Builder setShowLatestVersionToast(boolean show) {
            this.showLatestVersionToast = show;
            return this;
        }

        /**
         * Also used when the dialog is off: dispatch then calls the listener's start with the
         * found version.
         */
        public Builder setApkDownloadListener(DefaultDownloadListener listener) {
            this.downloadListener = listener;
            return this;
        }

        /** What ends the app before a forced install; null for nothing. */
        public Builder setAppSelfKiller(Runnable killer) {
            this.appSelfKiller = killer;
            return this;
        }

        public Builder setUpgradeMode(int mode) {
            this.upgradeMode = mode;
            return this;
        }

        public Builder setInstallApkAfterDownload(boolean install) {
            this.installApkAfterDownload = install;
            return this;
        }

        public Builder setManualUpgradeInfoCallback(IManualUpgradeInfoCallback callback) {
            this.manualUpgradeInfoCallback = callback;
            return this;
        }

        public AppUpgradeSettings build() {
            return new AppUpgradeSettings(this);
        }
    }
}
