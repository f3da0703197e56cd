/*
 * Reports router URI opens to Tracker2 along with page context. A static block looks up a web
 * activity class and an activity manager by reflection; if a lookup throws, the fields not yet set
 * stay null, and the helpers that need them return null instead of failing. reportOpen takes its
 * event name from the URI path and attaches the top activity's class name, the cached host
 * version, a plugin version and the top web page's authority and path when present. It then sends
 * an open event plus a success or fail event with the same attributes.
 */
package app.router5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.plugin4.PluginHelper;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.thirdparty.ReflectionUtil;

import net.jalvovia.tracking.Tracker2;

import java.lang.reflect.Method;
import java.util.HashMap;

public class RouterTrackHelper {
	public static final String TAG = "WLRouter.TrackHelper";

	public static final String ACTIVITY_MANAGER_CLASS = "com.solnorix.app.ActivityManager";
	public static final String WEB_ACTIVITY_CLASS = "com.solnorix.websupport.activity.WebActivity";
	public static final String URL_KEY = "url";


	public static final String OPEN_EVENT = "router_open";
	public static final String OPEN_SUCCESS_EVENT = "router_open_success";
	public static final String OPEN_FAIL_EVENT = "router_open_fail";

	public static final String PAGE_KEY = "pgn";
	public static final String WEB_URL_KEY = "web_url";
	public static final String HOST_VERSION_KEY = "host_vn";
	public static final String PLUGIN_KEY = "plugin";

	// host version
	@Nullable
	public static String appVersionName;

	// web activity class
	public static Class<?> webActivityClass;

	// top activity manager and its related methods
	public static Object activityManager;
	public static Method getTopActivityMethod;
	public static Method getTopActivityClassNameMethod;

	static {
		// Lookups run in order, so a failure part way leaves the earlier fields set: if the
		// manager class lookup throws, webActivityClass is set but activityManager and both
		// methods stay null.
		try {
			webActivityClass = Class.forName(WEB_ACTIVITY_CLASS);

			// get top activity info
			Class activityManagerClass = Class.forName(ACTIVITY_MANAGER_CLASS);
			Method getInstanceMethod = ReflectionUtil.findMethod(activityManagerClass, "getInstance");
			// getInstance is invoked with a null target, as a static call; its result becomes the
			// target of the two methods looked up below.
			activityManager = ReflectionUtil.invokeMethod(getInstanceMethod, null);
			getTopActivityMethod = ReflectionUtil.findMethod(activityManagerClass, "getTopActivity");
			getTopActivityClassNameMethod = ReflectionUtil.findMethod(activityManagerClass, "getTopActivityClassName");
		} catch (Exception e) {
			LogUtil.w(TAG, e, "error in class static init block");
		}
	}

	@Nullable
	public static String getAppVersion() {
		// Cached after the first successful lookup. With no context, or when the package lookup
		// fails, the value stays null and the next call tries again.
		if (appVersionName != null) {
			return appVersionName;
		}
		Context context = AppContext.getContext();
		if (context == null) {
			return null;
		}
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		return appVersionName;
	}

	@Nullable
	public static String getTopActivityClassName() {
		// Returns null when the static block did not resolve the manager or method, or when the
		// reflective call throws.
		if (activityManager == null || getTopActivityClassNameMethod == null) {
			return null;
		}
		try {
			return (String) ReflectionUtil.invokeMethod(getTopActivityClassNameMethod, activityManager);
		} catch (Exception e) {
			LogUtil.w(TAG, e, "error in getTopActivityClassName");
			return null;
		}
	}

	@Nullable
	public static String getTopWebActivityUrl() {
		if (webActivityClass == null || activityManager == null || getTopActivityMethod == null) {
			return null;
		}
		try {
			Activity topActivity = (Activity) ReflectionUtil.invokeMethod(getTopActivityMethod, activityManager);
			// isInstance is false for null, so a missing top activity also leads to null here.
			if (!webActivityClass.isInstance(topActivity)) {
				return null;
			}
			Intent intent = topActivity.getIntent();
			String urlStr = intent == null ? null : intent.getStringExtra(URL_KEY);
			if (TextUtils.isEmpty(urlStr)) {
				return null;
			}
			Uri url = Uri.parse(urlStr);
			// Keeps only authority and path, dropping scheme, query and fragment: a url extra with
			// authority h, path /p and query ?q=1 gives h/p.
			return url.getAuthority() + url.getPath();
		} catch (Exception e) {
			LogUtil.w(TAG, e, "error in getTopWebActivityUrl");
			return null;
		}
	}

	/**
	 * 上报打开uri
	 */
	public static void reportOpen(String uri, boolean success) {
		// For example, a path of /a/b yields the event a/b; a URI with no path, or with path /,
		// gives an empty event and nothing is sent.
		Uri categoryUri = Uri.parse(uri);
		String event = categoryUri.getPath();
		if (event != null && event.startsWith("/")) {
			event = event.substring(1);
		}
		if (TextUtils.isEmpty(event)) {
			return;
		}

		Tracker2 tracker = Tracker2.getInstance();
		HashMap<String, Object> attrs = new HashMap<>(3);
		// The page value may be null and is stored as is; host version, plugin version and web url
		// are added only when present.
		attrs.put(PAGE_KEY, getTopActivityClassName());
		String appVersion = getAppVersion();
		if (appVersion != null) {
			attrs.put(HOST_VERSION_KEY, appVersion);
		}
		String pluginVersion = PluginHelper.getPluginVersion(event);
		if (pluginVersion != null) {
			attrs.put(PLUGIN_KEY, pluginVersion);
		}
		String webUrl = getTopWebActivityUrl();
		if (!TextUtils.isEmpty(webUrl)) {
			attrs.put(WEB_URL_KEY, webUrl);
		}
		// Two events go out with the same attribute map: the open event first, then the success or
		// fail event chosen by success.
		tracker.sendEventToServer(OPEN_EVENT, event, attrs);
		tracker.sendEventToServer(success ? OPEN_SUCCESS_EVENT : OPEN_FAIL_EVENT, event, attrs);
	}

}
