/*
 * Holds the shared log tag for client update code.
 */
package app.update;

public class ClientUpdateConfig {
    public static final String TAG = "VendorClientUpdate";
}
