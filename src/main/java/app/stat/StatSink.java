/*
 * Destination for page-view statistics: state changes, flushing, and begin and end page events
 * keyed by name.
 */
package app.stat;

import java.util.Map;

public interface StatSink {
    /**
     * State and mode codes as plain ints.
     */
    int STATE_INIT = 0;
    int STATE_RUNNING = 1;
    int STATE_PAUSED = 2;
    int MODE_DEFAULT = 0;
    int MODE_ALTERNATE = 1;

    void setState(int state);

    void flush();

    void beginPage(String name, Map<String, String> params);

    void endPage(String name);
}
