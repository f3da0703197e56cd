/*
 * Builds monitor events that are only written to the log. The shared tracker makes a Module per
 * name, the Module makes an Event of one kind, and the Event collects a name and ordered
 * parameters. track or report then writes everything as one log line.
 */
package app.monitor;

import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Monitor events of the XRay package manager: a module, a kind (monitor, info, error), an event
 * name and parameters, written to the log under the tag "XRay-Monitor".
 * <pre>
 *     EventTracker.getInstance().module("xray").error().event("name").param("k", v).report();
 * </pre>
 */
public class EventTracker {
    public static final String TAG = "XRay-Monitor";
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Each call returns a new Module, so no state is shared between chains; setModule is an alias
     * for this method.
     */
    public Module module(String module) {
        return new Module(module);
    }

    public Module setModule(String module) {
        return module(module);
    }

    public static class Module {
        final String name;

        Module(String name) {
            this.name = name;
        }

        public Event monitor() {
            return new Event(name, "monitor");
        }

        public Event info() {
            return new Event(name, "info");
        }

        public Event error() {
            return new Event(name, "error");
        }

        /**
         * builder and newEvent are aliases of monitor, so their events start with the kind
         * monitor.
         */
        public Event builder() {
            return monitor();
        }

        public Event newEvent() {
            return monitor();
        }
    }

    public static class Event {
        final String module;
        String kind;
        String name;
        /**
         * LinkedHashMap keeps the parameters in insertion order in the logged JSON. Putting the
         * same key again replaces its value but keeps its first position.
         */
        final Map<String, Object> params = new LinkedHashMap<>();

        Event(String module, String kind) {
            this.module = module;
            this.kind = kind;
        }

        /**
         * Setting the name again overwrites it; if no name was ever set, the line shows null in
         * its place.
         */
        public Event event(String name) {
            this.name = name;
            return this;
        }

        public Event setName(String name) {
            return event(name);
        }

        public Event param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Event addParam(String key, Object value) {
            return param(key, value);
        }

        /**
         * The kind can be changed after creation; whichever of error or info was called last
         * decides how track logs.
         */
        public Event error() {
            this.kind = "error";
            return this;
        }

        public Event info() {
            this.kind = "info";
            return this;
        }

        /** Writes the event; errors at error level, the rest at info level. */
        public void track() {
            // For example, module xray, kind error, name load and param k=1 give the line
            // xray/error load {"k":1}.
            String line = module + "/" + kind + " " + name + " " + new JSONObject(params);
            // Only the kind error logs at error level; monitor and info both log at info level.
            if ("error".equals(kind)) {
                Log.e(TAG, line);
            } else {
                Log.i(TAG, line);
            }
        }

        public void report() {
            track();
        }
    }
}
