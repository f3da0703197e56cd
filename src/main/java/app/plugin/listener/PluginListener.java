/*
 * Combines the update-check, download, install and start callbacks into one listener type.
 * EmptyPluginListener implements every method as a no-op, so a subclass can override only the
 * events it needs. Callbacks for one plugin are identified by pluginId in the check and download
 * stages, and by PluginApkInfo or Plugin in the later ones.
 */
package app.plugin.listener;

import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;

import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

public interface PluginListener extends UpdateCheckListener, DownloadListener2, InstallListener, StartListener {
    class EmptyPluginListener implements PluginListener {
        @Override
        public void onCheckUpdateStart(String pluginId) {

        }

        @Override
        public void onCheckUpdateFail(String pluginId, String code, String message) {

        }

        /**
         * This is the only callback with a result, and the no-op version answers false. A subclass
         * that needs a different answer must override it.
         */
        @Override
        public boolean onCheckUpdateSuccess(String pluginId, UpdateInfo info) {
            return false;
        }

        @Override
        public void onDownloadStart(String pluginId) {

        }

        @Override
        public void onDownloadFail(String pluginId, String code, String message) {

        }

        @Override
        public void onDownloadSuccess(String pluginId, PluginApkInfo info) {

        }

        @Override
        public void onDownloadProgress(String pluginId, long diff, long all) {

        }

        @Override
        public void onInstallStart(PluginApkInfo info) {

        }

        @Override
        public void onInstallFail(PluginApkInfo info, String code, String message) {

        }

        @Override
        public void onInstallSuccess(Plugin plugin) {

        }

        @Override
        public void onStartStart(Plugin plugin) {

        }

        @Override
        public void onStartFail(Plugin plugin, String code, String message) {

        }

        @Override
        public void onStartSuccess(Plugin plugin) {

        }
    }
}
