/*
 * Service side of the IAppUpdate binder interface. A Binder decodes each incoming transaction and
 * calls the matching abstract IAppUpdate method, which a subclass implements. asInterface gives
 * clients either the local object or an AppUpdateProxy. The descriptor and transaction codes here
 * are shared with AppUpdateProxy, and each case reads arguments in the order the proxy wrote them.
 */
package app.update2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class AppUpdateStub extends Binder implements IAppUpdate {

	/**
	 * Both ends must use exactly this string, since enforceInterface compares the incoming token
	 * against it.
	 */
	public static final String DESCRIPTOR = "com.appinterface.update.IAppUpdate";
	/**
	 * Codes count up from FIRST_CALL_TRANSACTION, and both sides must agree on the numbering; for
	 * example, checkUpdateFromPackage is FIRST_CALL_TRANSACTION + 3.
	 */
	public static final int TRANSACTION_checkUpdate = IBinder.FIRST_CALL_TRANSACTION;
	public static final int TRANSACTION_downloadApk = IBinder.FIRST_CALL_TRANSACTION + 1;
	public static final int TRANSACTION_installApk = IBinder.FIRST_CALL_TRANSACTION + 2;

	public static final int TRANSACTION_checkUpdateFromPackage = IBinder.FIRST_CALL_TRANSACTION + 3;
	public static final int TRANSACTION_downloadApkFromPackage = IBinder.FIRST_CALL_TRANSACTION + 4;
	public static final int TRANSACTION_installApkFromPackage = IBinder.FIRST_CALL_TRANSACTION + 5;

	public AppUpdateStub() {
		// Registering the descriptor lets queryLocalInterface return this object to callers in the
		// same process.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IAppUpdate interface, generating a proxy
	 * if needed.
	 */
	public static IAppUpdate asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// In the same process this finds the stub itself, so calls skip parceling. A binder from
		// another process yields null here and gets wrapped in a proxy.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && (iin instanceof IAppUpdate)) {
			return (IAppUpdate) iin;
		}
		return new AppUpdateProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			// This answers a descriptor query, which carries no arguments.
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_checkUpdate: {
			// This reads the token the proxy wrote first and throws if it does not match, so later
			// reads never misinterpret a foreign parcel.
			data.enforceInterface(DESCRIPTOR);
			String apkName = data.readString();
			IUpdateCallback callback;
			IBinder binder = data.readStrongBinder();
			// A null binder becomes a null callback, and that null is passed to the implementation
			// unchanged.
			callback = UpdateCallbackStub.asInterface(binder);
			this.checkUpdate(apkName, callback);
			// This is written only after the call returns normally, so the proxy's readException
			// sees success; an exception from the implementation skips it.
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_downloadApk: {
			data.enforceInterface(DESCRIPTOR);
			String apkName = data.readString();
			boolean forceUpdate;
			forceUpdate = data.readInt() != 0;
			IUpdateCallback callback;
			IBinder binder = data.readStrongBinder();
			callback = UpdateCallbackStub.asInterface(binder);
			this.downloadApk(apkName, forceUpdate, callback);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_installApk: {
			data.enforceInterface(DESCRIPTOR);
			String apkPath;
			apkPath = data.readString();
			IUpdateCallback callback;
			IBinder binder = data.readStrongBinder();
			callback = UpdateCallbackStub.asInterface(binder);
			this.installApk(apkPath, callback);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_checkUpdateFromPackage: {
			data.enforceInterface(DESCRIPTOR);
			String from = data.readString();
			String apkName = data.readString();
			IUpdateCallback callback;
			IBinder binder = data.readStrongBinder();
			callback = UpdateCallbackStub.asInterface(binder);
			this.checkUpdateFromPackage(from, apkName, callback);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_downloadApkFromPackage: {
			data.enforceInterface(DESCRIPTOR);
			String from = data.readString();
			String packageName = data.readString();
			String versionCode = data.readString();
			boolean forceUpdate;
			forceUpdate = data.readInt() != 0;
			IUpdateCallback callback;
			IBinder binder = data.readStrongBinder();
			callback = UpdateCallbackStub.asInterface(binder);
			this.downloadApkFromPackage(from, packageName, versionCode, forceUpdate, callback);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_installApkFromPackage: {
			data.enforceInterface(DESCRIPTOR);
			String from = data.readString();
			String packageName = data.readString();
			String versionCode = data.readString();
			IUpdateCallback callback;
			IBinder binder = data.readStrongBinder();
			callback = UpdateCallbackStub.asInterface(binder);
			this.installApkFromPackage(from, packageName, versionCode, callback);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not listed here fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
