package com.lorvonix.lib.tracker.service.pub;

import java.util.Map;

/** A page that adds its own values to the events logged for it. */
public interface ITrack {
    Map<String, ?> getMetricTags();

    Map<String, ?> getTrackValues();
}
