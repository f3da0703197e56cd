/*
 * Immutable process-wide upgrade options made through a Builder; AppUpgradeApi keeps one instance
 * and AutoUpdateApi reads its save path.
 */
package com.lorvonix.lib.update.impl;

/** Settings for every check: debug logging and the folder downloaded packages go to. */
public class AppUpgradeGlobalSettings {
    private final boolean debugMode;
    /**
     * Folder for downloaded packages; when it is null, AutoUpdateApi uses the app's internal files
     * folder, or the system temp folder if there is no context.
     */
    private final String savePath;

    private AppUpgradeGlobalSettings(Builder b) {
        debugMode = b.debugMode;
        savePath = b.savePath;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getSavePath() {
        return savePath;
    }

    public static class Builder {
        private boolean debugMode;
        /**
         * Unset fields stay false and null, matching the default instance AppUpgradeApi starts
         * with.
         */
        private String savePath;

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public AppUpgradeGlobalSettings build() {
            return new AppUpgradeGlobalSettings(this);
        }
    }
}
