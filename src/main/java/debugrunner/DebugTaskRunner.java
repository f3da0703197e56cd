package debugrunner;

import android.app.Application;
import android.util.Log;

import java.util.List;

import debugkit.DebugTask;

/**
 * Runs the debug tasks once per process; a task that throws is logged and the others still run.
 */
public final class DebugTaskRunner {

    public static final String TAG = "DebugTaskRunner";

    private static final DebugTaskRunner INSTANCE = new DebugTaskRunner();

    private boolean started;

    private DebugTaskRunner() {
    }

    public static DebugTaskRunner getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application, List<DebugTask> tasks) {
        if (started || tasks == null) {
            return;
        }
        started = true;
        for (DebugTask task : tasks) {
            try {
                task.run(application);
            } catch (Throwable t) {
                Log.w(TAG, "debug task " + task.getClass().getName() + " failed", t);
            }
        }
    }
}
