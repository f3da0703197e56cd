package debugkit;

import android.app.Application;

/**
 * A piece of debug tooling that the debug build sets up when the app starts.
 */
public interface DebugTask {

    void run(Application application);
}
