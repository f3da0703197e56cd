/*
 * Keeps the callbacks already handed to the application so each is registered with it at most
 * once.
 */
package listeners;

import android.app.Application;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/** Activity lifecycle listeners of the app, each registered once on the application. */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final List<Application.ActivityLifecycleCallbacks> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application.ActivityLifecycleCallbacks listener) {
        // Null and listeners equal to one already held are ignored; the lock keeps two threads
        // from registering the same one twice.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        ((Application) ContextUtil.get().getApplicationContext()).registerActivityLifecycleCallbacks(listener);
    }
}
