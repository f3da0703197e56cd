/*
 * Receives the model that an XRayChecker check reports back.
 */
package app.xray.upgrade;

public interface XRayCheckCallback {

    void onResult(XRayCheckUpgradeModel model);
}
