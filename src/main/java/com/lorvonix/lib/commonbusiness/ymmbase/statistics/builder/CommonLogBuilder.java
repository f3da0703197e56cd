package com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder;

import com.lorvonix.lib.statistics.LogBuilder;

/** A page or tap log: page, element and event type. */
public class CommonLogBuilder extends LogBuilder<CommonLogBuilder> {
    public CommonLogBuilder() {
        data.append("log_type", "common");
    }
}
