/*
 * Binder interface with one call that turns a numbered LED on or off.
 */
package device.led.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface LedDriver extends IInterface{
    void setLedState(int led, boolean value) throws RemoteException;
}
