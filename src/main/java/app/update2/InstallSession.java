/*
 * Session for an install. It forwards each status to the listener and ends the connection at
 * status 11 or above; for example, 10 keeps it and 11 releases it.
 */
package app.update2;

import android.content.Context;
import android.os.RemoteException;

public class InstallSession extends UpdateSession {
	public final UpdateListener listener;

	public InstallSession(Context context, UpdateListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onStatusChanged(String packName, int status) throws RemoteException {
		listener.onStatusChanged(status);
		if (status >= 11) {
			unbind();
		}
	}

}
