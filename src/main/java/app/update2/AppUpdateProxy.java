/*
 * Client side of the IAppUpdate binder interface. Each call packs its arguments into a Parcel in a
 * fixed order and sends it to the remote binder under a transaction code taken from AppUpdateStub.
 * It then waits for the reply. The write order must match the reads in AppUpdateStub.onTransact
 * exactly, because parcels carry no field names. An exception that the service records in the
 * reply is rethrown here by readException.
 */
package app.update2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class AppUpdateProxy implements IAppUpdate {

	/**
	 * This is the binder every transaction goes to; asBinder also returns it.
	 */
	public IBinder remote;

	public AppUpdateProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public void downloadApk(String packageName, boolean forceUpdate, IUpdateCallback callback) throws RemoteException {
		// Both parcels come from the system pool. The finally block recycles them even when
		// transact or readException throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token is read back by the stub's enforceInterface, which rejects a parcel
			// written for another interface.
			data.writeInterfaceToken(AppUpdateStub.DESCRIPTOR);
			data.writeString(packageName);
			// The boolean travels as 1 or 0, and the stub treats any nonzero value as true.
			data.writeInt(forceUpdate ? 1 : 0);
			// A null callback is sent as a null binder, and the stub's asInterface turns that back
			// into null.
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			// Flags 0 makes the call synchronous, so it blocks until the stub has written its
			// reply.
			remote.transact(AppUpdateStub.TRANSACTION_downloadApk, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void downloadApkFromPackage(String from, String packageName, String versionCode, boolean forceUpdate,
			IUpdateCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AppUpdateStub.DESCRIPTOR);
			// This is the same layout as downloadApk, with the caller's package and a version
			// string placed ahead of the flag.
			data.writeString(from);
			data.writeString(packageName);
			data.writeString(versionCode);
			data.writeInt(forceUpdate ? 1 : 0);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(AppUpdateStub.TRANSACTION_downloadApkFromPackage, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void installApkFromPackage(String from, String packageName, String versionCode, IUpdateCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AppUpdateStub.DESCRIPTOR);
			data.writeString(from);
			data.writeString(packageName);
			data.writeString(versionCode);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(AppUpdateStub.TRANSACTION_installApkFromPackage, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void checkUpdate(String packageName, IUpdateCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AppUpdateStub.DESCRIPTOR);
			data.writeString(packageName);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(AppUpdateStub.TRANSACTION_checkUpdate, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void installApk(String apkPath, IUpdateCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AppUpdateStub.DESCRIPTOR);
			data.writeString(apkPath);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(AppUpdateStub.TRANSACTION_installApk, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void checkUpdateFromPackage(String from, String packageName, IUpdateCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(AppUpdateStub.DESCRIPTOR);
			data.writeString(from);
			data.writeString(packageName);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(AppUpdateStub.TRANSACTION_checkUpdateFromPackage, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * This returns the same descriptor that the stub answers with for INTERFACE_TRANSACTION.
	 */
	public String getInterfaceDescriptor() {
		return AppUpdateStub.DESCRIPTOR;
	}

}
