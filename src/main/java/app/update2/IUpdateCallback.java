/*
 * Declares the three per-package events the service reports: a check result with JSON text, a
 * progress percentage, and a status change.
 */
package app.update2;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateCallback extends IInterface {
	public void onCheckResult(String packageName, int statusCode, String jsonString) throws RemoteException;
	public void onProgress(String packageName, int percent) throws RemoteException;
	public void onStatusChanged(String packageName, int statusCode) throws RemoteException;
}
