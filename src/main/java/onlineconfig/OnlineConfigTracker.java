/*
 * Sends analytics events about the online config through the shared Tracker2 instance. Every
 * method builds a category, an action and an optional parameter map, then calls trackEvent. Only
 * trackVersionChange keeps state: it stores the last day and version it reported in preferences
 * and skips repeats.
 */
package onlineconfig;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.date.DateTimeUtil;
import com.solnorix.utils.io.PreferenceUtil;

import net.jalvovia.tracking.Tracker2;

import java.util.HashMap;

public final class OnlineConfigTracker {

    public static final String lastTrackedVersionKey = "last_tracked_app_online_config_version";

    public static void trackEvent(String category, String action, HashMap<String, Object> params) {
        Tracker2.getInstance()
                .trackEvent(category, action, params);
    }

    /**
     * The parameter key is the exception's simple class name. Its value is the message, or N/A
     * when the message is null or empty.
     */
    public static void trackParseException(Throwable e) {
        HashMap<String, Object> params = new HashMap<>();
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = "N/A";
        }
        params.put(e.getClass().getSimpleName(), msg);
        OnlineConfigTracker.trackEvent(
                AnalyticsConstants.ConfigEvents.appOnlineConfig,
                AnalyticsConstants.EventNames.parseException,
                params
        );
    }

    /**
     * The flag is sent as the string true or false.
     */
    public static void trackRequest(boolean force) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(AnalyticsConstants.ParamKeys.forceUpdateKey, String.valueOf(force));
        OnlineConfigTracker.trackEvent(
                AnalyticsConstants.ConfigEvents.appOnlineConfigRequest,
                AnalyticsConstants.EventNames.request,
                params
        );
    }

    /**
     * Empty or null values are left out. With both missing, the map is empty rather than null.
     */
    public static void trackRequestFailure(String code, String msg) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            params.put(AnalyticsConstants.ParamKeys.codeKey, code);
        }
        if (!TextUtils.isEmpty(msg)) {
            params.put(AnalyticsConstants.ParamKeys.msgKey, msg);
        }
        OnlineConfigTracker.trackEvent(
                AnalyticsConstants.ConfigEvents.appOnlineConfigRequestFail,
                AnalyticsConstants.EventNames.requestFail,
                params
        );
    }

    /**
     * Sends null in place of a parameter map.
     */
    public static void trackRequestSuccess() {

        OnlineConfigTracker.trackEvent(
                AnalyticsConstants.ConfigEvents.appOnlineConfigRequestSuccess,
                AnalyticsConstants.EventNames.requestSuccess,
                null
        );
    }

    /**
     * The caller's string becomes the event action, filed under the update way category.
     */
    public static void trackUpdateWay(@NonNull String action) {

        OnlineConfigTracker.trackEvent(
                AnalyticsConstants.ConfigEvents.appOnlineConfigUpdateWay,
                action,
                null
        );
    }

    /**
     * Reports a config version at most once per day for that version, using the record last stored
     * in preferences.
     */
    public static void trackVersionChange(long version) {
        PreferenceUtil.PreferencesAction preferences = PreferenceUtil.open(AppContext.getContext());
        String lastSaved = preferences.getString(lastTrackedVersionKey, null);

        // tracked at most once per day and version
        String versionRecord = DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd") + "_" + version;
        // Only one record is kept. Moving from version 7 to version 8 and back to 7 on the same
        // day therefore reports 7 twice, because the stored 8 record no longer matches.
        boolean trackedAlready = TextUtils.equals(lastSaved, versionRecord);
        if (trackedAlready) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The version itself is the key, with N/A as its value.
        params.put(String.valueOf(version), "N/A");
        OnlineConfigTracker.trackEvent(
                AnalyticsConstants.ConfigEvents.appOnlineConfig,
                AnalyticsConstants.EventNames.version,
                params
        );

        // The record is saved only after trackEvent returns. If that call throws, the next call
        // tries again.
        preferences.putString(lastTrackedVersionKey, versionRecord).flush();
    }
}
