/*
 * Base callback object for one request. It is the binder the service calls back on, and it owns
 * the connection used to reach the service. Subclasses override the empty callbacks and call
 * unbind once the request is finished.
 */
package app.update2;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

public class UpdateSession extends UpdateCallbackStub {

	public Context context = null;
	public ServiceConnection connection = null;

	public UpdateSession(Context context) {
		this.context = context;
	}
	
	@Override
	public void onProgress(String packName, int percent) throws RemoteException {
	}

	@Override
	public void onStatusChanged(String packName, int status) throws RemoteException {
	}

	@Override
	public void onCheckResult(String packName, int code, String message) throws RemoteException {
	}
	
	public void bind(UpdateAction action) {
		// Unbinding first means a second bind on the same session does not leave the earlier
		// connection bound.
		unbind();
		Intent intent = new Intent("com.ums.appstore.action.OPEN_API_UPDATE");
		intent.setPackage("com.ums.appstore");
		connection = new BindConnection(this, action);
		// A failed bind is only logged; the action never runs and the listener is never called.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			Log.e("UpdateHelper", "can not bind to service:");
		}
	}

	public void unbind() {
		if (context != null && connection != null) {
			// Clearing the connection afterwards makes repeated unbind calls do nothing.
			context.unbindService(connection);
			connection = null;
		}
	}
}
