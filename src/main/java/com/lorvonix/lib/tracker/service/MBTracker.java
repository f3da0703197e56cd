/*
 * Fluent builder for one tracker event in a given module: create starts it, monitor or log set the
 * event kind and add their fields as parameters, and the inherited track sends everything. The
 * monitor, monitor(Metric) and log methods each overwrite eventType, so the last of them called
 * decides the kind while all added parameters stay.
 */
package com.lorvonix.lib.tracker.service;

import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.BaseTracker;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

/** Builds module events: MBTracker.create(module).monitor(...)/log(...)...track(). */
public class MBTracker extends BaseTracker<MBTracker> {
    private MBTracker(TrackerModuleInfo module) {
        super(module);
    }

    public static MBTracker create(TrackerModuleInfo module) {
        return new MBTracker(module);
    }

    public MBTracker monitor(String model, String scenario, MonitorEvent level) {
        eventType = "monitor";
        // A null level is stored as a null "level" parameter rather than left out.
        return param("model", model).param("scenario", scenario).param("level", level == null ? null : level.name());
    }

    public MBTracker monitor(Metric metric) {
        // This form sets the kind to "metric" and flattens the metric into parameters.
        eventType = "metric";
        return metric(metric);
    }

    /** Adds a metric to a monitor event. */
    public MBTracker toHubble(Metric metric) {
        // Unlike monitor(Metric), this keeps the current event kind and only adds the metric
        // fields.
        return metric(metric);
    }

    private MBTracker metric(Metric metric) {
        if (metric != null) {
            param("metric_name", metric.getName()).param("metric_type", metric.getType()).param("metric_value", metric.getValue());
            for (java.util.Map.Entry<String, String> tag : metric.getTags().entrySet()) {
                // Each tag becomes its own parameter with a "tag_" prefix, so tag "region" is sent
                // as "tag_region". A second metric on the same builder overwrites the three
                // metric_ fields but keeps earlier tags whose keys differ.
                param("tag_" + tag.getKey(), tag.getValue());
            }
        }
        return this;
    }

    public MBTracker log(LogLevel level, String message) {
        eventType = "log";
        return param("log_level", level == null ? null : level.name()).param("log", message);
    }
}
