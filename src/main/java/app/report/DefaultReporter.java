package app.report;

import java.util.HashMap;

import com.solnorix.utils.LogUtil;

/**
 * Only writes to LogUtil. PhantomReporter installs it as the fallback sink.
 */
public class DefaultReporter implements ReportSink {
    @Override
    public void reportEvent(String entity, String status, HashMap<String, Object> params) {
        LogUtil.d("Phantom", "%s -> %s -> params: %s", entity, status, params);
    }

    @Override
    public void reportLog(String tag, String content) {
        LogUtil.log(tag, content);
    }
}
