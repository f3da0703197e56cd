/*
 * Declares the callbacks an EMV service calls to report card presence, data updates, messages,
 * errors, state changes and transaction results. It extends IInterface, so it is used across
 * Binder, and every method may throw RemoteException when the remote call fails.
 */
package app.emv;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface EmvCallback extends IInterface {
    void onAidListUpdated(List list, boolean flag) throws RemoteException;

    void onCardPresence(boolean present, int code) throws RemoteException;

    void onDataUpdated(String key, String value) throws RemoteException;

    void onEmvMessage(String message) throws RemoteException;

    void onErrorReported(String error) throws RemoteException;

    void onExtrasReceived(Bundle extras) throws RemoteException;

    void onKeyPairResult(String result, String extra) throws RemoteException;

    void onStateChanged(int state, Bundle data) throws RemoteException;

    void onStatusCode(byte status) throws RemoteException;

    void onTransactionResult(String result, int code, int extra) throws RemoteException;
}
