/*
 * Callback interface for plugin updates: install start, success and failure for a loaded plugin,
 * download progress by plugin name, and per-name start, success and failure events carrying a
 * PluginError. Every method except the progress one also takes the immediately flag.
 */
package phantom.version;

import androidx.annotation.NonNull;

import phantom.runtime.LoadedPlugin;
import phantom.runtime.PluginError;

public interface PluginUpdateCallback {

    void onInstallSuccess2(@NonNull LoadedPlugin plugin, boolean immediately);

    void onInstallStart2(@NonNull LoadedPlugin plugin, boolean immediately);

    void onFailure(@NonNull LoadedPlugin plugin, boolean immediately, @NonNull Throwable e);

    void onProgress3(String pluginName, int progress);

    void onPluginSuccess(final String pluginName, boolean immediately, @NonNull PluginError pluginError);

    void onPluginFail(final String pluginName, boolean immediately, @NonNull PluginError pluginError);

    void onPluginStart(final String pluginName, boolean immediately);
}
