package scanservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of a scan: the result code and the code read.
 */
public interface ScanListener extends IInterface {
    void onData(int result, byte[] data) throws RemoteException;
}
