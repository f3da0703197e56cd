/*
 * Routes a Function entry. It records a statistics event labelled with the pinyin of its name and
 * appends titleName and function_id query parameters to its router path. The URL is then handled
 * locally by handleSpecialPath (asset screens, plate-number route, plugin launch) or passed to
 * RouterCompact.routeDefault. When the context is an Activity, a progress dialog is shown, and
 * LoadingCallback dismisses it on whatever status the router reports.
 */
package app.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.bugly.CrashReporter;
import app.dialog.DialogUtils;
import app.router2.CommandCallback;
import app.router2.RouterCompact;

import com.solnorix.admin.commons.bean.Function;
import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.thirdparty.HanziToPingyin;
import com.lorvonix.app_crm.R;

import java.util.List;

import net.jalvovia.tracking.Tracker2;

import plugin.PluginLauncher;

import statistics.Statistics;

public final class FunctionRouter {

    public static final String TITLE_NAME = "titleName";
    public static final String FUNCTION_ID = "function_id";

    public static final String ACTIVITY_HOST = "activity";

    public static final String MY_ASSETS_PATH = "my_assets";
    public static final String TEAM_ASSETS_PATH = "team_assets";
    public static final String TODO_TASKS_PATH = "todo_tasks";
    public static final String PLATE_NUMBER_IDENTIFY_PATH = "plateNumber_identify";
    public static final String PHANTOM_PLUGIN_PATH = "phantom_plugin";

    public FunctionRouter() {
        throw new AssertionError("Don't instance! ");
    }

    public static String getFirstPathSegment(String url) {

        if (TextUtils.isEmpty(url)){
            return null;
        }

        List<String> pathSegments = Uri.parse(url).getPathSegments();
        return !CollectionsUtil.isEmpty(pathSegments) ? pathSegments.get(0) : null;
    }

    /**
     * Handles routes of the form "scheme://activity/&lt;path&gt;" locally.
     *
     * @return true if the route was consumed here
     */
    public static boolean handleSpecialPath(Context context, String wgUrl) {
        Log.e("route-wc", "handleSpecialPath-" + wgUrl);

        Uri uri = Uri.parse(wgUrl);
        List<String> pathSegments = uri.getPathSegments();
        if (CollectionsUtil.isEmpty(pathSegments)) {
            return false;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (ACTIVITY_HOST.equals(host)) {
            if (pathSegments.size() == 1) {
                String pathName = pathSegments.get(0);
                switch (pathName) {
                    case MY_ASSETS_PATH:
                        AssetsNavigator.openEmployeeAssets(context);
                        return true;
                    case TEAM_ASSETS_PATH:
                        AssetsNavigator.openTeamAssets(context);
                        return true;
                    case PLATE_NUMBER_IDENTIFY_PATH:
                        // Returns true even when the context is not an Activity and nothing is
                        // started, so the caller does not route the URL any further.
                        if (context instanceof Activity) {
                            RouterCompact.routeAutoForResult((Activity) context, wgUrl, 0x100, null);
                        }
                        return true;
                    case PHANTOM_PLUGIN_PATH:
                        // Either parameter is null when absent from the query and is passed to
                        // PluginLauncher unchanged.
                        String packageName = uri.getQueryParameter("packageName");
                        String className = uri.getQueryParameter("className");

                        PluginLauncher.startPlugin(context, packageName, className);
                        return true;
                    default:
                        return false;
                }
            }
        }
        return false;
    }

    /**
     * The function must be non-null, since its router path is read first; an empty router path
     * returns before any statistics are recorded.
     */
    public static <T extends Function> void navigateToFunction(Context context, T function) {
        if (TextUtils.isEmpty(function.getRouterPath())) {
            return;
        }

        if (!TextUtils.isEmpty(function.getName())) {
            String pinyin = HanziToPingyin.getPinYin(function.getName());
            // Function id 32 gets "2" appended to its label, so a pinyin of "abc" becomes "abc2".
            if (function.getId() == 32) {
                pinyin = pinyin.concat("2");
            }
            // The same event id and formatted label go to both Statistics and Tracker2.
            String eventId = context.getString(R.string.pv_entrance_statistics);
            String label = context.getString(R.string.format_suffix_event, pinyin);

            Statistics.getInstance().onEvent(eventId, label);
            Tracker2.getInstance().track(eventId, label);
        }

        try {
            String targetUrl = function.getRouterPath();

            String query = Uri.parse(targetUrl).getQuery();
            targetUrl = TextUtils.isEmpty(query) ? targetUrl.concat("?") : targetUrl.concat("&");
            targetUrl = targetUrl.concat(TITLE_NAME).concat("=").concat(Uri.encode(function.getName()))
                    .concat("&");
            targetUrl = targetUrl.concat(FUNCTION_ID).concat("=").concat(String.valueOf(function.getId()));

            // handleSpecialPath receives the URL with the added parameters, so query values such
            // as packageName and className are still present.
            boolean handled = handleSpecialPath(context, targetUrl);
            if (handled || context == null) {
                return;
            }

            // Only an Activity can host the progress dialog; other contexts route with no callback
            // and no loading UI.
            if (context instanceof Activity) {
                Dialog dialog = DialogUtils.showProgress(((Activity) context), context.getString(R.string.loading));
                LoadingCallback callback = new LoadingCallback(dialog);

                RouterCompact.routeDefault(context, targetUrl, callback);
            } else {
                RouterCompact.routeDefault(context, targetUrl, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }

    }

    /**
     * Holds the progress dialog and dismisses it through DialogUtils.dismissSafely on any status,
     * whether success or failure.
     */
    public static class LoadingCallback implements CommandCallback {
        public Dialog dialog;

        public LoadingCallback(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void callback(UrlCommand.CommandStatus status) {
            DialogUtils.dismissSafely(dialog);
        }
    }
}
