/*
 * Binder interface for an industry card handler that sends commands, resets, fills a caller's
 * receive buffer and reports a version string.
 */
package card.industry.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.ums.upos.uapi.card.industry.IndustryCardCmd;

public interface IndustryCardHandler extends IInterface {
    int sendCommand(IndustryCardCmd cmd) throws RemoteException;

    void reset() throws RemoteException;

    boolean receive(byte[] buffer) throws RemoteException;

    String getVersion() throws RemoteException;
}
