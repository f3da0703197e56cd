package com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder;

import com.lorvonix.lib.statistics.LogBuilder;

/** A log of one call across the JS bridge: method, its parameters, and result 1 (done) or 0. */
public class WebLogBuilder extends LogBuilder<WebLogBuilder> {
    public WebLogBuilder(String direction) {
        data.append("log_type", "bridge");
        eventType(direction);
    }

    public WebLogBuilder method(String method) {
        return param("method", method);
    }

    public WebLogBuilder methodParams(String params) {
        return param("method_params", params);
    }

    public WebLogBuilder errorMsg(String msg) {
        return param("error_msg", msg);
    }

    public WebLogBuilder result(int result) {
        return param("result", result);
    }
}
