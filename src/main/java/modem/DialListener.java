/*
 * Binder callback through which a dial attempt reports integer status codes.
 */
package modem;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface DialListener extends IInterface
{
  public abstract void onStatus(int status)
    throws RemoteException;
}
