/*
 * Gives each DefaultLifecycleObserver callback a static empty body that takes the observer
 * explicitly as _this, along with the lifecycle owner.
 */
package lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDefaults {
    /**
     * Each method ignores both arguments and returns at once, so an observer routed here reacts to
     * no lifecycle event.
     */
    public static void $default$onCreate(DefaultLifecycleObserver _this, LifecycleOwner owner) {
    }

    public static void $default$onDestroy(DefaultLifecycleObserver _this, LifecycleOwner owner) {
    }

    public static void $default$onPause(DefaultLifecycleObserver _this, LifecycleOwner owner) {
    }

    public static void $default$onResume(DefaultLifecycleObserver _this, LifecycleOwner owner) {
    }

    public static void $default$onStart(DefaultLifecycleObserver _this, LifecycleOwner owner) {
    }

    public static void $default$onStop(DefaultLifecycleObserver _this, LifecycleOwner owner) {
    }
}
