/*
 * Records the outcome of a share as one analytics event that carries the result, title, URL and
 * channel, with the platform's constant name as its label.
 */
package share;

import android.text.TextUtils;

import cn.ixvetec.ShareData;
import cn.ixvetec.SharePlatform;

import net.jalvovia.tracking.Tracker2;

import java.util.HashMap;

public class ShareTracker {
    public static final String EVENT_NAME = "share_event";
    public static final String RESULT_KEY = "result";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";
    public static final String CHANNEL_KEY = "channel";

    public static final String UNKNOWN_CHANNEL = "unknown";

    public static void trackShare(ShareData data, SharePlatform platform, String result) {
        if (data == null) {
            return;
        }
        // The capacity matches the four properties put below.
        HashMap<String, Object> properties = new HashMap<String, Object>(4);

        properties.put(RESULT_KEY, result);
        properties.put(TITLE_KEY, data.getTitle());
        properties.put(URL_KEY, data.getUrl());
        String channel = data.getChannel();
        // A null or empty channel is reported as unknown.
        properties.put(CHANNEL_KEY,TextUtils.isEmpty(channel)?UNKNOWN_CHANNEL:channel);
        // A null platform is also labelled unknown.
        Tracker2.getInstance().trackEvent(EVENT_NAME, platform != null ? platform.name() : UNKNOWN_CHANNEL, properties);
    }
}
