package com.lorvonix.lib.web.framework.impl;

import com.lorvonix.lib.web.framework.RequestHandlerManager;

/** Makes a new, empty handler manager. */
public final class RHMFactory {
    private RHMFactory() {
    }

    public static RequestHandlerManager get() {
        return new DefaultRequestHandlerManager();
    }
}
