/*
 * Binder callback contract that reports an int status and an ssid string.
 */
package ipc.taldenex;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnSwitchListener extends IInterface {

    void onSwitch(int status, String ssid) throws RemoteException;
}
