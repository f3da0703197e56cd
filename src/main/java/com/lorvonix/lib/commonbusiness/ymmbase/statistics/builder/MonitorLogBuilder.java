/*
 * Builds monitor logs through LogBuilder's param: model and scenario each go under their own key,
 * and info or error go under "level". The constructor sets the event type to "monitor", whatever
 * log type is given.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder;

import com.lorvonix.lib.statistics.LogBuilder;

/** Monitor log (model, scenario, level info/error) for health and error reports. */
public class MonitorLogBuilder extends LogBuilder<MonitorLogBuilder> implements IMonitorLogBuilder {
    public MonitorLogBuilder() {
        this("monitor");
    }

    public MonitorLogBuilder(String logType) {
        data.append("log_type", logType);
        eventType("monitor");
    }

    @Override
    public MonitorLogBuilder model(String model) {
        return param("model", model);
    }

    @Override
    public MonitorLogBuilder scenario(String scenario) {
        return param("scenario", scenario);
    }

    @Override
    public MonitorLogBuilder info() {
        return param("level", "info");
    }

    @Override
    public MonitorLogBuilder error() {
        return param("level", "error");
    }

    /**
     * Not part of IMonitorLogBuilder, so it can only be called through this class.
     */
    public MonitorLogBuilder errorMsg(String msg) {
        return param("error_msg", msg);
    }
}
