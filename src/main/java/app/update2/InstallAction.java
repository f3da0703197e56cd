/*
 * Sends the install request once the service is bound, with the session as the callback.
 */
package app.update2;

import android.content.Context;
import android.util.Log;

public class InstallAction implements UpdateAction {
	
	public final Context context;
	public final String packageName;
	public final String apkPath;
	public final UpdateSession session;

	public InstallAction(Context context, String packageName, String apkPath, UpdateSession session) {
		this.context = context;
		this.packageName = packageName;
		this.apkPath = apkPath;
		this.session = session;
	}

	@Override
	public void perform(IAppUpdate iau) {
		try {
			// In the newer call apkPath fills the versionCode slot next to the caller's and target
			// packages; the older installApk receives it as the apk path. Exceptions are only
			// logged.
			if (UpdateHelper.supportsOpenApi(context)) {
				iau.installApkFromPackage(context.getPackageName(), packageName, apkPath, session);
			} else {
				iau.installApk(apkPath, session);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("UpdateHelper", "call install exception:" + e.toString());
		}
	}

}
