package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

/** Shows or otherwise deals with an error; true when it did. */
public interface IErrorHandler {
    boolean handle(ErrorInfo errorInfo);
}
