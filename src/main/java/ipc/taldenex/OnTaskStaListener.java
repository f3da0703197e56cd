/*
 * Binder callback contract that reports a task status, a task name and a long result time.
 */
package ipc.taldenex;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnTaskStaListener extends IInterface
{

  public abstract void onTaskStatus(String task_status, String task_name, long result_time) throws RemoteException;
}
