/*
 * Callback that a host invokes for a lifecycle event, with no arguments.
 */
package app.lifecycle;

public interface LifecycleListener {

    void onLifecycleEvent();
}
