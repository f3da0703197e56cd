/*
 * Lets listeners register and unregister for a host's lifecycle events.
 */
package app.lifecycle;

public interface LifecycleHost {

    void addLifecycleListener(LifecycleListener listener);

    void removeLifecycleListener(LifecycleListener listener);
}
