/*
 * Callback type that receives a scan's status code and result bytes.
 */
package scanner;

import base.ModemCallback;

public interface ScanCallback extends ModemCallback {
    void onData(int statusCode, byte[] bytes);
}
