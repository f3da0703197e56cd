/*
 * Binder contract of the service: clients add and remove OnSwitchListener and OnTaskStaListener
 * callbacks, set a switch listener and call startProbe. Each of these calls can throw
 * RemoteException.
 */
package ipc.taldenex;

import android.os.IInterface;
import android.os.RemoteException;

public interface TaldeNexService extends IInterface
{
  public abstract void addSwitchListener(OnSwitchListener listener)
      throws RemoteException;

  public abstract void removeSwitchListener(OnSwitchListener listener)
      throws RemoteException;

  public abstract void setSwitchListener(OnSwitchListener listener)
      throws RemoteException;

  public abstract void addTaskStaListener(OnTaskStaListener listener)
      throws RemoteException;


  public abstract void removeTaskStaListener(OnTaskStaListener listener)
      throws RemoteException;


  public abstract void startProbe()
      throws RemoteException;
}
