package com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder;

/** A monitor log: the model and scenario it concerns, and its level. */
public interface IMonitorLogBuilder {
    IMonitorLogBuilder model(String model);

    IMonitorLogBuilder scenario(String scenario);

    IMonitorLogBuilder info();

    IMonitorLogBuilder error();

    IMonitorLogBuilder param(String key, Object value);

    void enqueue();
}
