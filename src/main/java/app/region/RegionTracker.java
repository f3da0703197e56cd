/*
 * Sends region events to Tracker2 under the fixed tag TRACK_TAG; the three result helpers pass
 * success as the label "true" or "false" with a value of 1, and any event is dropped while
 * Tracker2.getInstance() returns null.
 */
package app.region;

import net.jalvovia.tracking.Tracker2;

public class RegionTracker {
    public static final String TRACK_TAG = "region_track";

    /**
     * 事件跟踪
     */
    public static void track(String eventId, String label, Object value) {
        if (Tracker2.getInstance() == null) {
            return;
        }
        Tracker2.getInstance().trackSingle(TRACK_TAG, eventId, label, value);
    }

    public static void trackCopyOriginDbResult(boolean success) {
        track("copy_origin_db_result", String.valueOf(success), 1);
    }

    public static void trackCheckUpdateResult(boolean success) {
        track("check_update_region_result", String.valueOf(success), 1);
    }

    public static void trackUpdateRegionResult(boolean success) {
        track("update_region_result", String.valueOf(success), 1);
    }
}
