/*
 * Supplies the update UI callback; this base returns null, so PluginUpdateNotifier falls back to a
 * do-nothing callback.
 */
package app.update;

public class UpdateUiProvider {
    public UpdateUiCallback getUiCallback() {
        return null;
    }
}
