package app.router2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.router3.RouterCommand;

import com.solnorix.activityrouter.parser.ActivityRouterCommandParser;
import com.solnorix.urlcommand.CommandDispatcher;
import com.solnorix.urlcommand.CommandParserRegistry;
import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * system-activity路由
 */
public class ActivityRouter {

    public static final String TAG = "ActivityRouter";

    /**
     * Set only by init and read by dispatch and addGlobalParam; it is separate from
     * RouterCompact.initialized.
     */
    public static boolean initialized = false;

    public static String appendParams(String url, List<Pair<String, String>> pairs) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Pair<String, String> pair : pairs) {
            builder.appendQueryParameter(pair.first, pair.second);
        }
        return builder.build().toString();
    }

    public static String resolveActivity(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return RouterCommand.lookupActivity(path);
    }

    /**
     * Runs only once; a later call returns without registering its map, so routes added after init
     * must go through addGlobalParam.
     */
    public static void init(Map<String, String> registeredScheme) {
        if (initialized) {
            return;
        }
        CommandParserRegistry.INSTANCE.register("activity", ActivityRouterCommandParser.INSTANCE);
        RouterCommand.registerRoutes(registeredScheme);
        initialized = true;
    }

    /**
     * Before init, this single pair becomes the whole route map passed to init; after it, the pair
     * is added to RouterCommand directly.
     */
    public static void addGlobalParam(String aliasName, String aliasValue) {
        if (!initialized) {
            Map<String, String> aliasMap = new HashMap<>(1);
            aliasMap.put(aliasName, aliasValue);
            init(aliasMap);
        } else {
            RouterCommand.registerRoute(aliasName, aliasValue);
        }
    }

    public static UrlCommand.CommandStatus dispatch(Context context, String url) {
        if (!initialized) {
            throw new IllegalStateException("init should be called before call this method");
        }
        return CommandDispatcher.INSTANCE.dispatch(context, url);
    }

    public static UrlCommand.CommandStatus dispatchWithFlags(Context context, String url, int flags) {
        List<Pair<String, String>> extraParams = new ArrayList<>(1);
        // Flags travel as a decimal _if parameter, and 0 is still appended.
        extraParams.add(new Pair<>("_if", String.valueOf(flags)));
        url = appendParams(url, extraParams);
        return dispatch(context, url);
    }

    public static UrlCommand.CommandStatus startForResult(Activity activity, String url, int requestCode) {
        return startForResultWithFlags(activity, url, requestCode, 0);
    }

    public static UrlCommand.CommandStatus startForResultWithFlags(Activity activity, String url, int requestCode, int flags) {
        List<Pair<String, String>> extraParams = new ArrayList<>(2);
        extraParams.add(new Pair<>("_rc", String.valueOf(requestCode)));
        extraParams.add(new Pair<>("_if", String.valueOf(flags)));
        url = appendParams(url, extraParams);
        return dispatch(activity, url);
    }

    @Nullable
    public static Intent createIntent(@NonNull Context context, @NonNull Uri uri) {
        if (!"wlqq".equals(uri.getScheme())) {
            LogUtil.w(TAG, "%s should starts with wlqq://activity", uri);
            return null;
        }

        String authority = uri.getAuthority();
        if (!"activity".equals(authority)) {
            LogUtil.w(TAG, "%s should starts with wlqq://activity", uri);
            return null;
        }

        String path = uri.getPath();
        // Strips the leading slash so "/main" is looked up as "main".
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        path = resolveActivity(path);
        if (path == null) {
            LogUtil.w(TAG, "activity not found for %s", uri);
            return null;
        }

        Intent intent = new Intent();
        // A resolved value with no slash names a class in the caller's own package; "pkg/cls"
        // targets package pkg and class cls, e.g. "com.example/com.example.MainActivity".
        String[] pathArgArray = path.split("/");
        if (pathArgArray.length == 1) {
            intent.setClassName(context, path);
        } else {
            intent.setClassName(pathArgArray[0], pathArgArray[1]);
        }
        int flags = 0;
        // Every query parameter except _if is copied as a String extra, with the first value kept
        // for a repeated key. _if is parsed as the launch flags, and a non-numeric value leaves
        // flags at 0.
        for (String argKey : uri.getQueryParameterNames()) {
            String argValue = uri.getQueryParameter(argKey);
            if ("_if".equals(argKey)) {
                try {
                    flags = Integer.parseInt(argValue);
                } catch (Exception e) {
                    // Ignore
                }
            } else {
                intent.putExtra(argKey, argValue);
            }
        }
        intent.addFlags(flags);
        return intent;
    }
}
