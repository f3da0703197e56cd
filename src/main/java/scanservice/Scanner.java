/*
 * Remote scanner calls: initScanner takes settings, startScan takes a timeout and the ScanListener
 * that gets results, and stopScan ends the scan.
 */
package scanservice;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to the device service's scanner.
 */
public interface Scanner extends IInterface {
    String DESCRIPTOR = "com.ums.upos.uapi.device.scanner.Scanner";

    void initScanner(Bundle settings) throws RemoteException;

    void startScan(int timeout, ScanListener listener) throws RemoteException;

    void stopScan() throws RemoteException;
}
