/*
 * Binder interface pairing the pay call with registering and unregistering a TransProcessListener
 * that the remote side can call back.
 */
package app.aidl.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface PayHelperReCall extends IInterface {
    String pay(String orderId, String fdUserId, String amount) throws RemoteException;

    void registerCallback(TransProcessListener transProcessListener) throws RemoteException;

    void unregisterCallback(TransProcessListener transProcessListener) throws RemoteException;
}
