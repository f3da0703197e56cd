/*
 * Sends the download request once the service is bound. The session receives the progress and
 * status callbacks.
 */
package app.update2;

import android.content.Context;
import android.util.Log;

public class DownloadAction implements UpdateAction {
	
	public final Context context;
	public final String packageName;
	public final String apkName;
	public final boolean force;
	public final UpdateSession session;

	public DownloadAction(Context context, String packageName, String apkName, boolean force, UpdateSession session) {
		this.context = context;
		this.packageName = packageName;
		this.apkName = apkName;
		this.force = force;
		this.session = session;
	}

	@Override
	public void perform(IAppUpdate iau) {
		try {
			// The newer call passes the caller's package and the target package, with apkName in
			// the versionCode slot. The older call sends only apkName and the flag. The force
			// value matches the one the session uses for its unbind rule.
			if (UpdateHelper.supportsOpenApi(context)) {
				iau.downloadApkFromPackage(context.getPackageName(), packageName, apkName, force, session);
			} else {
				iau.downloadApk(apkName, force, session);
			}
		} catch (Exception e) {
			// Failures are only logged, so the listener gets no progress or status.
			e.printStackTrace();
			Log.e("UpdateHelper", "call download exception:" + e.toString());
		}
	}

}
