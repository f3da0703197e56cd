/*
 * Session for an update check. It turns the service's JSON message into AppInfo and reports it
 * with the code, then releases the connection, since a check produces one result.
 */
package app.update2;

import android.content.Context;
import android.os.RemoteException;

public class CheckSession extends UpdateSession {
	
	public final UpdateListener listener;

	public CheckSession(Context context, UpdateListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onCheckResult(String packName, int code, String message) throws RemoteException {
		AppInfo ai = new AppInfo(message);
		listener.onCheckResult(code, ai);
		unbind();
	}

}
