/*
 * Starts an upgrade check that reports its result through the given callback, and can cancel that
 * check.
 */
package app.xray.upgrade;

public interface XRayChecker {

    void check(XRayCheckCallback callback);

    void cancel();

}
