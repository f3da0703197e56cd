// Stand-in for TalkingData's TCAgent analytics: sends nothing, logs events when LOG_ON is set.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TCAgent {
    private static final String TAG = "TCAgent";
    public static boolean LOG_ON = false;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channel) {
        if (LOG_ON) {
            Log.d(TAG, "init " + appId + " channel " + channel);
        }
    }

    /**
     * Does nothing here, so uncaught exceptions are never reported, whatever is passed.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        if (LOG_ON) {
            Log.d(TAG, eventId + "-" + label + " " + params);
        }
    }
}
