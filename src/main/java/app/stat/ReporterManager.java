/*
 * Holds one process-wide EventReporter, set and read through a singleton created when its holder
 * class loads.
 */
package app.stat;

public class ReporterManager {

    public static class ReporterHolder {
        public static ReporterManager INSTANCE = new ReporterManager();
    }

    public static ReporterManager getInstance() {
        return ReporterManager.ReporterHolder.INSTANCE;
    }

    /**
     * Null until setReporter runs.
     */
    public EventReporter reporter;

    public EventReporter getReporter() {
        return reporter;
    }

    public void setReporter(EventReporter reporter) {
        this.reporter = reporter;
    }
}
