package com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;

/** The UIError for the errors of one kind; null for the others. */
public interface UIErrorCreator {
    UIError create(ErrorInfo errorInfo);
}
