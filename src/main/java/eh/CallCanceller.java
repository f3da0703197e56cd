package eh;

/**
 * Something holding calls in flight that a screen cancels when it stops.
 */
public interface CallCanceller {

    void cancel();
}
