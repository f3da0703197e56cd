/*
 * Update-check callbacks per plugin id; success receives the UpdateInfo and returns a boolean to
 * the caller.
 */
package app.plugin.listener;

import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;

public interface UpdateCheckListener {
    void onCheckUpdateStart(String pluginId);
    void onCheckUpdateFail(String pluginId, String code, String message);
    boolean onCheckUpdateSuccess(String pluginId, UpdateInfo info);
}
