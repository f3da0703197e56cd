package decoding;

/**
 * Hears that a scan ran out of time, on the main thread.
 */
public interface TimeoutListener {
    void onTimeOut();
}
