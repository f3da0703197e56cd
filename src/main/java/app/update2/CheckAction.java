/*
 * Sends the update-check request once the service is bound, with its session passed as the
 * callback.
 */
package app.update2;

import android.content.Context;
import android.util.Log;

public class CheckAction implements UpdateAction {
	
	public final Context context;
	public final String packageName;
	public final UpdateSession session;

	public CheckAction(Context context, String packageName, UpdateSession session) {
		this.context = context;
		this.packageName = packageName;
		this.session = session;
	}

	@Override
	public void perform(IAppUpdate iau) {
		try {
			// Newer stores get the FromPackage call with the caller's own package name; otherwise
			// the older checkUpdate is used. Any exception is only logged, and the listener then
			// never hears a result.
			if (UpdateHelper.supportsOpenApi(context)) {
				iau.checkUpdateFromPackage(context.getPackageName(), packageName, session);
			} else {
				iau.checkUpdate(packageName, session);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("UpdateHelper", "call checkUpdate exception:" + e.toString());
		}
	}
}
