/*
 * Builds one log record by appending keys to its LogData and returning itself cast to T, so
 * subclass methods stay chainable. The shortcut methods set fixed keys, and param copies arbitrary
 * pairs.
 */
package com.lorvonix.lib.statistics;

import com.lorvonix.lib.statistics.factory.LogData;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Fluent builder of one log record; enqueue hands it to LogApi. T is the concrete builder, so the
 * chain keeps its type.
 */
@SuppressWarnings("unchecked")
public class LogBuilder<T extends LogBuilder> {
    /**
     * Queued by reference on enqueue, so later calls change the queued record, and calling enqueue
     * twice queues it twice.
     */
    protected final LogData data = new LogData();
    private boolean highPriority;

    public T page(String page) {
        data.append("page_name", page);
        return (T) this;
    }

    public T elementId(String elementId) {
        data.append("element_id", elementId);
        return (T) this;
    }

    public T eventType(String eventType) {
        data.append("event_type", eventType);
        return (T) this;
    }

    public T tap() {
        // Setting a key again replaces its value, e.g. tap() then view() leaves event_type as
        // view. LogApi later adds common fields such as time, replacing any builder value under
        // those keys.
        return eventType("tap");
    }

    public T view() {
        return eventType("view");
    }

    public T elementPageView() {
        return elementId("pageview");
    }

    public T highPriority() {
        highPriority = true;
        return (T) this;
    }

    public T param(String key, Object value) {
        // A null value removes the key, since JSONObject.put drops the mapping for null.
        data.append(key, value);
        return (T) this;
    }

    public T param(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                data.append(e.getKey(), e.getValue());
            }
        }
        return (T) this;
    }

    public T param(JSONObject params) {
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.append(key, params.opt(key));
            }
        }
        return (T) this;
    }

    public LogData getData() {
        return data;
    }

    public void enqueue() {
        LogApi.get().enqueue(data, highPriority);
    }
}
