package com.solnorix.ulreporter;

import com.solnorix.utils.AppContext;

import org.json.JSONObject;

/**
 * One record for the log report: its type code, when it was made, and its values.
 */
public abstract class BaseLogData {

    public final String type;
    public final long time;

    protected BaseLogData(String type) {
        this.type = type;
        this.time = System.currentTimeMillis();
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /** The record's values; null when there is nothing to report. */
    public abstract JSONObject getValues();

    /** Hands the record to the report service, which caches it for the next upload. */
    public void send() {
        ReportService.report(AppContext.getContext(), getType(), getValues());
    }
}
