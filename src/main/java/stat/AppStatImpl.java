package stat;

import android.text.TextUtils;

import com.solnorix.stat.StatPage;

import java.util.HashMap;
import java.util.Map;

import app.stat.StatSink;
import app.stat.StatSinkManager;

/**
 * Hands the app's life events to the StatSink that StatSinkManager holds: running on launch,
 * paused and flushed on exit, and a page begun on resume and ended on pause under
 * "module/alias?class". With no sink set, nothing is recorded.
 */
public class AppStatImpl implements AppStat {

    public static final String DEFAULT_PLACEHOLDER = "default";

    @Override
    public void onAppLaunch(int startType) {
        StatSink sink = StatSinkManager.getInstance().getSink();
        if (sink != null) {
            sink.setState(StatSink.STATE_RUNNING);
        }
    }

    @Override
    public void onAppExit() {
        StatSink sink = StatSinkManager.getInstance().getSink();
        if (sink != null) {
            sink.setState(StatSink.STATE_PAUSED);
            sink.flush();
        }
    }

    @Override
    public void onPageResume(StatPage page) {
        StatSink sink = StatSinkManager.getInstance().getSink();
        if (sink != null) {
            Map<String, String> params = new HashMap<>();
            params.put("module", page.getModuleName());
            sink.beginPage(buildKey(page), params);
        }
    }

    @Override
    public void onPagePause(StatPage page) {
        StatSink sink = StatSinkManager.getInstance().getSink();
        if (sink != null) {
            sink.endPage(buildKey(page));
        }
    }

    private String buildKey(StatPage page) {
        String module = page.getModuleName();
        String alias = page.getAlias();
        return (TextUtils.isEmpty(module) ? DEFAULT_PLACEHOLDER : module) + "/"
                + (TextUtils.isEmpty(alias) ? DEFAULT_PLACEHOLDER : alias) + "?" + page.getClass().getName();
    }
}
