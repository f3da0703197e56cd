/*
 * Contract for the destinations that PhantomReporter forwards events and log lines to.
 */
package app.report;

import java.util.HashMap;

public interface ReportSink {
    void reportEvent(String entity, String status, HashMap<String, Object> params);

    void reportLog(String tag, String content);
}
