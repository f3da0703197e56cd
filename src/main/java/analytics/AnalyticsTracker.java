/*
 * Routes app events to a Tracker2 through static state. setConfig picks the AnalyticsConfig whose
 * createTracker builds the tracker, and init installs that tracker as Tracker2's shared instance.
 * Every track method reads that instance on each call, so setConfig only takes effect if it comes
 * before init.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.jalvovia.tracking.Tracker2;

/**
 * The app's event tracking: init installs the tracker that the config names as Tracker2's
 * instance, and the track calls hand events to it. Events before init are dropped.
 */
public class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    /**
     * Defaults to AnalyticsConfig, so init works without setConfig.
     */
    private static AnalyticsConfig config = new AnalyticsConfig();

    public static void setConfig(AnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Tracker2 tracker = config.createTracker();
        // Calling init again replaces the shared instance with a newly created tracker.
        Tracker2.setInstance(tracker);
        tracker.init(context);
    }

    public void track(String category, String event) {
        Tracker2 tracker = Tracker2.getInstance();
        if (tracker != null) {
            tracker.track(category, event);
        }
    }

    public void track(String category, String event, Map<String, ?> params) {
        trackEvent(category, event, params);
    }

    public void trackEvent(String category, String event, Map<String, ?> params) {
        Tracker2 tracker = Tracker2.getInstance();
        if (tracker != null) {
            // The params are copied into a new HashMap, so later changes by the caller do not
            // reach the tracker; null is passed on as null.
            tracker.trackEvent(category, event, params == null ? null : new HashMap<String, Object>(params));
        }
    }

    public void trackWithParam(String category, String event, String key, Object value) {
        Tracker2 tracker = Tracker2.getInstance();
        if (tracker != null) {
            tracker.trackSingle(category, event, key, value);
        }
    }

    public void trackEvent(String category, String event, String key, Object value) {
        trackWithParam(category, event, key, value);
    }
}
