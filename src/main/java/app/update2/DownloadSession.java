/*
 * Session for a download. It forwards progress and status to the listener and uses the status code
 * to decide when the request is over.
 */
package app.update2;

import android.content.Context;
import android.os.RemoteException;

public class DownloadSession extends UpdateSession {

	public final UpdateListener listener;
	public final boolean force;

	public DownloadSession(Context context, UpdateListener listener, boolean force) {
		super(context);
		this.listener = listener;
		this.force = force;
	}

	@Override
	public void onProgress(String packName, int percent) throws RemoteException {
		listener.onProgress(percent);
	}

	@Override
	public void onStatusChanged(String packName, int status) throws RemoteException {
		listener.onStatusChanged(status);
		// When forced, only statuses 6, 7, 8, 11, 12 and 13 unbind, so status 9 keeps the
		// connection. Otherwise any status of 5 or higher unbinds: 5 ends the session while 4 does
		// not.
		if (force) {
			// on a forced update only these statuses end the session
			switch (status) {
			case 6:
			case 8:
			case 11:
			case 12:
			case 13:
			case 7:
				unbind();
				break;
			}
		} else if (status >= 5) {
			unbind();
		}
	}

}
