/*
 * Reads the app's channel name once and caches it in a static field, so later calls return the
 * cached value without touching the package manager.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel, from the "CHANNEL" meta-data of the app ("official" when absent). */
public final class ChannelTools {
    public static final String DEFAULT_CHANNEL = "official";
    private static String sChannel;

    private ChannelTools() {
    }

    public static String getChannel() {
        if (sChannel != null) {
            return sChannel;
        }
        String channel = null;
        Context context = ContextUtil.get();
        if (context != null) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai.metaData != null) {
                    Object v = ai.metaData.get("CHANNEL");
                    // Non-string meta-data values are turned into text, so an integer 1001 becomes
                    // "1001".
                    channel = v == null ? null : String.valueOf(v);
                }
            } catch (Exception ignored) {
                // fall back to the default
            }
        }
        // Missing, empty or unreadable values become DEFAULT_CHANNEL. This is cached even when no
        // context was set yet, so later calls keep the default.
        sChannel = channel == null || channel.isEmpty() ? DEFAULT_CHANNEL : channel;
        return sChannel;
    }
}
