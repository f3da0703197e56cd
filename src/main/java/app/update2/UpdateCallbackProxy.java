/*
 * Client side of the IUpdateCallback binder interface: the service side calls back through it.
 * Each call writes its arguments in the order UpdateCallbackStub.onTransact reads them.
 */
package app.update2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class UpdateCallbackProxy implements IUpdateCallback {

	/**
	 * Every call transacts on this binder, and asBinder hands it back so the proxy can be passed
	 * on as an IUpdateCallback.
	 */
	public IBinder remote;

	public UpdateCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onCheckResult(String packageName, int statusCode, String jsonString) throws RemoteException {
		// Both parcels come from the Parcel pool and are recycled in finally, even when transact
		// or readException throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token goes first so the receiving stub can check that the call is meant for this
			// interface before it reads the arguments.
			data.writeInterfaceToken(UpdateCallbackStub.DESCRIPTOR);
			data.writeString(packageName);
			data.writeInt(statusCode);
			data.writeString(jsonString);
			// Flag 0 makes a blocking two-way call: the caller waits until the other side has run
			// the method and filled in the reply.
			remote.transact(UpdateCallbackStub.TRANSACTION_onCheckResult, data, reply, 0);
			// Rethrows on this side any exception the other side wrote into the reply.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onProgress(String packageName, int percent) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(UpdateCallbackStub.DESCRIPTOR);
			data.writeString(packageName);
			// The percent is sent as it is given, with no range check here.
			data.writeInt(percent);
			remote.transact(UpdateCallbackStub.TRANSACTION_onProgress, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onStatusChanged(String packageName, int statusCode) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(UpdateCallbackStub.DESCRIPTOR);
			data.writeString(packageName);
			data.writeInt(statusCode);
			// Follows the same order as the other calls: token, package name, then status code.
			remote.transact(UpdateCallbackStub.TRANSACTION_onStatusChanged, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}
