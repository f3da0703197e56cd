/*
 * Binder interface for a modem covering parameters, dialing with a status callback, a connection
 * check, disconnect, raw byte send and receive, and reset. ModemDriverProxy carries calls to a
 * remote implementation, and ModemDriverStub dispatches them.
 */
package modem;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.ums.upos.uapi.device.modem.DialParam;

public interface ModemDriver extends IInterface
{
  public abstract void setParams(Bundle params)
    throws RemoteException;

  public abstract int dial(DialParam dialParam, DialListener listener)
    throws RemoteException;

  public abstract boolean isConnected()
    throws RemoteException;

  public abstract void disconnect()
    throws RemoteException;

  public abstract int send(byte[] buffer)
    throws RemoteException;

  public abstract int receive(byte[] buffer)
    throws RemoteException;

  public abstract void reset()
    throws RemoteException;
}
