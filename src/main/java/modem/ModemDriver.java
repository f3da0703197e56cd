package modem;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.ums.upos.uapi.device.modem.DialParam;

public interface ModemDriver extends IInterface
{
  public abstract void setParams(Bundle paramBundle)
    throws RemoteException;

  public abstract int dial(DialParam paramDialParam, DialListener paramDialListener)
    throws RemoteException;

  public abstract boolean isConnected()
    throws RemoteException;

  public abstract void disconnect()
    throws RemoteException;

  public abstract int send(byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract int receive(byte[] paramArrayOfByte)
    throws RemoteException;

  public abstract void reset()
    throws RemoteException;
}
