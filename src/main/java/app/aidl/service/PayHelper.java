/*
 * Binder interface exposing one remote call, pay, which returns a string.
 */
package app.aidl.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface PayHelper extends IInterface {
    String pay(String orderId, String fdUserId, String amount) throws RemoteException;
}
