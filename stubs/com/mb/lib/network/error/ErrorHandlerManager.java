// Stand-in for the maker's network library ErrorHandlerManager: the app installs no default error handlers, so both are null.
package com.mb.lib.network.error;

public enum ErrorHandlerManager {
    INSTANCE;

    /** Typed by the caller (the app's network.callback.ErrorHandler); null, as none is installed. */
    public <H> H getBaseCallbackErrorHandler() {
        return null;
    }

    /** Typed by the caller (the app's network.callback.ErrorHandler); null, as none is installed. */
    public <H> H getBizCallBackErrorHandler() {
        return null;
    }
}
