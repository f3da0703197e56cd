/*
 * Callbacks for starting a plugin: start, failure with a code and message, and success.
 */
package app.plugin.listener;

import plugin.model.Plugin;

public interface StartListener {
    void onStartStart(Plugin plugin);
    void onStartFail(Plugin plugin, String code, String message);
    void onStartSuccess(Plugin plugin);
}
