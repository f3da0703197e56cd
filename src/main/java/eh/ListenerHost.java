package eh;

/**
 * A screen that cancels the registered CallCancellers when it stops.
 */
public interface ListenerHost {

    void addLifecycleListener(CallCanceller listener);

    void removeLifecycleListener(CallCanceller listener);
}
