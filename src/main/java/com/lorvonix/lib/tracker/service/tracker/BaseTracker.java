/*
 * Collects an event's parameters in insertion order. On track, it hands them, together with the
 * module name, sub-module and event kind, to a MonitorLogBuilder tagged "tracker", which enqueues
 * the entry. The self-type T lets param keep returning the subclass in fluent chains.
 */
package com.lorvonix.lib.tracker.service.tracker;

import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.MonitorLogBuilder;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** One event being built: its module, kind and parameters; track sends it to the statistics log. */
public class BaseTracker<T extends BaseTracker> {
    public static final TrackerModuleInfo DEFAULT_MODULE = TrackerModuleInfo.APP_MODULE;

    protected final TrackerModuleInfo module;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected String eventType = "track";

    protected BaseTracker(TrackerModuleInfo module) {
        // A null module falls back to APP_MODULE, so track never dereferences null.
        this.module = module == null ? DEFAULT_MODULE : module;
    }

    @SuppressWarnings("unchecked")
    public T param(String key, Object value) {
        // Putting an existing key again replaces its value but keeps the key's original position.
        params.put(key, value);
        // The unchecked cast is correct only when T is the subclass itself, as in MBTracker and
        // NetworkTracker.
        return (T) this;
    }

    public Map<String, Object> getParams() {
        // Returns the live map, so changes made by the caller show up in the next track.
        return params;
    }

    public void track() {
        MonitorLogBuilder log = new MonitorLogBuilder("tracker").model(module.getModule())
                .param("sub_module", module.getSubModule())
                .param("tracker_event", eventType);
        log.param(params);
        log.enqueue();
    }
}
