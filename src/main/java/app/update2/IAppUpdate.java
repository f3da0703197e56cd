/*
 * Declares the six remote update operations: check, download and install. Each comes in a plain
 * form and in a FromPackage form that also passes the calling app's package name. Results do not
 * come back as return values; they arrive later through the IUpdateCallback that is passed in.
 * Every method may throw RemoteException when the binder call fails.
 */
package app.update2;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Extending IInterface gives implementations asBinder, which the proxy relies on.
 */
public interface IAppUpdate extends IInterface {

	/**
	 * Check update info for package and set callback to listen result.
	 * 
	 * @param packageName
	 * @param callback
	 * @throws RemoteException
	 */
	public void checkUpdate(String packageName, IUpdateCallback callback) throws RemoteException;

	/**
	 * Check update info of package from package.
	 * 
	 * @param from
	 * @param packageName
	 * @param callback
	 * @throws RemoteException
	 */
	public void checkUpdateFromPackage(String from, String packageName, IUpdateCallback callback) throws RemoteException;

	/**
	 * Download apk for package and set callback to listen download progress.
	 * 
	 * @param packageName
	 * @param forceUpdate
	 * @param callback
	 * @throws RemoteException
	 */
	public void downloadApk(String packageName, boolean forceUpdate, IUpdateCallback callback) throws RemoteException;

	/**
	 * Download apk of package from package.
	 * 
	 * @param from
	 * @param packageName
	 * @param versionCode
	 * @param forceUpdate
	 * @param callback
	 * @throws RemoteException
	 */
	public void downloadApkFromPackage(String from, String packageName, String versionCode, boolean forceUpdate, IUpdateCallback callback) throws RemoteException;

	/**
	 * Install apk.
	 * 
	 * @param apkPath
	 * @param callback
	 * @throws RemoteException
	 */
	public void installApk(String apkPath, IUpdateCallback callback) throws RemoteException;

	/**
	 * Install apk of package from package.
	 * 
	 * @param from
	 * @param packageName
	 * @param apkPath
	 * @param callback
	 * @throws RemoteException
	 */
	public void installApkFromPackage(String from, String packageName, String apkPath, IUpdateCallback callback) throws RemoteException;

}
