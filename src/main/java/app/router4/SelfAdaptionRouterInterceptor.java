/*
 * Opens a plugin activity named directly by URL query parameters. The URL is parsed into a
 * SelfAdaptionUrl holding package, class, version, request code, intent flags and the remaining
 * parameters. If that is not valid, the chain proceeds to the next interceptor with the URL
 * unchanged. Otherwise the plugin is installed through PluginHelper and, on success, an explicit
 * intent for the named class is started. A for-result start is used only when a request code was
 * given and the context is an Activity. For a valid URL, every outcome ends in onResult instead of
 * proceed.
 */
package app.router4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.install.InstallCallback;
import app.plugin4.PluginHelper;
import app.push.model.PushRecord;
import app.router2.RouterCompact;

import com.solnorix.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SelfAdaptionRouterInterceptor implements Interceptor2 {
    public final static String LOG_TAG = "WLRouter.SelfAdaptionPluginRouterInterceptor";

    public final static String ROUTER_FLAG_KEY = "isRouter";

    @Override
    public void intercept(Chain chain) {
        final String url = chain.getUrl();

        // An empty URL is passed on unchanged and never parsed, so a later interceptor decides how
        // to report it.
        if (TextUtils.isEmpty(url)) {
            LogUtil.w(LOG_TAG, "url is null");
            chain.proceed(url);
            return;
        }

        final SelfAdaptionUrl adaptionUrl = SelfAdaptionUrl.parse(url);
        if (!adaptionUrl.isValid()) {
            LogUtil.d(LOG_TAG, String.format("url [%s] is not self adaption url, exec next interceptor", url));
            chain.proceed(url);
            return;
        }

        final Context context = chain.getContext();
        final RouterCompact.ResultCallback callback = chain.getCallback();

        PluginHelper.installPlugin(adaptionUrl.packageName, adaptionUrl.versionCode, new InstallCallback() {
            @Override
            public void onSuccess(@NonNull PushRecord pushRecord, String logTag) {
                Intent intent = new Intent();
                // Integer.MIN_VALUE is the parse default that means no usable _rc parameter, while
                // _rc=7 asks for a result with request code 7.
                boolean needResult = adaptionUrl.requestCode != Integer.MIN_VALUE;
                int flags = adaptionUrl.flags;

                // A non-Activity context cannot start for a result and needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity, so both are adjusted here. Flags
                // taken from _if are kept and OR-ed with it.
                if (!(context instanceof Activity)) {
                    flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
                    needResult = false;
                }
                String clazzName = adaptionUrl.className;
                intent.setClassName(adaptionUrl.packageName, clazzName);
                // Every query parameter other than _pn, _clazz and _vc becomes a string extra,
                // including _rc and _if, because parse does not remove those two.
                for (Map.Entry<String, String> param : adaptionUrl.extras.entrySet()) {
                    intent.putExtra(param.getKey(), param.getValue());
                }
                intent.addFlags(flags);
                // This is added after the query extras, so a query parameter named isRouter is
                // replaced by the boolean true.
                intent.putExtra(ROUTER_FLAG_KEY, true);

                // Any exception from starting the activity is logged and turned into a failure
                // result instead of escaping the install callback.
                try {
                    if (needResult) {
                        PluginHelper.startActivityForResultPlugin((Activity) context, intent, adaptionUrl.requestCode);
                    } else {
                        PluginHelper.startActivityPlugin(context, intent);
                    }

                    LogUtil.d(LOG_TAG, "open plugin activity success");
                    if (callback != null)
                        callback.onResult(true, true, "self adaption url open plugin activity success");
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, e);
                    if (callback != null)
                        callback.onResult(true, false, "self adaption url open plugin activity exception");
                }
            }

            @Override
            public void onFailure(@Nullable PushRecord pushRecord, String logTag) {
                if (callback != null)
                    callback.onResult(true, false, "self adaption url install plugin failure");
            }
        });
    }

    /**
     * Parsed form of a URL; each field keeps its default when the matching parameter is absent or
     * not an integer.
     */
    public static class SelfAdaptionUrl {
        public int   requestCode = Integer.MIN_VALUE;
        public int   flags;
        public int   versionCode = -1;
        public String packageName;
        public String className;
        public String path;
        public Map<String, String> extras;

        public final static String CLASS_NAME_KEY    = "_clazz";

        public final static String REQUEST_CODE_KEY  = "_rc";
        public final static String INTENT_FLAGS_KEY  = "_if";
        public final static String PACKAGE_NAME_KEY  = "_pn";
        public final static String VERSION_CODE_KEY  = "_vc";


        /**
         * Collects every query parameter, then moves the package, class and version entries out of
         * the map into fields. Example: ?_pn=p&_clazz=p.Main&_vc=3&_rc=7&id=9 gives packageName p,
         * className p.Main, versionCode 3, requestCode 7, flags 0 and extras {_rc=7, id=9}.
         */
        public static SelfAdaptionUrl parse(@NonNull String url) {
            SelfAdaptionUrl adaptionUrl = new SelfAdaptionUrl();
            Uri uri = Uri.parse(url);
            String path = uri.getPath();

            Set<String> paramKeys = uri.getQueryParameterNames();
            adaptionUrl.extras = new HashMap<>(4);
            for (String key : paramKeys) {
                adaptionUrl.extras.put(key, uri.getQueryParameter(key));
            }
            adaptionUrl.packageName = adaptionUrl.extras.remove(PACKAGE_NAME_KEY);
            adaptionUrl.className = adaptionUrl.extras.remove(CLASS_NAME_KEY);
            String typedVc = adaptionUrl.extras.remove(VERSION_CODE_KEY);
            adaptionUrl.path = path;
            // Integer.parseInt(null) also throws NumberFormatException, so a missing _vc is only
            // logged and leaves versionCode at -1.
            try {
                adaptionUrl.versionCode = Integer.parseInt(typedVc);
            } catch (NumberFormatException e) {
                LogUtil.w(LOG_TAG, String.format("version code [%s]  not expected!", typedVc));
            }

            // Flags and request code are read straight from the Uri, not from extras, so their raw
            // strings also stay in extras.
            try {
                String param = uri.getQueryParameter(INTENT_FLAGS_KEY);
                adaptionUrl.flags = Integer.parseInt(param);
            } catch (NumberFormatException e) {
                LogUtil.w(LOG_TAG, String.format("format flag exception, cause [%s]", e.getMessage()));
            }

            try {
                String rcStr = uri.getQueryParameter(REQUEST_CODE_KEY);
                adaptionUrl.requestCode = Integer.parseInt(rcStr);
            } catch (NumberFormatException e) {
                LogUtil.w(LOG_TAG, String.format("format requestCode exception, cause [%s]", e.getMessage()));
            }
            return adaptionUrl;
        }

        /**
         * Both _pn and _clazz must be present with non-empty values for a URL to count as
         * self-adapting.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className) && versionCode != Integer.MIN_VALUE;
        }

        public final static String SELF_ADAPTION_TYPE = "selfAdaption";
    }
}
