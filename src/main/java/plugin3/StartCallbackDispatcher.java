/*
 * Shared start listener that forwards each plugin start outcome, by package name, to whichever
 * PluginManager last called setListener. Outcomes for a null plugin, or arriving while no
 * PluginManager is set, are dropped.
 */
package plugin3;

import app.plugin.listener.PluginListener;
import plugin.model.Plugin;

public class StartCallbackDispatcher extends PluginListener.EmptyPluginListener {

    public static StartCallbackDispatcher instance = new StartCallbackDispatcher();

    public PluginManager listener;

    public static StartCallbackDispatcher getInstance() {
        return instance;
    }

    private void dispatch(String packageName, boolean isSuccess, String message) {
        // The field is read once into a local, so a setListener call between the null check and
        // the call cannot change which manager is used.
        PluginManager current = listener;
        if (current != null) {
            current.reportStartResult(packageName, isSuccess, message);
        }
    }

    public void setListener(PluginManager listener) {
        this.listener = listener;
    }

    @Override
    public void onStartFail(Plugin plugin, String errorCode, String errorMessage) {
        if (plugin != null) {
            dispatch(plugin.packageName, false, errorMessage);
        }
    }

    @Override
    public void onStartSuccess(Plugin plugin) {
        if (plugin != null) {
            dispatch(plugin.packageName, true, null);
        }
    }
}
