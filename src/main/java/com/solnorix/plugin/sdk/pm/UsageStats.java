/*
 * Counts the launches of one plugin and keeps the time of the latest one. toStringForSave writes
 * the three values as one JSON object, and parse builds an instance back from that text. Counts
 * therefore outlive the process only when a caller stores the text and parses it on the next run.
 */
package com.solnorix.plugin.sdk.pm;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How often a plugin was launched and when last, saved as JSON between runs.
 */
public class UsageStats {

    private final String packageName;
    /**
     * Starts at 0 and grows by one on each recordLaunch; parse restores it, and gives 0 when the
     * key is absent.
     */
    private int launchCount;
    private long lastLaunchTime;

    public UsageStats(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public void recordLaunch() {
        launchCount++;
        // Wall-clock milliseconds, so a device clock that was set back can make a later launch
        // look older.
        lastLaunchTime = System.currentTimeMillis();
    }

    /**
     * The form that {@link #parse} reads back.
     */
    public String toStringForSave() {
        try {
            return new JSONObject()
                    .put("packageName", packageName)
                    .put("launchCount", launchCount)
                    .put("lastLaunchTime", lastLaunchTime)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null for empty or unreadable text.
     */
    public static UsageStats parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // getString throws when packageName is missing, so such text gives null; the two
            // counters instead fall back to 0 through optInt and optLong.
            UsageStats stats = new UsageStats(o.getString("packageName"));
            stats.launchCount = o.optInt("launchCount");
            stats.lastLaunchTime = o.optLong("lastLaunchTime");
            return stats;
        } catch (JSONException e) {
            return null;
        }
    }
}
