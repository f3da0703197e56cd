/*
 * Binder interface for a serial port driver; every call crosses a process boundary and may throw
 * RemoteException.
 */
package serialport;

import android.os.IInterface;
import android.os.RemoteException;

public interface SerialPortDriver extends IInterface {
    void close() throws RemoteException;
    int disconnect() throws RemoteException;
    int read(byte[] buff, int maxSize, long timeout) throws RemoteException;
    int write(byte[] buff, int buffSize) throws RemoteException;
    int open(String config) throws RemoteException;
}
