package app.report;

import java.util.HashMap;

import util.Logger2;

/**
 * Only writes to Logger2. PhantomReporter installs it as the fallback sink.
 */
public class DefaultReporter implements ReportSink {
    @Override
    public void reportEvent(String entity, String status, HashMap<String, Object> params) {
        Logger2.logf("%s -> %s -> params: %s", entity, status, params);
    }

    @Override
    public void reportLog(String tag, String content) {
        Logger2.log(tag, content);
    }
}
