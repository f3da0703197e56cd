package com.solnorix.downloader.track;

import com.solnorix.utils.LogUtil;

import java.util.Map;

/**
 * Receives the downloader's tracking events; the default one logs them.
 */
public interface Tracker {

    Tracker DEFAULT_INSTANCE = new Tracker() {
        @Override
        public void track(String eventId, String label, Map<String, Object> params) {
            LogUtil.d("DownloadTracker", "%s/%s %s", eventId, label, params);
        }
    };

    void track(String eventId, String label, Map<String, Object> params);
}
