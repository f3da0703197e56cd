package pluginlog;

import java.util.HashMap;

/**
 * Receives the plugin framework's log lines and events (set on PhantomCore's builder).
 */
public interface LogReporter {

    void reportEvent(String event, String tag, HashMap<String, Object> params);

    void reportLog(String tag, String msg);
}
