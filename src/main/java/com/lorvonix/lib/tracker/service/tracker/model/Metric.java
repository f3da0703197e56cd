/*
 * Holds one named numeric measurement with its kind and string tags. create fixes the name, kind
 * and value; appendTag adds tags, which MBTracker turns into "tag_" parameters.
 */
package com.lorvonix.lib.tracker.service.tracker.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** A number to chart: name, kind ("Counter", "Gauge"...), value and tags. */
public class Metric {
    private final String name;
    private final String type;
    private final double value;
    private final Map<String, String> tags = new LinkedHashMap<>();

    private Metric(String name, String type, double value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public static Metric create(String name, String type, double value) {
        return new Metric(name, type, value);
    }

    public Metric appendTag(String key, String value) {
        // Tags keep the order they were added in; repeating a key replaces its value in place.
        tags.put(key, value);
        return this;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public Map<String, String> getTags() {
        // Returns the live tag map, so callers can also change it directly.
        return tags;
    }
}
