/*
 * Handles routing URLs that name a plugin activity. It checks the URL prefix, takes the path, and
 * works out the plugin package and minimum version. It then asks PluginHelper to install that
 * plugin and, once installed, registers the path against the install record. The package comes
 * from the module query parameter when present, otherwise from RouterCompact's lookup of the path.
 * It never calls proceed: every outcome, including URLs it does not handle, is reported through
 * the chain's callback.
 */
package app.router4;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.install.InstallCallback;
import app.plugin4.PluginHelper;
import app.push.model.PushRecord;
import app.router2.RouterCompact;

import com.solnorix.utils.LogUtil;

public class PluginRouteInterceptor implements Interceptor2 {
    public final static String LOG_TAG = "WLRouter.PluginRouteUrlInterceptor";
    public final static String MODULE_PARAM = "_module_";
    public final static String MIN_VC_PARAM = "_module_min_vc_";
    public final static int DEFAULT_MIN_VC = 1;

    @Override
    public void intercept(final Chain chain) {
        final String url = chain.getUrl();
        final RouterCompact.ResultCallback callback = chain.getCallback();

        if (TextUtils.isEmpty(url)) {
            LogUtil.w(LOG_TAG, "url is empty");
            callback.onResult(true, false, "plugin route url is empty");
            return;
        }

        // URLs without the activity prefix are declined here with both flags false, so they are
        // not treated as plugin routes.
        if (!url.startsWith("wlqq://activity/")) {
            LogUtil.i(LOG_TAG, "url %s not start with wlqq://activity/", url);
            callback.onResult(false, false, "url not start with wlqq://activity");
            return;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        LogUtil.i(LOG_TAG, "url [%s], got path is %s", url, path);
        // Uri.getPath keeps the leading slash, so it is stripped: for authority activity and path
        // /order/detail, the route key becomes order/detail.
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }

        // A URL that stops right after the prefix has path "/", which becomes empty after
        // stripping, so it is reported as a failure.
        if (TextUtils.isEmpty(path)) {
            LogUtil.w(LOG_TAG, "url [%s], but got path is empty", url);
            callback.onResult(true, false, "plugin route url path is empty");
            return;
        }

        final String moduleName = uri.getQueryParameter(MODULE_PARAM);
        String packageName;
        int pluginVersion;
        if (TextUtils.isEmpty(moduleName)) {
            // Without a module parameter the package must come from the route lookup and the
            // version is fixed at 1. An unknown path is declined in the same way as a non-matching
            // URL.
            packageName = RouterCompact.lookupPluginPackage(path);
            pluginVersion = 1;

            if (TextUtils.isEmpty(packageName)) {
                LogUtil.d(LOG_TAG, "url [%s] is not a plugin router", url);
                callback.onResult(false, false, "plugin route url cannot resolve plugin package");
                return;
            }
        } else {
            // With a module parameter the package is derived from it: module order becomes the
            // plugin package prefix followed by .order. The minimum version comes from the query.
            packageName = toPluginPackageName(moduleName);
            pluginVersion = parsePluginVersion(uri);
        }

        // path is reassigned above, so it is copied into a final local that the anonymous callback
        // can capture.
        final String pluginPath = path;
        PluginHelper.installPlugin(packageName, pluginVersion, new InstallCallback() {
            @Override
            public void onSuccess(@NonNull PushRecord record, String logTag) {
                // The plugin is registered under the stripped path before success is reported.
                PluginHelper.registerPlugin(pluginPath, record);
                if (callback != null)
                    callback.onResult(false, true, "plugin route url start plugin success");
            }
            @Override
            public void onFailure(PushRecord pushRecord, String logTag) {
                if (callback != null)
                    callback.onResult(true, false, "plugin route url start plugin failure");
            }
        });
    }

    /**
     * A missing or non-numeric value falls back to DEFAULT_MIN_VC: _module_min_vc_=5 gives 5, and
     * _module_min_vc_=abc gives 1. Zero or negative numbers are returned as parsed.
     */
    private int parsePluginVersion(Uri uri) {
        String param = uri.getQueryParameter(MIN_VC_PARAM);
        if (TextUtils.isEmpty(param)) {
            return DEFAULT_MIN_VC;
        }
        try {
            int vc = Integer.parseInt(param);
            return vc;
        } catch (NumberFormatException e) {
            return DEFAULT_MIN_VC;
        }
    }

    /**
     * The module name is appended as-is, with no check on its characters.
     */
    private String toPluginPackageName(String moduleName) {
        return "com.solnorix.phantom.plugin" + "." + moduleName;
    }
}
