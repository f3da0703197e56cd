package debugtasks;

import android.app.Application;
import android.os.StrictMode;

import debugkit.DebugTask;

/**
 * The debug build's default tooling: StrictMode logs disk and network work on the main thread and leaked
 * resources.
 */
public class DefaultDebugTask implements DebugTask {

    @Override
    public void run(Application application) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects()
                .detectLeakedSqlLiteObjects().penaltyLog().build());
    }
}
