/*
 * Entry points for apps. Each public call builds a session holding the listener, binds to the
 * store's update service, and runs the matching action once connected. Calls return at once, and
 * results arrive later through the listener. A null context or listener makes the call a silent
 * no-op. supportsOpenApi decides which remote method variant the actions choose.
 */
package app.update2;

import android.content.Context;
import android.content.pm.PackageInfo;

public class UpdateHelper {

	/**
	 * 检测应用商店是否支持新接口
	 * 
	 * @param context
	 * @return true表示应用商店支持新接口调用
	 */
	public static boolean supportsOpenApi(Context context) {
		return checkAppStoreVersion(context);
	}

	/**
	 * check app update info for package and set callback to listen result.
	 *
	 * @param context Context
	 * @param packageName packageName
	 * @param listener UpdateListener
	 */
	public static void checkUpdate(Context context, String packageName, UpdateListener listener) {
		// The call returns silently here without throwing, so the caller gets no signal that
		// nothing was started.
		if (context == null || listener == null) {
			return;
		}
		UpdateSession session = new CheckSession(context, listener);
		session.bind(new CheckAction(context, packageName, session));
	}

	/**
	 * download app for package and set callback to listen progress and status.  
	 * 
	 * @param context Context
	 * @param packageName packageName
	 * @param apkName versionCode
	 * @param forceUpdate forceUpdate
	 * @param listener UpdateListener
	 */
	public static void downloadApk(Context context, String packageName, String apkName, boolean forceUpdate,
			UpdateListener listener) {
		if (context == null || listener == null) {
			return;
		}
		UpdateSession session = new DownloadSession(context, listener, forceUpdate);
		// forceUpdate goes to both the session and the action, so the unbind rule matches the
		// request that was sent.
		session.bind(new DownloadAction(context, packageName, apkName, forceUpdate, session));
	}

	/**
	 * install app for package and set callback to listen status. 
	 * 
	 * @param context Context
	 * @param packageName packageName
	 * @param versionCode versionCode
	 * @param listener UpdateListener
	 */
	public static void installApk(Context context, String packageName, String versionCode, UpdateListener listener) {
		if (context == null || listener == null) {
			return;
		}
		UpdateSession session = new InstallSession(context, listener);
		session.bind(new InstallAction(context, packageName, versionCode, session));
	}

	/**
	 * 检查应用商店版本
	 * 
	 * @param context Context
	 * @return false only if the installed appstore version is <= 108
	 */
	public static boolean checkAppStoreVersion(Context context) {
		final int baseVersion = 108;
		try {
			// This looks up the store package's installed version.
			PackageInfo info = context.getPackageManager().getPackageInfo("com.ums.appstore", 0);
			if (info == null)
				return true;
			// versionCode 108 gives false, which selects the older calls; 109 gives true.
			return info.versionCode > baseVersion;
		} catch (Exception e) {
		}
		// A lookup failure, such as the store not being installed, is swallowed and also yields
		// true.
		return true;
	}

}
