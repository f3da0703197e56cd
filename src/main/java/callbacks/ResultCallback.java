/*
 * Single-method callback that hands one boolean outcome back to its caller.
 */
package callbacks;

public interface ResultCallback{
    void onResult(boolean result);
}
