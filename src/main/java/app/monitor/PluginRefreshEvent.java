package app.monitor;

import app.priberex.PribeRexManager;
import sync.Syncer;

/**
 * Queued on the sync dispatcher a minute after the current plugin combination changed: loads the
 * combination's plugins again.
 */
public class PluginRefreshEvent extends Syncer {

    @Override
    public void execute() {
        PribeRexManager.getInstance().loadPluginBatch();
    }

    @Override
    public String toString() {
        return "PluginRefreshEvent";
    }
}
